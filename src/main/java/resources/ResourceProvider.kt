package resources

import android.content.Context

/**
 * Gives view models the app's resources without holding an Activity.
 */
class ResourceProvider(private val context: Context) {

    fun getString(id: Int): String = context.getString(id)
}
