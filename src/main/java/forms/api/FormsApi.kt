/*
 * Declares two suspending Retrofit calls whose address is the URL each caller passes. One posts a
 * form body as a JSON map, and the other fetches forms.
 */
package forms.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import com.branelor.media.forms.provider.repository.api.models.FormsRequestResponse
import com.branelor.media.forms.provider.repository.api.models.SubmitFormResponse
import com.google.gson.internal.LinkedTreeMap
import retrofit2.Response

interface FormsApi {
    @Headers("Content-Type: application/json")
    @POST
    suspend fun submitForm(@Url url : String, @Body body: LinkedTreeMap<String, Any>) : Response<SubmitFormResponse>

    @GET
    suspend fun fetchForms(@Url url : String): Response<FormsRequestResponse>
}
