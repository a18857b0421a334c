package coreuibinding

import android.view.View
import android.widget.TextView
import bindings.RootBinding

/**
 * The binding of branelor_switch, a merge layout whose three views BranelorSwitch holds: the
 * selector behind the chosen option, and the two options' words.
 */
class BranelorSwitchBinding(roots: Array<View>) : RootBinding(roots[0], mapBindings(null, roots, 3, null, null)) {
    val selector: View = views[0] as View
    val leftOption: TextView = views[1] as TextView
    val rightOption: TextView = views[2] as TextView
}
