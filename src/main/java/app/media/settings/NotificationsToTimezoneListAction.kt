/*
 * Navigation step from the notifications screen to the timezone list, passing the timeZone string
 * under the "timeZone" key.
 */
package app.media.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

data class NotificationsToTimezoneListAction(
	val timeZone: String,
) : NavDirections {
	/**
	 * A new Bundle is built on each read.
	 */
	override val arguments: Bundle get() = Bundle().apply {
		putString("timeZone", timeZone)
	}

	override val actionId: Int get() = R.id.action_notificationsFragment_to_timezoneListFragment

	override fun toString(): String =
		"ActionNotificationsFragmentToTimezoneListFragment(timeZone=$timeZone)"
}
