package app.pages.data

import app.forms.repository.CoroutineUtils
import app.pages.api.PagesAPI
import com.branelor.media.pages.provider.repository.remote.PagesResponse
import resource.Resource

/** The pages of the current section, read through [api]. */
class PagesRepository(val api: PagesAPI) {

    suspend fun getPages(): Resource<PagesResponse> = CoroutineUtils.ioSafeResourceCall { api.getPages() }
}
