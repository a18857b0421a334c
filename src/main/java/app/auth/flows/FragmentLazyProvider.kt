/*
 * Supplies a value each time it is invoked, chosen by kind: the fragment's arguments, the fragment
 * itself, the activity's view-model store or the activity's default factory.
 */
package app.auth.flows

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Initializer for the fragments' lazy argument and view-model delegates.
// `kind` selects which value is produced.
class FragmentLazyProvider(
    private val kind: Int,
    private val owner: Fragment,
) : () -> Any {

    /**
     * This throws on first use when the fragment has no arguments.
     */
    fun requireArgumentsBundle(): Bundle =
        owner.arguments ?: throw IllegalStateException("Fragment $owner has null arguments")

    fun activityViewModelStore(): ViewModelStore = owner.requireActivity().viewModelStore

    /**
     * Any kind not listed, such as a negative value or 29 and up, falls through to the activity's
     * store.
     */
    override fun invoke(): Any = when (kind) {
        0, 4, 6, 8, 11, 13, 17, 19, 24 -> requireArgumentsBundle()
        1, 2, 3, 5, 7, 9, 10, 12, 14, 15, 16, 18, 20, 23, 25, 26, 27, 28 -> owner
        21 -> activityViewModelStore()
        22 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> activityViewModelStore()
    }
}
