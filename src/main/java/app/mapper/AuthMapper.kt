package app.mapper

/**
 * The auth service's mapper, handed to [app.auth.LoginRepository]; the repository calls no member of it.
 */
class AuthMapper
