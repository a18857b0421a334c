package bindings

import android.view.View

/**
 * The binding of schools_menu_subscribe_item, one school of the subscribe list. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class SchoolsMenuSubscribeItemBinding(view: View) : RootBinding(view)
