/*
 * Builds the terms-of-use screen's binding by hand. inflate inflates the layout, finds the web
 * view and both buttons by id, and passes them to the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.branelor.riodell.R
import com.google.android.material.button.MaterialButton

/** The views of terms_of_use_fragment: the terms page, the accept button and the close button. */
class TermsOfUseFragmentBinding(
    val root: View,
    val wvTermsOfUse: WebView,
    val btnAcceptTermsOfUse: MaterialButton,
    val btnClose: MaterialButton
) : app.common.FragmentBinding(wvTermsOfUse, btnAcceptTermsOfUse) {
    /**
     * Only the web view and the accept button reach app.common.FragmentBinding; the close button
     * is held on this class alone.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TermsOfUseFragmentBinding {
            // With attachToParent true, LayoutInflater returns the parent instead of the layout's
            // root, so the lookups below search the parent.
            val root = inflater.inflate(R.layout.terms_of_use_fragment, parent, attachToParent)
            return TermsOfUseFragmentBinding(
                root,
                root.findViewById(R.id.wv_terms_of_use),
                root.findViewById(R.id.btn_accept_terms_of_use),
                root.findViewById(R.id.btn_close)
            )
        }
    }
}
