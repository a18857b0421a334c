/*
 * Exposes the views of the notifications settings layout as typed fields. Each field is cast from
 * its slot in the views array that the base binding fills. The base is given 13, and the fields
 * read slots 1 through 12.
 */
package settingsbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import bindings.RootBinding

/** The binding of notifications_settings_fragment: the rows the fragment looks up; no expression. */
class NotificationsSettingsFragmentBinding(view: View) : RootBinding(view, 13) {
    /**
     * Each cast runs at construction and throws ClassCastException if the view in that slot has
     * another type, so the slot order must match the layout.
     */
    val toolbar: Toolbar = views[1] as Toolbar
    val groupsRow: LinearLayout = views[2] as LinearLayout
    val groupCountText: TextView = views[3] as TextView
    val timeZoneText: TextView = views[4] as TextView
    @JvmField val announcementsEmailStatus: TextView = views[5] as TextView
    @JvmField val messagesEmailStatus: TextView = views[6] as TextView
    /** The e-mail section, which NotificationsSettingsVisibilityCollector hides. */
    @JvmField val emailSectionDivider: View = views[7] as View
    @JvmField val emailSectionTitle: TextView = views[8] as TextView
    @JvmField val announcementsEmailRow: LinearLayout = views[9] as LinearLayout
    /**
     * A cast to View accepts any view, so the dividers depend only on slot position, not on type.
     */
    @JvmField val announcementsEmailDivider: View = views[10] as View
    @JvmField val messagesEmailRow: LinearLayout = views[11] as LinearLayout
    @JvmField val messagesEmailDivider: View = views[12] as View
}
