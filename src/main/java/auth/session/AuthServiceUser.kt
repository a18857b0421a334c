/*
 * Holds the signed-in user's profile; guardian status is an exact, case-sensitive match on the
 * role string.
 */
package auth.session

data class AuthServiceUser(
    val email: String = "",
    val avatar: String = "",
    val roomsRole: String = "",
    val client: Int = 0,
    val pendingTermsOfUse: Boolean = true
) {
    fun isGuardian() = roomsRole == "guardian"
}
