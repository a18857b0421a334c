package logging

/** The app's log under the name the menu states' collector (t_2 case 4) uses. */
typealias Logger = AppLogger
