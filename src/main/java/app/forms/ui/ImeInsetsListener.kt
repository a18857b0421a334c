/*
 * Keeps the form details root clear of the on-screen keyboard. On every insets pass, the root's
 * margins are set to the current IME insets, and insets carrying only the IME type are returned.
 */
package app.forms.ui

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.updateLayoutParams
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import databinding.FragmentFormV2DetailsBinding

class ImeInsetsListener(val fragment: FormV2DetailsFragment) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // The insets are read from the root's rootWindowInsets, not from the insets argument.
        val imeInsets = (fragment.binding as FragmentFormV2DetailsBinding).root.rootWindowInsets
            .getInsets(WindowInsets.Type.ime())

        (fragment.binding as FragmentFormV2DetailsBinding).root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(imeInsets.left, imeInsets.top, imeInsets.right, imeInsets.bottom)
        }

        return WindowInsets.Builder().setInsets(WindowInsets.Type.ime(), imeInsets).build()
    }

}
