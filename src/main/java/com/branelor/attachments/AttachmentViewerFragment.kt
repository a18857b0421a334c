package com.branelor.attachments

import app.main.coroutines.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

    /**
     * The attachments module's binding mapper is still out of the build (it waits for the link
     * dialogs' bindings), so the layout is bound here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AttachmentViewerFragmentBinding(inflater.inflate(getLayoutResId(), container, false))
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun setupObservers() {
        binding.toolbar.setNavigationOnClickListener(ClickHandler(3, this))
        val attachments = requireArguments().getParcelableArray("attachments").orEmpty()
        val attachment = attachments.getOrNull(requireArguments().getInt("position")) as Attachment? ?: return
        binding.toolbar.title = attachment.name
        binding.attachmentView.loadUrl(attachment.url)
    }
}
