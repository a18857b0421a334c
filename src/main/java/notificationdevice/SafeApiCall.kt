package notificationdevice

import app.forms.repository.CoroutineUtils
import resource.Resource
import retrofit2.Response

/** The device calls take their server answers as [Resource]. */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Resource<T> = CoroutineUtils.resourceCall(call)
