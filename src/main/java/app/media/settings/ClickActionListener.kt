/*
 * Routes one click handler to one of five actions, with kind choosing both the action and the type
 * that target is cast to. The actions are navigating up from the time zone list, iconifying a
 * selection sheet's search view, clearing a text field, toggling an icon, and flipping password
 * masking. The target must match its kind, or the cast throws ClassCastException on click.
 */
package app.media.settings

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.navigation.fragment.findNavController
import app.textfield.ClearTextIcon
import app.textfield.IconToggle
import app.textfield.PasswordToggle
import com.branelor.media.settings.ui.TimezoneListFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog

class ClickActionListener(
    private val kind: Int,
    private val target: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as TimezoneListFragment).findNavController().navigateUp()
            }
            1 -> (target as SelectionBottomSheetDialog).binding.searchView.isIconified = true
            2 -> {
                val self = target as ClearTextIcon
                // The text is cleared before the refresh so the icon state is computed from the
                // now-empty field; a null editText skips both.
                self.editText?.apply { text?.clear(); self.refreshIconState() }
            }
            3 -> (target as IconToggle).toggle()
            else -> {
                val self = target as PasswordToggle
                self.textView?.let { et ->
                    val pos = et.selectionEnd
                    if (et.transformationMethod is PasswordTransformationMethod) {
                        self.textView?.transformationMethod = null
                    } else {
                        self.textView?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (pos >= 0) self.textView?.setSelection(pos)
                    // Runs after the swap, so the icon shows the new masked or plain state.
                    self.refreshIconState()
                }
            }
        }
    }
}
