package repository

import app.auth.LoginRepository
import kotlinx.coroutines.flow.FlowCollector
import network.safeApiCall
import resource.Resource
import resource.ResourceError
import resource.ResourceLoading
import resource.ResourceSuccess
import kotlin.coroutines.Continuation

/**
 * Asks the auth service to send a password reset to [email]: emits loading, then success, or an
 * error with the server's message and code.
 */
class PasswordResetBlock(
    private val repository: LoginRepository,
    private val email: String,
    private val continuation: Continuation<*>?
) : suspend (FlowCollector<Resource<Unit>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(ResourceLoading(null))
        val result = safeApiCall { repository.api.resetPassword(email) }
        collector.emit(if (result is app.result.ResultSuccess) ResourceSuccess(Unit) else ResourceError(null, result.message, result.code))
    }
}
