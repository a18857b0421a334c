/*
 * Builds a flow that submits form answers through formApi.submitForm. It emits a loading state
 * first and then re-wraps the submit outcome. A null studentId is sent as an empty string.
 */
package app.forms.repository

import resource.ResourceLoading
import ph.ResultUtils

import resource.ResourceSuccess

import resource.ResourceError

import resource.Resource

import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FormsRepository.submitFormFlow(
    formId: String,
    studentId: String?,
    formInputBodyList: SubmitFormBody
): Flow<Resource<*>> = flow {
    // Unlike the load flow, this first ResourceLoading carries a new Any() rather than null.
    emit(ResourceLoading(Any()))

    val datasource = CoroutineUtils.runSuspend {
        formApi.submitForm(
            formId = formId,
            studentId = studentId ?: "",
            data = formInputBodyList
        )
    }

    // Only success and error results produce a second emission. Any other result type ends the
    // flow after the loading state.
    if (datasource is ResourceSuccess) {
        val successSubmitForm = datasource.data
        emit(ResourceSuccess(data = successSubmitForm))
    }

    if (datasource is ResourceError) {
        val errorSubmitForm = datasource.data
        // A null error code is sent as 0.
        emit(ResourceError(data = errorSubmitForm, code = ResultUtils.nullToZero(datasource.code)))
    }
}
