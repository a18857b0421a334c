/*
 * Watches subscription update results and raises a shared Ref flag on the first failure.
 */
package mainactivity

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import resource.Resource
import resource.ResourceError

/** Flags [failed] once a subscription update fails. */
class SubscriptionErrorCollector(
    private val failed: Ref.BooleanRef,
    private val continuation: Continuation<*>?,
) : suspend (Resource<Boolean>) -> Unit {

    override suspend fun invoke(result: Resource<Boolean>) {
        // Successes leave the flag as it is, and nothing here ever clears it.
        if (result is ResourceError) {
            failed.element = true
        }
    }
}
