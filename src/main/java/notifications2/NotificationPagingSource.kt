/*
 * Loads one page of notifications through the remote source's API and turns the response into a
 * NotificationsList for the CachedSource base, with caching turned off. fetchValue wraps the call
 * in an ApiResult, and convertInput maps each notification to its message and a month-day label.
 */
package notifications2

import app.flow.CachedSource
import app.forms.repository.CoroutineUtils
import app.result.ApiResult

import com.branelor.api.models.PagingMeta
import com.branelor.media.notifications.provider.repository.models.NotificationListResponse


import notifications.Notification
import notifications.NotificationsList


class NotificationPagingSource(val source: NotificationRemoteSource, val pageSize: Int,val pageNumber: Int) : CachedSource() {
    override fun convertInput(input: Any?): Any? {
        input as NotificationListResponse?
        val list = mutableListOf<Notification>()
        // A null message becomes an empty string, and the date label joins month and day with a
        // space.
        input?.notifications?.forEach {
            list.add(
                Notification(
                    it.message ?: "",
                    String.format("%s %s",it.month,it.day)
            ))
        }
        val meta = input?.meta ?: PagingMeta(1, list.size)
        val agParams = NotificationsList(list, meta.totalPages, meta.totalCount)
        return agParams
    }

    override fun convertOutput(input: Any?): Any? {
       return NotificationsList(listOf(), 1, 1)
    }

    override suspend fun fetchValue(): ApiResult<Any?> {
       return CoroutineUtils.apiResultCall { source.api.fetchNotifications(pageNumber,pageSize) }
    }

    override fun isCacheEnabled(): Boolean {
        return false
    }
}
