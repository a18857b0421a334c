package settingsbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import bindings.RootBinding

/** The binding of notifications_settings_fragment: the rows the fragment looks up; no expression. */
class NotificationsSettingsFragmentBinding(view: View) : RootBinding(view, 7) {
    val toolbar: Toolbar = views[1] as Toolbar
    val groupsRow: LinearLayout = views[2] as LinearLayout
    val groupCountText: TextView = views[3] as TextView
    val timeZoneText: TextView = views[4] as TextView
    val announcementsEmailStatus: TextView = views[5] as TextView
    val messagesEmailStatus: TextView = views[6] as TextView
}
