package bindings

import android.view.View

/**
 * The binding of schools_menu_subscribe, the schools menu's subscribe screen. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class SchoolsMenuSubscribeBinding(view: View) : RootBinding(view)
