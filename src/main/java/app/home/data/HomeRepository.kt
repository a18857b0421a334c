package app.home.data

import app.forms.repository.CoroutineUtils
import app.home.api.HomeApi
import app.mediator.Mediator
import com.branelor.app.home.provider.api.models.HomeResponse
import resource.Resource

/**
 * The home section's data: the API and the mapper of its sections.
 */
class HomeRepository(
    val api: HomeApi,
    val mediator: Mediator
) {

    /** The home screen's content of the school [schoolId], read off the main thread. */
    suspend fun fetchHome(schoolId: Long): Resource<HomeResponse> =
        CoroutineUtils.ioSafeResourceCall { api.getHome(schoolId) }
}
