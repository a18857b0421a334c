package app.auth

import app.forms.repository.CoroutineUtils
import app.result.ApiResult
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import com.branelor.auth.provider.repository.models.SubscriptionDTO

/**
 * What AuthResponseMapper reads from the login [repository]: its mapper and preferences, the
 * auth service's calls with their results as ApiResult ([api]), the subscription's [id], and
 * where the tokens of a refresh are kept.
 */
class ResponseField(private val repository: LoginRepository, @JvmField val id: Int = 0) {
    @JvmField val mapper = repository.mapper
    @JvmField val preferences = repository.preferences
    @JvmField val api = Api(repository.api)

    fun setAccessToken(token: String) = repository.setUserToken(token)

    fun setRefreshToken(token: String) = repository.setRefreshToken(token)

    class Api(private val api: AuthApi) {
        suspend fun refreshToken(body: RefreshTokenDTO): ApiResult<AuthTokenDTO> = CoroutineUtils.apiResultCall { api.refreshToken(body) }

        suspend fun getSubscription(id: Int): ApiResult<SubscriptionDTO> = CoroutineUtils.apiResultCall { api.getSubscription(id) }
    }
}
