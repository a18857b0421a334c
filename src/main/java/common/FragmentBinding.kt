package common

import android.view.View

/** The views of a section row of the class menu (item_rooms_menu_class_feature). */
class FragmentBinding(
    val root: View,
    val badgeVelvoRioFeatureItemNotifications: View,
    val container: View,
    val ivVelvoRioFeatureItemIcon: View,
    val tvVelvoRioFeatureItemName: View,
    val kind: Int,
)
