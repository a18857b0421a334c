package bindings

import android.view.View

/**
 * The binding of sections_menu_item, one section of the sections menu. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class SectionsMenuItemBinding(view: View) : RootBinding(view)
