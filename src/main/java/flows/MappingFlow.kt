package flows

import events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import organizationdetails.OrganizationDetails
import resource.Resource
import school.FeedState

/**
 * Each value of [source], mapped by [kind]:
 * 7, a result of the schools source to its schools (none while it holds no list);
 * 8, schools to their ids;
 * 9, a school to the organization's details;
 * 10, a school to the alias its branding shows;
 * 14, a message delivered to its thread to the delivery work's success;
 * 28, a selected class's event to a new event of the same class, so that one screen handling it
 * does not mark it handled for the others.
 */
class MappingFlow<T>(private val source: Flow<*>, private val kind: Int) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { value ->
            @Suppress("UNCHECKED_CAST")
            collector.emit(map(value) as T)
        }
    }

    private fun map(value: Any?): Any? = when (kind) {
        7 -> ((value as Resource<*>?)?.data as? List<*>).orEmpty().filterIsInstance<FeedState>()
        8 -> (value as List<*>).map { (it as FeedState).id }
        14 -> work.SuccessResult()
        9 -> (value as FeedState).let { OrganizationDetails(it.id, it.name, it.organizationAlias) }
        10 -> (value as FeedState).organizationAlias
        28 -> Event((value as Event<*>).peekContent())
        else -> throw IllegalArgumentException("Unknown mapping $kind")
    }
}
