/*
 * Wraps each dining call in ioSafeResourceCall, which runs it on the IO dispatcher and turns the
 * response into a Resource.
 */
package app.dining.data

import app.dining.remote.DiningRemoteSource
import app.forms.repository.CoroutineUtils
import com.branelor.app.home.provider.api.models.MenuResponse
import models.Disclaimer
import resource.Resource

/** The dining menus of the current section, read through [remote]. */
class DiningRepository(val remote: DiningRemoteSource) {

    /**
     * pageSize and page are always sent here, while a null filter is left out of the query.
     */
    suspend fun getMenus(filter: String?, pageSize: Int, page: Int): Resource<List<MenuResponse>> =
        CoroutineUtils.ioSafeResourceCall { remote.api.getMenus(filter, pageSize, page) }

    suspend fun getDisclaimer(): Resource<Disclaimer> = CoroutineUtils.ioSafeResourceCall { remote.api.getDisclaimer() }
}
