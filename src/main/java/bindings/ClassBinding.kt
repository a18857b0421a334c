package bindings

import android.view.View

/** The views of a class row of the class menu (item_rooms_menu_class). */
class ClassBinding(
    val root: View,
    val tvVelvoRioClassNameItem: View,
    val tvVelvoRioClassNotificationsBadge: View,
    val kind: Int,
)
