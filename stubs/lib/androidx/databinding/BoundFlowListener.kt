package androidx.databinding

import java.lang.ref.WeakReference

/*
 * Data binding's listener of a bound flow (databinding-ktx) and the binding's field change, which
 * t_2 case 0 calls under shrunk names; the served artifacts keep them package-private or private.
 * Only the members that case calls.
 */

/** A binding whose field [localFieldId] (data binding's id [fieldId]) now holds [target]. */
interface r_2 {
    fun l(localFieldId: Int, fieldId: Int, target: Any?)
}

/** A bound field's listener, holding its binding weakly: the field's id [b] and its value [c]. */
class WeakFieldListener(binding: r_2, val b: Int, val c: Any?) : WeakReference<r_2>(binding) {
    /** Stops listening: the binding is let go. */
    fun a() = clear()
}

/** The listener of a flow bound to a field, with its weak listener [c]. */
class w_2(val c: WeakFieldListener)
