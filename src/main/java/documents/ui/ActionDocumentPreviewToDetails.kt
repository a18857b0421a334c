/*
 * Navigation action from the document preview to the document details screen. It names the action
 * resource and puts the chosen document id into a Bundle under the "documentId" key. Equality and
 * hash use only documentId.
 */
package documents.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

@SuppressWarnings("RestrictedApi")
class ActionDocumentPreviewToDetails(
    val documentId: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_documentPreviewFragment_to_documentDetailsFragment

    /**
     * Each read builds a new Bundle, so changing a returned Bundle does not affect later reads.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("documentId", this.documentId)
        return result
    }

    override fun toString(): String {
        return "ActionDocumentPreviewFragmentToDocumentDetailsFragment(documentId=" +
                "$documentId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionDocumentPreviewToDetails) return false
        if (documentId != other.documentId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = documentId.hashCode()
        return result
    }
}
