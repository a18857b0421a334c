package app.auth

import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The login state of [repository] as a flow to collect. Kind 0, the only one in use, is the
 * login state itself.
 */
class AuthFlowSource(repository: LoginRepository, kind: Int) {

    val flow: Flow<Resource<Boolean>> = when (kind) {
        0 -> repository.loginState
        else -> throw IllegalArgumentException("Unknown auth flow kind $kind")
    }
}
