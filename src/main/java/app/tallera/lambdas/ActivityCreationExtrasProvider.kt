/*
 * Hands fragment view models the hosting activity's default CreationExtras through a callable of
 * type () -> CreationExtras.
 */
package app.tallera.lambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides the activity's default CreationExtras for fragment view models.
 */
internal class ActivityCreationExtrasProvider( private val fragment: Fragment, private val index: Int,) :
    () -> CreationExtras {
    private fun buildCreationExtras(): CreationExtras {
        // requireActivity throws IllegalStateException when the fragment is detached, so invoke
        // must run only while the fragment is attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
    override operator fun invoke(): CreationExtras {
        // Every branch, else included, calls buildCreationExtras, so index never changes the
        // result.
        return when (index) {
            0 -> buildCreationExtras()
            1 -> buildCreationExtras()
            2 -> buildCreationExtras()
            3 -> buildCreationExtras()
            4 -> buildCreationExtras()
            5 -> buildCreationExtras()
            6 -> buildCreationExtras()
            7 -> buildCreationExtras()
            8 -> buildCreationExtras()
            else -> buildCreationExtras()
        }
    }
}
