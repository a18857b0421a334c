/*
 * Lists one thread's attachments and routes actions on them through the view model's
 * AttachmentStore. initArguments starts the load with the threadId argument, and the list that
 * arrives on attachments is handed to the adapter. A row tap records the attachment as
 * selectedAttachment and opens the options sheet, whose choice goes to AttachmentActionLambda.
 * Actions then emitted on repository.actions come back here to open, share or delete.
 */
package com.branelor.chat.ui.attachments

import app.main.coroutines.ClickHandler
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageErrorHandler
import app.chat.attachments.AttachmentActionLambda
import app.chat.attachments.AttachmentStore
import app.chat.attachments.MessagesThreadAttachmentsFragmentArgs
import app.chat.binding.MessagesThreadAttachmentsFragmentBinding
import base.BaseViewModel
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.models.AttachmentUI
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import events.EventObserver
import kotlinx.coroutines.launch

/**
 * A thread's attachments (from the thread's toolbar): the files of its messages. A tap on one
 * shows its options; it is opened in the attachment viewer, shared through the system's chooser,
 * or deleted.
 */
@AndroidEntryPoint
class MessagesThreadAttachmentsFragment : Hilt_MessagesThreadAttachmentsFragment<MessagesThreadAttachmentsFragmentBinding>() {

    private val attachmentsViewModel by viewModels<MessagesThreadAttachmentsViewModel>()

    override val viewModel: BaseViewModel
        get() = attachmentsViewModel

    /**
     * Built with the fragment, not the view, so one adapter outlives view recreation and is
     * re-attached in setupObservers.
     */
    private val adapter = ThreadAttachmentsAdapter(::showOptions)

    val attachmentsLiveData: LiveData<List<AttachmentUI>> get() = attachmentsViewModel.attachments

    /**
     * Each submitted list is diffed by the ListAdapter against the shown one, first by id and then
     * by equality.
     */
    val attachmentsObserver = Observer<List<AttachmentUI>> { adapter.submitList(it) }

    override fun getLayoutResId(): Int = R.layout.messages_thread_attachments_fragment

    override fun initArguments() {
        super.initArguments()
        // requireArguments() throws IllegalStateException when the fragment was opened without
        // arguments.
        attachmentsViewModel.load(MessagesThreadAttachmentsFragmentArgs.fromBundle(requireArguments()).threadId)
    }

    override fun setupObservers() {
        binding.toolbar.setNavigationOnClickListener(ClickHandler(12, this))
        binding.attachmentsList.adapter = adapter
        attachmentsLiveData.observe(viewLifecycleOwner, attachmentsObserver)
        // Load and delete failures arrive as Event values carrying the server's message, or an
        // empty string when there is none.
        attachmentsViewModel.failure.observe(viewLifecycleOwner, EventObserver { MessageErrorHandler(this, 1).showErrorMessage(it) })
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs only while the view is at least STARTED; it is cancelled on stop
            // and started again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                attachmentsViewModel.repository.actions.collect { (action, attachment) ->
                    when (action) {
                        AttachmentStore.Action.OPEN -> open(attachment)
                        AttachmentStore.Action.SHARE -> share(attachment)
                        // The view model deletes the attachment, and on success it reloads the
                        // whole list for the same thread.
                        AttachmentStore.Action.DELETE -> attachmentsViewModel.delete(attachment)
                    }
                }
            }
        }
    }

    private fun showOptions(attachment: AttachmentUI) {
        // The sheet's callback carries only an option number, not the attachment, so the
        // attachment is left in selectedAttachment before the sheet shows.
        attachmentsViewModel.repository.selectedAttachment.value = attachment
        // No message is set on the sheet, so it offers Open, Share and Delete and hides Download.
        AttachmentOptionsBottomSheetDialog().apply {
            onAttachmentOptionSelected = { AttachmentActionLambda(attachmentsViewModel, it)() }
        }.show(childFragmentManager, AttachmentOptionsBottomSheetDialog::class.simpleName)
    }

    private fun open(attachment: AttachmentUI) {
        // The viewer takes provider Attachment objects, so a one-item array is built from the
        // row's id, url, name and content type and opened at position 0.
        val file = Attachment(attachment.id, public_url = attachment.url, file_name = attachment.name, mime_type = attachment.contentType)
        findNavController().navigate(R.id.attachment_graph, bundleOf("attachments" to arrayOf(file), "position" to 0))
    }

    private fun share(attachment: AttachmentUI) {
        // Shares the attachment's url as plain text with its name as the subject, not the file
        // itself; the chooser is titled with the name.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, attachment.name)
            .putExtra(Intent.EXTRA_TEXT, attachment.url)
        startActivity(Intent.createChooser(send, attachment.name))
    }
}

/** The thread's attachments, one row each with the file's name. */
private class ThreadAttachmentsAdapter(private val onClick: (AttachmentUI) -> Unit) :
    ListAdapter<AttachmentUI, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<AttachmentUI>() {
        /**
         * Rows are matched by id, so a renamed attachment is animated as a change, not as a
         * removal and an insert.
         */
        override fun areItemsTheSame(old: AttachmentUI, new: AttachmentUI) = old.id == new.id
        /**
         * Data-class equality compares every field, so a change in any one of them rebinds the
         * row.
         */
        override fun areContentsTheSame(old: AttachmentUI, new: AttachmentUI) = old == new
    }) {

    // The inflated root must be a TextView, because onBindViewHolder casts itemView to TextView
    // and would throw otherwise.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.attachments_list_item, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment = getItem(position)
        (holder.itemView as TextView).text = attachment.name
        // The listener is set again on every bind, so a recycled row reports the attachment it
        // shows now.
        holder.itemView.setOnClickListener { onClick(attachment) }
    }
}
