package auth.mapping

import auth.session.AuthTokenInfo
import com.branelor.auth.provider.repository.models.AuthTokenDTO

/** Turns the auth service's token reply into [AuthTokenInfo]; an absent field becomes empty or zero. */
object AuthTokenMapper {
    @JvmStatic
    fun toAuthTokenInfo(dto: AuthTokenDTO?): AuthTokenInfo = AuthTokenInfo(
        accessToken = dto?.accessToken.orEmpty(),
        createdAt = dto?.createdAt ?: 0,
        expiresIn = dto?.expiresIn ?: 0,
        idToken = dto?.idToken.orEmpty(),
        refreshToken = dto?.refreshToken.orEmpty(),
        scope = dto?.scope.orEmpty(),
        tokenType = dto?.tokenType.orEmpty()
    )
}
