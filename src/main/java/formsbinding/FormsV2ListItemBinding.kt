/*
 * Binds one form row: setting form stores it and calls invalidateAll, and bind then copies the
 * form's name and description into the two text views; inflate goes through DataBindingUtil with
 * the forms_v2_list_item layout.
 */
package formsbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import bindings.RootBinding
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.riodell.R

/** The binding of forms_v2_list_item: one form's name and description. */
class FormsV2ListItemBinding(view: View) : RootBinding(view, 3) {
    val name = views[1] as TextView
    val description = views[2] as TextView

    var form: FormV2? = null
        set(value) {
            field = value
            // Asks for a rebind so that bind copies the new form's text.
            invalidateAll()
        }

    override fun bind() {
        // A null form clears both texts.
        name.text = form?.name
        description.text = form?.description
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormsV2ListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.forms_v2_list_item, parent, attachToParent)
    }
}
