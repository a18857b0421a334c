package app.forms.repository

import app.mapping.NotificationsMapper
import com.branelor.media.forms.provider.repository.api.models.FormsRequestResponse
import forms.api.FormApi
import forms.api.FormsApi
import resource.Resource

/**
 * Forms (v1) of a section: the form found at the section's forms link. Submissions go through
 * [api] as well (LoginMapper mode 1). The v2 forms' elements and submissions go through [formApi]
 * (loadFormElementsFlow, submitFormFlow).
 */
class FormsRepository(val mapper: NotificationsMapper, val api: FormsApi, val formApi: FormApi) {

    /** The form at [url]; an error keeps the server's message and code. */
    suspend fun fetchForms(url: String): Resource<FormsRequestResponse> =
        CoroutineUtils.resourceCall { api.fetchForms(url) }
}
