package resource

import app.chat.Outcome

/**
 * The state of a value that is loaded from the server or the local store: loading, loaded, or
 * failed with a message and an HTTP or app error code. The data rides along in every state.
 */
sealed class Resource<out T>(val data: T?, val message: String? = null, val code: Int = 0) : Outcome {
    /** The data the state carries. */
    fun unwrap(): T? = data
}

class ResourceSuccess<out T>(data: T) : Resource<T>(data), Outcome.Success

class ResourceError<out T>(data: T?, message: String? = "", code: Int = 0) : Resource<T>(data, message, code), Outcome.Failure

class ResourceLoading<out T>(data: T? = null) : Resource<T>(data), Outcome.Progress
