package forms.api

import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * One v2 form on the media API: its elements (questions) as a JSON:API document, and a submission
 * of its answers for a student.
 */
interface FormApi {

    @GET("v2/forms/{form_id}/form_elements")
    suspend fun fetchForm(@Path("form_id") formId: String): Response<JSONAPIDocument<List<FormElementDTO>>>

    @POST("v2/forms/{form_id}/submissions")
    suspend fun submitForm(
        @Path("form_id") formId: String,
        @Query("student_id") studentId: String,
        @Body data: SubmitFormBody
    ): Response<Unit>
}
