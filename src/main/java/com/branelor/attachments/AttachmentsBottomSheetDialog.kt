package com.branelor.attachments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.attachments.helpers.AttachmentUtils
import app.util.snackbar
import callbacks.DefaultCallbacks
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.AttachmentDialogFragmentBinding
import events.EventObserver
import listeners.AttachmentListener

/**
 * Bottom sheet for picking the attachments and links of a section. Its arguments are set by
 * AttachmentUtils.showAttachmentsDialog; the picks go to [attachmentListener] and the links to
 * [linkListener].
 */
@AndroidEntryPoint
class AttachmentsBottomSheetDialog : Hilt_AttachmentsBottomSheetDialog() {

    var attachmentListener: AttachmentListener? = null

    var linkListener: AttachmentListener = DefaultCallbacks.EMPTY_LINK_LISTENER

    // Attachments of a message or a submission (jobs 38, 77): photos, files, web and Drive links.

    val viewModel by viewModels<AttachmentsDialogViewModel>()

    lateinit var binding: AttachmentDialogFragmentBinding

    /** What is attached already, files and links, as the caller hands it in. */
    private val attached: List<Attachment>
        get() = arguments?.getParcelableArrayList<Attachment>("attachmentsList").orEmpty() +
            arguments?.getParcelableArrayList<Attachment>("linksList").orEmpty()

    /** The picker's files, handed on as the picker gives them; the receiver uploads them. */
    private val pickFiles = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
        if (uris.isNotEmpty()) {
            attachmentListener?.onAttachmentsSelected(uris.map { uri ->
                Attachment(public_url = uri.toString(), mime_type = requireContext().contentResolver.getType(uri).orEmpty())
            })
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.attachment_dialog_fragment, container, false)
        val filesLimit = requireArguments().getInt("imagesLimit")
        val linksLimit = requireArguments().getInt("documentsLimit")
        binding.limitsText.text = getString(R.string.attachments_limits, filesLimit, linksLimit)
        // A limit of 0 sets none; at the limit that kind can't be added.
        val files = attached.count { !it.isLink }
        val links = attached.count { it.isLink }
        binding.photosButton.isEnabled = filesLimit == 0 || files < filesLimit
        binding.filesButton.isEnabled = binding.photosButton.isEnabled
        binding.webLinkButton.isEnabled = linksLimit == 0 || links < linksLimit
        binding.googleDriveLinkButton.isEnabled = binding.webLinkButton.isEnabled
        binding.photosButton.setOnClickListener { pickFiles.launch("image/*") }
        binding.filesButton.setOnClickListener { pickFiles.launch("*/*") }
        binding.webLinkButton.setOnClickListener {
            InsertLinkBottomSheetDialog().apply { onLinkInserted = ::addLink }
                .show(childFragmentManager, InsertLinkBottomSheetDialog::class.simpleName)
        }
        binding.googleDriveLinkButton.setOnClickListener {
            GoogleDriveLinkBottomSheetDialog().apply { onLinkInserted = ::addLink }
                .show(childFragmentManager, GoogleDriveLinkBottomSheetDialog::class.simpleName)
        }
        // A link the server created goes to the link listener, or with the files where there is none.
        viewModel.createdLink.observe(viewLifecycleOwner, EventObserver { link ->
            val listener = if (linkListener === DefaultCallbacks.EMPTY_LINK_LISTENER) attachmentListener else linkListener
            listener?.onAttachmentsSelected(listOf(link))
            dismiss()
        })
        viewModel.uploadFailed.observe(viewLifecycleOwner, EventObserver {
            binding.root.snackbar(R.string.link_not_added, withDismissAction = true)
        })
        return binding.root
    }

    private fun addLink(link: String) {
        viewModel.createLink(requireArguments().getString("sectionName").orEmpty(), link)
    }

    companion object {
        /** The sheet over [fragmentManager], as ClickHandler case 14 opens it for a thread's message. */
        fun show(
            fragmentManager: FragmentManager,
            attachments: ArrayList<Attachment>,
            links: ArrayList<Attachment>,
            sectionName: String,
            onAttachmentsSelected: (List<Attachment>) -> Unit,
            maxFiles: Int,
            maxLinks: Int
        ) = AttachmentUtils.showAttachmentsDialog(
            fragmentManager,
            attachments,
            links,
            sectionName,
            object : AttachmentListener {
                override fun onAttachmentsSelected(attachments: List<Attachment>) = onAttachmentsSelected(attachments)
            },
            imagesLimit = maxFiles,
            documentsLimit = maxLinks
        )
    }
}
