/*
 * Handles toolbar menu clicks, with the mode picking the host screen. Mode 0 navigates from the
 * thread screen to ThreadDirection for the selected thread. Any other mode builds a
 * DocumentsBottomSheetDialog and shows it in the fragment's child fragment manager. Modes 1 and
 * above differ only in where the options and roomsView come from: mode 1 reads the preview
 * arguments and the session's active service team, while higher modes map the selected document
 * and read a shared preference. Each branch consumes the click.
 */
package app.chat

import android.view.MenuItem
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.Document
import util.orFalse

// Mode 0 serves the thread screen, mode 1 the document preview, any other mode the documents list.
class ToolbarMenuListener(
    private val fragmentVM: BaseFragmentVM<*>,
    private val mode: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val result: Boolean
        when (mode) {
            0 -> {
                // The cast throws unless the host fragment matches the mode; the same holds in
                // each branch.
                val fragment = fragmentVM as MessagesThreadFragment
                fragment.threadViewModel.navigate(
                    ThreadDirection(
                        fragment.threadViewModel.selectedThread.value?.id
                            .orEmpty(),
                    )
                )
                result = true
            }

            1 -> {
                val fragment = fragmentVM as DocumentPreviewFragment
                val fragmentManager = fragment.childFragmentManager
                val documentOptions = fragment.args.documentOptions
                // roomsView is true only when the active service team id is non-empty.
                val roomsView =
                    (fragment.viewModel.userSession.value.content.activeServiceTeamId.length > 0).orFalse()
                val link = fragment.args.documentOptions.isLink
                val clickListener = fragment.documentClickListener
                // The dialog's four properties are set before show, so it has them when it is
                // created.
                val documentsBottomSheetDialog = DocumentsBottomSheetDialog()
                documentsBottomSheetDialog.options = documentOptions
                documentsBottomSheetDialog.clickListener = clickListener
                documentsBottomSheetDialog.roomsView = roomsView
                documentsBottomSheetDialog.linkEnabled = link
                // Tagging with the class simple name lets the child fragment manager find this
                // dialog by tag.
                documentsBottomSheetDialog.show(
                    fragmentManager,
                    DocumentsBottomSheetDialog::class.simpleName
                )
                result = true
            }

            else -> {
                val fragment = fragmentVM as DocumentsFragment
                val mapper = fragment.mapper
                // The selected document must be non-null and a Document, or this cast throws.
                val document = fragment.viewModel.selectedDocument.value as Document
                val documentOptions = mapper.toDocumentOptions(document)
                val fragmentManager = fragment.childFragmentManager
                // Reads the "is_rooms_view" preference and treats an unset key as false.
                val roomsView = fragment.viewModel.appPreferences.sharedPreferences
                    .getBoolean("is_rooms_view", false)
                val link = documentOptions.isLink
                val clickListener = fragment.documentClickListener
                val documentsBottomSheetDialog = DocumentsBottomSheetDialog()
                documentsBottomSheetDialog.options = documentOptions
                documentsBottomSheetDialog.clickListener = clickListener
                documentsBottomSheetDialog.roomsView = roomsView
                documentsBottomSheetDialog.linkEnabled = link
                documentsBottomSheetDialog.show(
                    fragmentManager,
                    DocumentsBottomSheetDialog::class.simpleName
                )
                result = true
            }
        }
        // Always true, since every branch consumes the click.
        return result
    }
}
