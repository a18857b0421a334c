package schools.repository

import kotlin.coroutines.Continuation
import resource.Resource
import resource.ResourceError
import resource.ResourceLoading
import school.FeedState

/**
 * Keeps [repository]'s loading state in step with the schools source and, once schools with
 * sections are there while none is shown, shows the default school, or else the first of them.
 */
class OrganizationUpdateHandler(
    private val repository: SchoolsRepository,
    private val continuation: Continuation<*>?,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(result: Any?) {
        val resource = result as Resource<*>?
        repository._loading.value = resource is ResourceLoading
        repository.hasError.value = resource is ResourceError
        val schools = (resource?.data as? List<*>).orEmpty().filterIsInstance<FeedState>()
            .filter { it.sections.isNotEmpty() }
        if (schools.isNotEmpty() && repository.currentSchool.value.id == 0L) {
            val defaultId = repository.preferences.sharedPreferences.getLong("default_school_id", 0L)
            val school = schools.firstOrNull { it.id == defaultId } ?: schools.first()
            repository._schoolList.value = schools
            repository.selectSchool(school.id)
        }
    }
}
