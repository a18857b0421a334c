package com.branelor.auth.provider.repository.models

/**
 * The user claims in the payload of the auth service's JWT, read with Gson.
 */
data class AuthServiceUserDTO(
    val client: Int? = null,
    val email: String? = null,
    val avatar: String? = null,
    val roles: AuthServiceRolesDTO? = null,
    val pendingTermsOfUse: Boolean? = null
)

/**
 * The user's roles claim; [roomsRole] is "guardian", "student" or "staff".
 */
data class AuthServiceRolesDTO(
    val roomsRole: String? = null
)
