package resources

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.util.areAllNotificationsEnabled

/**
 * Gives view models the app's resources without holding an Activity.
 */
class ResourceProvider(private val context: Context) {

    fun getString(id: Int): String = context.getString(id)

    /** Whether the system lets the app post notifications on all its channels. */
    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areAllNotificationsEnabled()
}
