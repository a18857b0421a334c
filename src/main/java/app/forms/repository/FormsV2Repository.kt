package app.forms.repository

import com.branelor.media.forms_v2.provider.domain.models.FormV2
import forms.api.FormsV2Api
import resource.Resource

/**
 * The forms v2 list (the forms a school offers to fill in and sign).
 */
class FormsV2Repository(val api: FormsV2Api) {

    /** The school's forms; an error keeps the server's message and code. */
    suspend fun fetchForms(): Resource<List<FormV2>> = CoroutineUtils.resourceCall { api.fetchForms() }
}
