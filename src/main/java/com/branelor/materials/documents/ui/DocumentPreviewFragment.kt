package com.branelor.materials.documents.ui

import app.main.coroutines.ClickHandler
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.NavigationViewModel
import com.branelor.materials.documents.databinding.DocumentPreviewFragmentBinding
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import documents.actions.DownloadAction
import documents.actions.OpenAction
import documents.ui.DocumentPreviewActionHandler
import documents.ui.DocumentPreviewFragmentArgs
import documents.ui.PreviewWebViewClient
import documents.ui.emitMessage
import download.DownloadFileManager
import kotlinx.coroutines.launch
import actions.OptionDownload
import actions.DocumentOption
import actions.OptionDelete
import actions.OptionRename
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.chat.ToolbarMenuListener
import presenter.DocumentsHelper

/**
 * A document shown in the app: its file in a WebView. The toolbar opens its details or downloads
 * it; download results and load errors show as messages.
 */
@AndroidEntryPoint
class DocumentPreviewFragment : Hilt_DocumentPreviewFragment<DocumentPreviewFragmentBinding>() {

    override val viewModel: DocumentPreviewViewModel by viewModels()

    val args by navArgs<DocumentPreviewFragmentArgs>()

    lateinit var documentsHelper: DocumentsHelper

    val downloadFileManager = DownloadFileManager()

    /** The document that the last preview action was about. */
    lateinit var selectedDocument: DocumentOptions

    val navigationHandler: NavigationViewModel get() = viewModel

    /**
     * The options picked in the document's sheet (ToolbarMenuListener mode 1): its download here; a
     * rename or delete (offered in a class) goes back to the list, which does it.
     */
    val documentClickListener: (Any?) -> Unit = { option ->
        if (option is OptionDownload) DocumentPreviewActionHandler(0, this)(DownloadAction(option.document))
        if (option is OptionRename || option is OptionDelete) {
            setFragmentResult(DOCUMENT_OPTION, bundleOf(DOCUMENT_OPTION to (option is OptionDelete), "document" to (option as DocumentOption).document))
            findNavController().navigateUp()
        }
    }

    override fun getLayoutResId(): Int = R.layout.document_preview_fragment

    /** Tells that the download has started. */
    suspend fun DocumentDownloadProgress() = emitMessage(viewModel, false, R.string.document_download, false)

    override fun bindViewModel() {
        binding.viewModel = viewModel
        binding.toolbar.title = args.document.name
        binding.toolbar.setNavigationOnClickListener(ClickHandler(22, this))
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = PreviewWebViewClient(this, binding)
        binding.webView.loadUrl(args.document.url)
    }

    override fun setupObservers() {
        val onAction = DocumentPreviewActionHandler(0, this)
        binding.toolbar.menu.findItem(R.id.menu_view_details)
            .setOnMenuItemClickListener { onAction(OpenAction(args.document)); true }
        binding.toolbar.menu.findItem(R.id.menu_options).setOnMenuItemClickListener(ToolbarMenuListener(this, 1))
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { event ->
                event.getContentIfNotHandled()?.let { DocumentPreviewActionHandler(2, this@DocumentPreviewFragment)(it) }
            }
        }
    }

    companion object {
        /** The fragment result a rename or delete picked in the preview goes back to the list under. */
        const val DOCUMENT_OPTION = "document_option"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        downloadFileManager.receiver?.let { requireActivity().unregisterReceiver(it) }
        downloadFileManager.receiver = null
    }
}
