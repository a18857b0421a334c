/*
 * Watches subscription update results and raises a flag that is shared through a Ref, so whoever
 * holds the same Ref sees it.
 */
package mainactivity

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import resource.Resource
import resource.ResourceSuccess

/** Flags [refreshNeeded] once a subscription update succeeds. */
class SubscriptionChangeTracker(
    private val refreshNeeded: Ref.BooleanRef,
    private val continuation: Continuation<*>?,
) : suspend (Resource<Boolean>) -> Unit {

    override suspend fun invoke(result: Resource<Boolean>) {
        // Errors and other states leave the flag as it is, and nothing here ever clears it.
        if (result is ResourceSuccess) {
            refreshNeeded.element = true
        }
    }
}
