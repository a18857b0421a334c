package app.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.branelor.materials.documents.ui.models.Document
import com.branelor.materials.documents.ui.models.DocumentOptions

/** The dispatchers that repositories and use cases switch to, in one place. */
open class DispatchersProvider {
    open val io: CoroutineDispatcher = Dispatchers.IO
    open val main: CoroutineDispatcher = Dispatchers.Main
    open val default: CoroutineDispatcher = Dispatchers.Default

    /** What the document sheet and the preview need of a document; a link has the link MIME type. */
    fun toDocumentOptions(document: Document): DocumentOptions =
        DocumentOptions(document.id, document.name, document.url, document.mimeType, document.mimeType == documents.ui.LINK_MIME_TYPE)

    companion object {
        /** The instruction dialog under the name NotificationsLambda calls it by (InstructionDialog.safeShow). */
        fun showInstructionDialog(manager: androidx.fragment.app.FragmentManager, title: String, message: String, onDismiss: () -> Any?) =
            com.branelor.core_ui.InstructionDialog.safeShow(manager, title, message, onDismiss)
    }
}
