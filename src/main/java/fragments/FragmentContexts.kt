package fragments

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

/** Whether a Hilt fragment's getContext() stays available after detach, as Hilt's flag for it says. */
object FragmentContexts {
    @JvmStatic
    fun isContextAlwaysAvailable(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
