package forms.api

import com.branelor.media.forms_v2.provider.domain.models.FormV2
import retrofit2.Response
import retrofit2.http.GET

/**
 * Forms v2 service on the media API.
 */
interface FormsV2Api {

    /** The forms v2 list of the current school. */
    @GET("v2/forms")
    suspend fun fetchForms(): Response<List<FormV2>>
}
