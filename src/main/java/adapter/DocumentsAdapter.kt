package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import documents.ui.DocumentIcons
import androidx.recyclerview.widget.RecyclerView
import app.documents.DocumentDTO
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.riodell.R
import documents.actions.BottomSheetAction
import documents.actions.ViewAction

/**
 * The open folder's subfolders, then its documents. A tap on a folder opens it; a tap on a
 * document opens its preview, a long tap its options sheet.
 */
class DocumentsAdapter(
    private val viewModel: DocumentsListViewModel,
    private val onFolderClick: (DocumentFolder) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val folders: List<DocumentFolder> get() = viewModel.currentFolder.value.folders
    private val documents: List<DocumentDTO> get() = viewModel.currentFolder.value.documents

    /** The open folder's documents replace the whole list (read from the view model's folder). */
    fun submitList(documents: List<DocumentDTO>) = notifyDataSetChanged()

    override fun getItemCount(): Int = folders.size + documents.size

    override fun getItemViewType(position: Int): Int =
        if (position < folders.size) R.layout.documents_folder_item else R.layout.documents_file_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    private fun extensionOf(mimeType: String): String =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: mimeType.substringAfterLast('/')

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < folders.size) {
            val row = holder.itemView as TextView
            val folder = folders[position]
            row.text = folder.folderName
            row.setOnClickListener { onFolderClick(folder) }
            row.setOnLongClickListener(null)
        } else {
            val document = documents[position - folders.size]
            // The document's kind shows as its icon, found by the extension of its type.
            DocumentIcons.setFileIcon(holder.itemView.findViewById(R.id.documents_file_icon), extensionOf(document.mimeType))
            val row = holder.itemView.findViewById<TextView>(R.id.documents_file_name)
            row.text = document.name
            row.setOnClickListener { viewModel.clickActions.tryEmit(ViewAction(document)) }
            row.setOnLongClickListener { viewModel.clickActions.tryEmit(BottomSheetAction(document)) }
        }
    }
}
