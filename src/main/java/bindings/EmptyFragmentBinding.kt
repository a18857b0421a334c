package bindings

import android.view.View

/**
 * The binding of empty_fragment, an empty screen. No screen reads a view or sets a variable on it, so it maps
 * only the root.
 */
class EmptyFragmentBinding(view: View) : RootBinding(view)
