package bindings

import android.view.View

/**
 * The binding of sections_menu_fragment, the sections menu. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class SectionsMenuFragmentBinding(view: View) : RootBinding(view)
