package network

import app.result.ApiResult
import app.result.ResultError
import app.result.ResultFailure
import app.result.ResultSuccess
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/** Runs a Retrofit call and turns its response, or the exception it threw, into an ApiResult. */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> = try {
    val response = call()
    if (response.isSuccessful) {
        ResultSuccess(response.body(), response.code())
    } else {
        ResultError(response.code(), response.errorBody()?.string() ?: response.message())
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ResultFailure(e.message)
}
