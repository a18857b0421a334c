package app.result

/**
 * The outcome of one server call: ResultSuccess carries the body of a successful response,
 * ResultError an HTTP error status, ResultFailure a call that got no response at all (code 0).
 */
sealed class ApiResult<out T>(val data: T?, val message: String?, val code: Int) {
    fun errorCode(): Int = code
}

class ResultSuccess<out T>(data: T?, code: Int = 200) : ApiResult<T>(data, null, code)

class ResultError<out T>(code: Int, message: String?, data: T? = null) : ApiResult<T>(data, message, code)

class ResultFailure<out T>(message: String?) : ApiResult<T>(null, message, 0)
