package app.forms.repository

import app.result.ApiResult
import app.result.ResultSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.safeApiCall
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import retrofit2.Response

/** Runs server calls off the main thread and wraps what they return as ApiResult or Resource. */
open class CoroutineUtils {
    companion object {
        @JvmStatic
        suspend fun <T> execute(call: suspend () -> ApiResult<T>): ApiResult<T> = withContext(Dispatchers.IO) { call() }

        @JvmStatic
        suspend fun <T> apiResultCall(call: suspend () -> Response<T>): ApiResult<T> = safeApiCall(call)

        @JvmStatic
        suspend fun <T> ioSafeApiCall(call: suspend () -> Response<T>): ApiResult<T> = withContext(Dispatchers.IO) { safeApiCall(call) }

        /** A successful body as ResourceSuccess; anything else as ResourceError with the message and code. */
        @JvmStatic
        suspend fun <T> resourceCall(call: suspend () -> Response<T>): Resource<T> = safeApiCall(call).let {
            if (it is ResultSuccess) ResourceSuccess(it.data as T) else ResourceError(it.data, it.message, it.code)
        }

        @JvmStatic
        suspend fun <T> runSuspend(call: suspend () -> Response<T>): Resource<T> = resourceCall(call)

        @JvmStatic
        suspend fun <T> ioSafeResourceCall(call: suspend () -> Response<T>): Resource<T> = withContext(Dispatchers.IO) { resourceCall(call) }
    }
}
