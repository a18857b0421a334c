package forms.api

import at.Body
import at.GET
import at.Headers
import at.POST
import at.Url
import com.branelor.media.forms.provider.repository.api.models.FormsRequestResponse
import com.branelor.media.forms.provider.repository.api.models.SubmitFormResponse
import com.google.gson.internal.j_2
import ys.Response

interface FormsApi {
    @Headers("Content-Type: application/json")
    @POST
    suspend fun submitForm(@Url url : String, @Body body: j_2) : Response<SubmitFormResponse>

    @GET
    suspend fun fetchForms(@Url url : String): Response<FormsRequestResponse>
}
