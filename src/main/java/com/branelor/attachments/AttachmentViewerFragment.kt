package com.branelor.attachments

import androidx.fragment.app.viewModels
import app.util.NavigationViewModel
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.AttachmentViewerFragmentBinding

/**
 * An attachment opened (attachment_graph, arguments attachments and position): its name in the
 * toolbar and its file below.
 */
@AndroidEntryPoint
class AttachmentViewerFragment : Hilt_AttachmentViewerFragment<AttachmentViewerFragmentBinding>() {

    private val attachmentViewModel by viewModels<AttachmentViewViewModel>()

    override val viewModel: NavigationViewModel
        get() = attachmentViewModel

    override fun getLayoutResId(): Int = R.layout.attachment_viewer_fragment

    override fun setupObservers() {
        val attachments = requireArguments().getParcelableArray("attachments").orEmpty()
        val attachment = attachments.getOrNull(requireArguments().getInt("position")) as Attachment? ?: return
        binding.toolbar.title = attachment.name
        binding.attachmentView.loadUrl(attachment.url)
    }
}
