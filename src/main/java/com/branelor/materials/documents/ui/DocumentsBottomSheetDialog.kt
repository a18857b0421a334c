/*
 * Builds one text row for each option that fits the document and sends the picked option to
 * documentClickListener. The caller sets that listener, along with documentOptions, isRoomsView
 * and isLink, before the view is created. A download can also go through permissionLauncher, which
 * sends it again once the permission is granted.
 */
package com.branelor.materials.documents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import actions.OptionDownload
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import documents.ui.BottomSheetClickListener
import presenter.DocumentsInteractionPresenter

/**
 * The options of one document: download, rename, share, delete and copy its link. Links have no
 * download; renaming and deleting are offered in the classes view only.
 */
@AndroidEntryPoint
class DocumentsBottomSheetDialog : Hilt_DocumentsBottomSheetDialog() {

    lateinit var documentsInteractionPresenter: DocumentsInteractionPresenter
    val permissionsManager: DocumentsInteractionPresenter get() = documentsInteractionPresenter

    lateinit var documentOptions: DocumentOptions
    val selectedDocument: DocumentOptions get() = documentOptions
    var documentClickListener: ((Any?) -> Unit)? = null
    var isRoomsView = false
    var isLink = false

    /** The same members under the names ToolbarMenuListener sets. */
    var options by ::documentOptions
    var clickListener by ::documentClickListener
    /**
     * Both isRoomsView and roomsView would get the JVM setter setRoomsView, so this setter is
     * renamed to avoid the clash.
     */
    @set:JvmName("setRoomsViewOption") var roomsView by ::isRoomsView
    var linkEnabled by ::isLink

    /** Downloads once the storage permission is given. */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            // A denied permission does nothing; on grant the sheet closes before the download
            // option reaches the listener.
            dialog?.dismiss()
            onAction(OptionDownload(selectedDocument))
        }
    }

    fun onAction(action: Any) {
        documentClickListener?.invoke(action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.documents_interaction_dialog, container, false) as ViewGroup
        listOf(R.string.document_option_download, R.string.document_option_rename, R.string.document_option_share,
            R.string.document_option_delete, R.string.document_option_copy_link).forEachIndexed { actionId, label ->
            val shown = when (actionId) {
                0 -> !isLink
                1, 3 -> isRoomsView
                else -> true
            }
            if (shown) {
                val row = inflater.inflate(R.layout.documents_folder_item, root, false) as TextView
                row.setText(label)
                row.setOnClickListener(BottomSheetClickListener(this, actionId))
                root.addView(row)
            }
        }
        return root
    }
}
