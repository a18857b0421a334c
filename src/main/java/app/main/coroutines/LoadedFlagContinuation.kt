/*
 * Sets loaded to true only when the resource is a ResourceError, whose data is cast to
 * SubscriptionItem; any other resource leaves the flag untouched.
 */
package app.main.coroutines

import resource.Resource
import resource.ResourceError
import app.subscription.SubscriptionItem
import kotlin.jvm.internal.Ref

internal fun loadedFlag(it: Resource<*>, loaded: Ref.BooleanRef) {
    when (it) {
        is ResourceError<*> -> {
            val feedSubscription = it.data as SubscriptionItem
            loaded.element = true
        }

        else -> {
        }
    }
}
