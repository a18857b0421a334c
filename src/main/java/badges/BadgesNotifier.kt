package badges

import app.badges.BadgeMap
import app.forms.repository.CoroutineUtils
import com.branelor.badges.remote.models.BadgeDTO
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import resource.ResourceSuccess
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the latest badges of the current room or class, keyed by item id. A fetch replaces the
 * map only when the call succeeds; every fetch also signals [contentUpdateFlow].
 */
class BadgesNotifier(private val api: BadgesApi, private val gson: Gson) {

    private val badgesState = MutableStateFlow<Map<String, BadgeDTO?>>(emptyMap())
    val badges: StateFlow<Map<String, BadgeDTO?>> = badgesState
    val badgesFlow: Flow<Map<String, BadgeDTO?>> = badgesState

    /** How many items carry a badge; null until the first fetch succeeds. */
    private val badgeCountState = MutableStateFlow<Int?>(null)
    val badgeCount: StateFlow<Int?> = badgeCountState
    val badgeCounts: Flow<Int> = badgesState.map { badges -> badges.count { it.value != null } }

    private val contentUpdates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val contentUpdateFlow: Flow<Unit> = contentUpdates

    private val jobs: MutableSet<Job> = ConcurrentHashMap.newKeySet()

    fun fetchBadges(id: String?, scope: String, coroutineScope: CoroutineScope) {
        val job = coroutineScope.launch {
            val result = CoroutineUtils.resourceCall { api.getBadges(scope, id) }
            if (result is ResourceSuccess && isActive) {
                val badges: Map<String, BadgeDTO?> = result.data?.let { gson.fromJson(it, BadgeMap().type) }
                    ?: emptyMap()
                badgesState.value = badges
                badgeCountState.value = badges.count { it.value != null }
            }
            contentUpdates.tryEmit(Unit)
        }
        jobs.add(job)
        job.invokeOnCompletion { jobs.remove(job) }
    }

    fun refresh(id: String?, scope: String, coroutineScope: CoroutineScope) =
        fetchBadges(id, scope, coroutineScope)

    /** Loads the badges of the user's classes. */
    suspend fun loadBadges() = coroutineScope { fetchBadges(null, "classes", this) }

    /** Forgets the badges shown (the user is signed out). */
    fun clear() {
        jobs.forEach { it.cancel() }
        badgesState.value = emptyMap()
        badgeCountState.value = null
    }

    /** Cancels the fetches still running. */
    fun dispose() {
        jobs.forEach { it.cancel() }
    }
}
