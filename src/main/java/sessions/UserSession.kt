package sessions

/** The selected class, under the package name the badge handlers use. */
typealias UserSession = session.UserSession
