/*
 * Navigation direction from the documents list to the details screen; it pairs the action id with
 * a Bundle holding documentId under the key that DocumentDetailsArgs.fromBundle reads back.
 */
package documents.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

data class ActionToDocumentDetails(
    val documentId: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_documentsFragment_to_documentDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("documentId", documentId)
            return result
        }

    override fun toString(): String = "ActionDocumentsFragmentToDocumentDetailsFragment(documentId=$documentId)"
}
