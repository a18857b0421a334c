package app.forms.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentLambda(val selector: Int, val fragment: Fragment) :
    Lambda<Any?>(0), Function0<Any?> {
    // Supplies the fragment's arguments, the activity's view model factory or store, or the fragment itself
    override fun invoke(): Any {
        return when (selector) {
            // These selectors require fragment arguments and throw IllegalStateException when they
            // are null. Unlisted selectors return the fragment itself.
            1, 2, 6, 8, 16, 19, 22, 24 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
            0, 5 -> fragment.requireActivity().defaultViewModelProviderFactory
            4 -> fragment.requireActivity().viewModelStore
            else -> fragment
        }
    }
}
