/*
 * Navigation direction to the preview screen that carries a DocumentOptions object in its
 * arguments Bundle under the key "document".
 */
package documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.riodell.R
import java.io.Serializable

data class ActionToDocumentPreview(
    val document: DocumentOptions
) : NavDirections {
    override val actionId: Int get() = R.id.action_documentsFragment_to_documentPreviewFragment

    /**
     * A new Bundle is built on each read. The type test checks the declared DocumentOptions class,
     * not the runtime object, and Parcelable is chosen when both interfaces apply. If neither
     * applies, reading arguments throws UnsupportedOperationException, so the failure appears at
     * navigation time rather than at construction.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(DocumentOptions::class.java)) {
                result.putParcelable("document", this.document as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DocumentOptions::class.java)) {
                result.putSerializable("document", this.document as Serializable)
            } else {
                throw UnsupportedOperationException(DocumentOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "ActionDocumentsFragmentToDocumentPreviewFragment(document=$document)"
}
