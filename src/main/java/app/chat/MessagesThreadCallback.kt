/*
 * A single callback class serves a messages thread screen, with each instance fixed to one integer
 * mode that decides how its untyped argument is read. It covers work status, recipient chips and
 * lists, error messages, picked attachments, flag-removal results, thread mode changes, the
 * message options sheet and picked files. Each branch casts the argument to the type that mode
 * expects, so a mismatched argument fails the cast. Most branches touch the fragment's binding and
 * threadViewModel, so calls need a live view. Mode 1 builds a mode-0 instance to watch the work it
 * enqueues.
 */
package app.chat

import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.workDataOf
import util.isValid
import util.orZero
import app.files.AttachmentType
import app.util.showSnackbar
import app.util.showSnackbarRes
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.MessageOptionsBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.riodell.R
import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implementing Function1 lets an instance be passed wherever a one-argument lambda is expected,
 * such as an observer. Modes 0 to 12 have their own branches, and any other mode posts the
 * argument, cast to File, to capturedFile.
 */
class MessagesThreadCallback(val fragment: MessagesThreadFragment, val mode: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (mode) {
            // Only FAILED triggers a reload, and every other state, SUCCEEDED included, is
            // ignored.
            0 -> if ((p1 as WorkInfo).state == WorkInfo.State.FAILED) { fragment.threadViewModel.refreshMessages() }
            1 -> {
                // The id travels to the worker as input data under the key "message_id".
                val workData = workDataOf(
                    "message_id" to (p1 as String)
                )
                val messageWorker = OneTimeWorkRequestBuilder<MessageThreadWorker>()
                    .setInputData(workData)
                    .build()

                fragment.lazyHelper.value.enqueue(messageWorker)
                val workStateCallback = MessagesThreadCallback(fragment, 0)
                // The observer is tied to viewLifecycleOwner, so it stops once the view is
                // destroyed, and each WorkInfo goes through the mode-0 branch.
                fragment.lazyHelper.value.getWorkInfoByIdLiveData(messageWorker.id)
                    .observe(fragment.viewLifecycleOwner) { workInfo -> workStateCallback(workInfo) }
            }
            // A null list does nothing, not even clearing the input field.
            2 -> (p1 as List<RecipientUI>?)?.let { list ->
                list.forEach { item ->
                    val isAlreadyShowing = fragment.binding.chipGroup.children.any { it.tag == item.id }
                    if (!isAlreadyShowing) {
                        // attachToRoot is false because addView below attaches the chip.
                        val chip = fragment.layoutInflater.inflate(R.layout.input_chip, fragment.binding.chipGroup, false) as Chip
                        chip.apply {
                            tag = item.id
                            text = item.fullName
                            isClickable = false
                            isCheckable = false
                            setOnCloseIconClickListener {
                                // Removing from both the view model and the chip group keeps the
                                // selection and the chips in step.
                                fragment.threadViewModel.removeRecipient(item)
                                fragment.binding.chipGroup.removeView(this)
                            }
                        }

                        fragment.binding.chipGroup.addView(chip)
                    }
                }

                // This runs after every non-null list, even when no chip was added.
                fragment.binding.inputEditText.apply { hint = ""; setText(""); clearFocus() }
            }
            3 -> {
                (p1 as Int).run {
                    // This one error also leaves the screen after the snackbar; any other id is
                    // shown only when isValid() passes.
                    if (this == R.string.error_create_thread_banner_content) {
                        fragment.binding.root.showSnackbar(fragment.getString(this), true)
                        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
                    } else if (isValid()) {
                        fragment.binding.root.showSnackbar(fragment.getString(this), true)
                    }
                }
            }
            4 -> fragment.binding.senderBox.setImages(p1 as List<Attachment>)
            5 -> fragment.binding.senderBox.setDocuments(p1 as List<Attachment>)
            6 -> {
                // removeFlagState is reset to Idle before the result is examined, whatever the
                // outcome.
                val result = p1 as ReportState?
                fragment.threadViewModel.removeFlagState.postValue(ReportStatus.Idle)
                when (result) {
                    is ReportSubmittedState -> {
                        val adapter = fragment.messagesThreadAdapter
                        val messageId = result.messageId
                        // A message not in the loaded snapshot gives -1, mapped to null, so no row
                        // is refreshed, but the success snackbar still shows.
                        val position = adapter.snapshot().indexOfFirst { it?.id == messageId }.takeIf { it >= 0 }
                        if (position != null) {
                            // peek reads the item without triggering a page load, and the id is
                            // checked again against the item found at that position.
                            val message = adapter.peek(position)
                            if (message != null && message.id == messageId) {
                                // Refresh the row with the flag cleared
                                adapter.notifyItemChanged(
                                    position,
                                    message.copy(isFlagged = false, flagDetails = FlagDetailsUI())
                                )
                            }
                        }
                        fragment.binding.root.showSnackbar(fragment.getString(R.string.flag_successfully_removed), false)
                    }
                    ReportStatus.Failed -> fragment.binding.root.showSnackbar(fragment.getString(R.string.flag_fail_removed), true)
                    else -> Unit
                }
            }

            // The flag, possibly null, is handed back to the listener of this result key.
            7 -> fragment.setFragmentResult("messages_list_fragment_key", bundleOf("new_chat_created" to p1 as Boolean?))
            8 -> {
                when (p1 as ThreadMode?) {
                    ThreadMode.READY -> {
                        // Loading runs in the view's lifecycle scope, so it is cancelled with the
                        // view.
                        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.loadThreadMessages() }
                        fragment.binding.toolbarTitle.text = fragment.threadViewModel.selectedThread.value?.threadName()
                        fragment.binding.let {
                            it.rvMessages.visibility = View.VISIBLE
                            it.participantsText.apply {
                                // Participants text and the translation attribution views switch
                                // on opposite values of flagManager.isEnabled().
                                visibility = if (!fragment.flagManager.isEnabled()) View.VISIBLE else View.GONE
                                // A missing or invalid role resource falls back to student_type.
                                val roleRes = fragment.threadViewModel.selectedThread.value?.participantRole()
                                    ?.takeIf { role ->
                                        role.isValid()
                                    } ?: R.string.student_type

                                var messageText = fragment.resources.getText(roleRes).toString()
                                val wardsList =
                                    fragment.threadViewModel.selectedThread.value?.wards?.split(",")
                                // The role is compared by resolved text. For a guardian with wards
                                // "A,B,C,D", size 4 is over 2, so showList becomes [A, B, +2] and
                                // the text reads "A, B, +2".
                                if (
                                    messageText == fragment.getString(R.string.guardian_type) &&
                                    (wardsList?.size).orZero() > 2
                                ) {
                                    val showList = wardsList?.subList(0, 2)?.toMutableList()
                                    showList?.add("+${(wardsList?.size).orZero() - 2}")
                                    messageText = (showList ?: emptyList()).joinToString()
                                }
                                text = messageText
                            }
                            it.translationAtribution.visibility =
                                if (fragment.flagManager.isEnabled()) View.VISIBLE else View.GONE
                            it.ivGoogleAttribution.visibility =
                                if (fragment.flagManager.isEnabled()) View.VISIBLE else View.GONE
                        }

                        // The menu is inflated only while it has no visible items, so a repeated
                        // READY does not add it twice; the branch below clears it, so the next
                        // READY inflates it again.
                        if (!fragment.binding.toolbar.menu.hasVisibleItems()) {
                            fragment.binding.toolbar.apply {
                                inflateMenu(R.menu.messages_attachments_menu)

                                menu.findItem(R.id.attachments_menu).setOnMenuItemClickListener {
                                    fragment.openAttachmentsView()
                                    return@setOnMenuItemClickListener true
                                }
                            }
                        }
                    }
                    // LISTENING only shows the list and leaves title, texts and menu as they were.
                    ThreadMode.LISTENING -> fragment.binding.rvMessages.visibility = View.VISIBLE
                    else -> {
                        // Any other mode, null included, hides the list and empties the toolbar
                        // menu.
                        fragment.binding.let {
                            it.rvMessages.visibility = View.GONE
                            it.toolbar.menu.clear()
                        }
                    }
                }
            }
            9 -> {
                val message = p1 as MessageUI
                MessageOptionsBottomSheetDialog().apply {
                    isTranslated = message.isTranslated
                    // isFlagged takes the "flagged_messages" feature setting, not the message's
                    // own flag state.
                    isFlagged = fragment.threadViewModel.flagManager.isFeatureEnabled("flagged_messages")
                    userId = fragment.threadViewModel.roomsInfo.userId
                    this.message = message
                    // Ownership compares the creator id with currentUserId, while userId above
                    // comes from a different field.
                    isOwnMessage = message.createdBy.id == fragment.threadViewModel.roomsInfo.currentUserId

                    // Enum ordinals and ReplyItem constants share one when, and the first matching
                    // branch wins, so a value present in both goes to the earlier one.
                    onOptionSelected = {
                        when (it) {
                            MessageMenuOptions.Flag.ordinal -> fragment.toggleMessageFlag(message)
                            MessageMenuOptions.Translate.ordinal -> fragment.toggleTranslation(message)
                            MessageMenuOptions.Archive.ordinal -> fragment.toggleMessageArchive(message)
                            MessageMenuOptions.ShowOriginalText.ordinal -> fragment.toggleOriginalText(message)
                            // The options MessageOptionsClickListener reports (ReplyItem's constants).
                            ReplyItem.REPLY -> MessageActionLambda(fragment, ThreadMessageLoad(message), 0)()
                            ReplyItem.EDIT -> fragment.editMessage(message)
                            ReplyItem.DELETE -> MessageActionLambda(fragment, ThreadMessageLoad(message), 1)()
                            ReplyItem.COPY -> fragment.copyMessage(message)
                        }
                    }
                }.show(fragment.childFragmentManager, MessageOptionsBottomSheetDialog::class.simpleName)
            }
            10 -> (p1 as File?)?.let { file ->
                val uri = Uri.fromFile(file)
                // The extension comes from the resolver's MIME type when one is known, otherwise
                // from the URI text.
                val extension = fragment.requireContext().contentResolver.getType(uri)
                    ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                    ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())

                // A file whose extension matches no AttachmentType is refused before its size is
                // read.
                if (AttachmentType.values().none { it.matches(extension) }) {
                    fragment.binding.root.showSnackbarRes(R.string.file_type_not_supported, true)
                    return
                }

                // The descriptor is opened only to read the length, and use closes it. A null
                // descriptor leaves length null, which takes the too-large path.
                val descriptor = fragment.requireContext().contentResolver.openAssetFileDescriptor(uri, "r")
                val length = descriptor?.use { it.length }
                // Files larger than 200 MB are rejected
                if (length != null && length <= 200000000L) {
                    // The send runs on the IO dispatcher in the fragment's lifecycle scope, not
                    // the view's.
                    fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.sendFileAttachment(uri) }
                } else {
                    fragment.binding.root.showSnackbarRes(R.string.file_too_large, true)
                }
            }
            11 -> {
                var recipientsList = p1 as List<RecipientUI>?
                when (fragment.threadViewModel.roomsInfo.userRole) {
                    "guardian" -> recipientsList = recipientsList!!.filter { it.role == R.string.staff_type }
                    "student" -> recipientsList = recipientsList!!.filter { it.role == R.string.staff_type }
                }
                fragment.recipientsAdapter.submitList(recipientsList)
            }
            12 -> (p1 as Attachment?)?.let { attachment ->
                when (AttachmentType.resolve(attachment.mime_type)) {
                    AttachmentType.IMAGE -> {
                        val itemUI = fragment.threadViewModel.threadMapper.toAttachmentItem(attachment)
                        // The current selection is copied into a new list, so the value set below
                        // is a new instance.
                        val items = ArrayList(fragment.threadViewModel.selectedAttachments.value ?: emptyList())

                        // At most 10 images can be attached
                        if (items.size < 10) {
                            if (!items.contains(itemUI)) { items.add(itemUI) }
                        } else {
                            fragment.threadViewModel.viewModelScope.launch { fragment.threadViewModel.keepLatestAttachments() }
                        }

                        // This is a direct value assignment, not postValue, so it must run on the
                        // main thread.
                        fragment.threadViewModel.selectedAttachments.value = items
                    }
                    else -> fragment.threadViewModel.addAttachment(fragment.threadViewModel.threadMapper.toAttachmentItem(attachment))
                }
            }
            else -> fragment.threadViewModel.capturedFile.postValue(p1 as File)
        }
    }
}
