package pbisbinding

import android.view.View
import bindings.RootBinding

/**
 * Base of the behaviour module's bindings: they bind no variables, and their views are found by
 * their binding_<n> tags, [views] in that order (0 is the root).
 */
abstract class PbisBinding(root: View, views: Array<Any?>) : RootBinding(root, views) {

    companion object {
        /** The views of [root] by their binding_<n> tags, for a layout of [count] - 1 such views. */
        fun find(root: View, count: Int): Array<Any?> = mapBindings(null, root, count, null, null)
    }
}
