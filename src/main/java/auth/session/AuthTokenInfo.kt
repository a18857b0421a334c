/*
 * Carries an auth response's token fields, each defaulting to empty or zero; the two tokens are
 * exposed as plain Java fields.
 */
package auth.session

data class AuthTokenInfo(
    @JvmField val accessToken: String = "",
    val createdAt: Int = 0,
    val expiresIn: Int = 0,
    val idToken: String = "",
    @JvmField val refreshToken: String = "",
    val scope: String = "",
    val tokenType: String = ""
)
