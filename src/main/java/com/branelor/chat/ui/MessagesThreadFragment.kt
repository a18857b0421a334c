/*
 * Shows one chat thread, or a new conversation still being addressed, by wiring a
 * MessagesThreadViewModel to a message list, a recipients picker, a sender box and a toolbar menu.
 * initViews runs initArguments, which takes the thread from the navigation arguments and starts
 * loading its info and messages. setupObservers builds the adapters and subscribes to the view
 * model's LiveData and flows under the view lifecycle, and onViewCreated adds collectors for
 * message options, dialogs and navigation events. The view model is the shared state: the fragment
 * writes its mutable fields (thread status, attachments, editing, answering) directly, and hands
 * many events to app.chat callback objects given the fragment and a mode number. Lifecycle hooks
 * switch the soft-input mode on resume and stop, and store the last thread id on destroy.
 */
package com.branelor.chat.ui

import adapters.MessagesThreadAdapter
import adapters.RecipientsAdapter
import adapters.UnsentMessagesAdapter
import analytics.SentMessageParams
import android.app.Activity
import android.net.Uri
import app.chat.AttachmentUploader
import app.chat.notifyMaxDocuments
import app.chat.notifyMaxImages
import app.files.AttachmentType
import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import androidx.paging.LoadState
import base.BaseViewModel
import app.util.hideKeyboard
import base.launchDocumentSave
import app.util.showSnackbar
import chat.ActionModeState
import app.chat.MessagesThreadFragmentArgs
import chatscreens.ThreadStatus
import com.branelor.chat.ui.attachments.AttachmentOptionsBottomSheetDialog
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R
import events.EventObserver
import common.MediaHelper
import dagger.hilt.android.AndroidEntryPoint
import databinding.MessageThreadFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import listeners.AttachmentActionsListener
import com.branelor.attachments.provider.domain.Attachment
import tracking.ChatAnalytics
import androidx.core.view.children
import androidx.core.widget.doAfterTextChanged
import com.branelor.chat.ui.models.RecipientUI
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import app.util.DispatchersProvider
import app.chat.userRole
import app.chat.removeSelfFromParticipants
import kotlinx.coroutines.Dispatchers
import java.io.File

/**
 * Hilt fills the injected mediaHelper. The fragment is itself the AttachmentActionsListener, both
 * for attachment rows and for the sender box, which is given it in setupObservers.
 */
@AndroidEntryPoint
class MessagesThreadFragment : Hilt_MessagesThreadFragment<MessageThreadFragmentBinding>(),
    AttachmentActionsListener {

    /**
     * Assigned in setupObservers. setupInfoMenu adds a load-state listener to it, so setupInfoMenu
     * has to run after that assignment, as it does at the end of setupObservers.
     */
    lateinit var messagesThreadAdapter: MessagesThreadAdapter

    /**
     * Assigned in setupObservers before observeNewThread runs, because observeNewThread submits
     * the recipient lists to it.
     */
    lateinit var recipientsAdapter: RecipientsAdapter

    /**
     * Lazy, so it is built with the view model on first use. It goes first in the ConcatAdapter,
     * so unsent messages take the lowest positions.
     */
    private val unsentMessagesAdapter by lazy { UnsentMessagesAdapter(messagesThreadViewModel) }

    @Inject
    lateinit var mediaHelper: MediaHelper

    /**
     * Scoped to this fragment, so every property that reads the view model here sees the same
     * instance.
     */
    private val messagesThreadViewModel by viewModels<MessagesThreadViewModel>()

    private val navArgs: MessagesThreadFragmentArgs by navArgs()

    /** The view model and arguments under the names the thread's handlers (app.chat, t_2) use. */
    @get:JvmName("threadViewModelProperty")
    val threadViewModel: MessagesThreadViewModel get() = messagesThreadViewModel
    val args: MessagesThreadFragmentArgs get() = navArgs
    /**
     * Lazy because requireContext throws while the fragment is not attached to a context.
     */
    val lazyHelper = lazy { WorkManager.getInstance(requireContext()) }

    /**
     * Built once on first use. observeThreadMessages is called both when the view starts and again
     * from the adapter's callback.
     */
    private val coroutineHolder: ObserveMessagesCoroutineHolder by lazy {
        ObserveMessagesCoroutineHolder(
            viewModel = messagesThreadViewModel,
        )
    }

    private val chatAnalytics = ChatAnalytics(8)

    override fun getLayoutResId(): Int =
        R.layout.message_thread_fragment

    override fun bindViewModel() {
        // Gives the layout's data binding the view model, and sets the styles for the title and
        // subtitle text.
        binding.apply {
            viewModel = messagesThreadViewModel
            setTitleStyle(R.style.TextAppearance_Branelor_H2)
            setSubtitleStyle(R.style.TextAppearance_Branelor_Body2)
        }
    }

    override val viewModel: MessagesThreadViewModel
        get() = messagesThreadViewModel

    override fun setupObservers() {
        with(messagesThreadViewModel) {
            // The recipients list shows only while the status is NewThread. Any other status hides
            // it.
            threadStatus.observe(viewLifecycleOwner) { status ->
                binding.recipientsRecyclerView.isVisible = status == ThreadStatus.NewThread
            }

            binding.senderBox.let { box ->
                // Voice memos are offered only when the feature flag is on and the user is not a student
                val isVisible =
                    flagManager.isEnabled("rooms-messages-voice-memos") && roomsInfo.role != "student"
                if (!isVisible) {
                    // With no compound drawables there is no microphone icon, and no touch
                    // listener is set, so taps on the field act as normal.
                    box.messageEditText.setCompoundDrawables(null, null, null, null)
                } else {
                    // An ACTION_UP inside the right drawable's width, measured from the field's
                    // right edge, counts as a tap on the microphone. For example, with a field 400
                    // px wide and an icon 48 px wide, any x of 352 or more starts a memo.
                    // Returning false leaves every other touch to the EditText.
                    box.messageEditText.setOnTouchListener { _, event ->
                        if (event?.action == MotionEvent.ACTION_UP &&
                            event.x >= (box.messageEditText.width - box.messageEditText.compoundDrawables[2]!!.bounds.width())
                        ) {
                            box.startVoiceMemo()
                            return@setOnTouchListener true
                        }
                        false
                    }
                }
            }

            // launchWhenStarted suspends the observation while the view is below STARTED.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                coroutineHolder.observeThreadMessages(this)
            }

            // The trailing lambda runs the observation again in the view's lifecycle scope
            // whenever the adapter asks for it.
            messagesThreadAdapter = MessagesThreadAdapter(
                this,
                this@MessagesThreadFragment
            ) {
                coroutineHolder.observeThreadMessages(viewLifecycleOwner.lifecycleScope)
            }
            val messagesLayoutManager = LinearLayoutManager(context).apply {
                // In a reversed layout, position 0 is drawn at the bottom. So the unsent messages
                // sit at the bottom, and scrollToPosition(0) shows that end.
                reverseLayout = true
            }
            binding.messagesRecyclerView.run {
                adapter = ConcatAdapter(unsentMessagesAdapter, messagesThreadAdapter)
                layoutManager = messagesLayoutManager
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Collected in the view lifecycle scope, so the collection stops when the view is
                // destroyed.
                messages.collect(app.chat.MessagesThreadCollector(this@MessagesThreadFragment))
            }

            recipientsAdapter = RecipientsAdapter(this)
            binding.recipientsRecyclerView.adapter = recipientsAdapter

            binding.recipientsInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focusing the recipients field scrolls to position 0, the bottom of the
                    // reversed list.
                    binding.messagesRecyclerView.scrollToPosition(0)
                }
            }

            // Tied to viewLifecycleOwner, so the callback is removed with the view. A new thread's
            // drafts are deleted, and an existing thread's draft is saved under its id ("" if
            // there is none). Both cases then go to the feed instead of popping the back stack.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (threadStatus.value == ThreadStatus.NewThread) {
                    deleteDraftMessages()
                } else {
                    saveDraft(selectedThread.value?.id ?: "")
                }
                findNavController().navigate(R.id.feed_fragment)
            }

            // The draft is saved first. A screen opened from a notification goes to that
            // notification's room in the feed; any other goes to the plain feed.
            binding.toolbar.setOnClickListener {
                saveDraft(selectedThread.value?.id ?: "")
                navArgs.notification?.let { notification ->
                    findNavController().navigateToFeedFromNotification(
                        roomId = notification.roomId,
                        title = notification.room,
                    )
                } ?: findNavController().navigate(R.id.feed_fragment)
            }

            // Only a non-empty list of saved recipients moves on to the new-thread screen. Null or
            // empty does nothing.
            saveSelectedRecipients.observe(viewLifecycleOwner) {
                if (!it.isNullOrEmpty()) {
                    findNavController().navigate(R.id.new_thread_fragment)
                }
            }

            // While lockActionBar is true, menu group 0 is disabled.
            lockActionBar.observe(viewLifecycleOwner) { canLock ->
                binding.toolbar.menu.setGroupEnabled(0, !canLock)
            }

            binding.senderBox.setListener(this@MessagesThreadFragment)
            setupAttachments()

            // An empty-thread error resets the status to NewThread, shows a network toast and
            // leaves the screen.
            handleEmptyThreadError.observe(viewLifecycleOwner) { isError ->
                if (isError) {
                    mutableThreadStatus.value = ThreadStatus.NewThread
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.network_error_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                    findNavController().popBackStack()
                }
            }

            // A thread from the arguments that is found invalid sends the user to the feed with a
            // short toast.
            isNavArgsSelectedThreadValid.observe(viewLifecycleOwner) {
                if (!it) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error_invalid_thread_selected),
                        Toast.LENGTH_SHORT
                    ).show()
                    findNavController().navigate(R.id.feed_fragment)
                }
            }

            // Every value the flow emits triggers the toast and the move to the feed. The value
            // itself is not checked.
            migrationsFailed.asLiveData().observe(viewLifecycleOwner) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.network_error_try_again),
                    Toast.LENGTH_LONG
                ).show()
                findNavController().navigate(R.id.feed_fragment)
            }

            // view is null once the view is gone, and then the message is dropped.
            flashbarMessage.observe(viewLifecycleOwner, EventObserver { message ->
                view?.let { showSnackbar(it, message) }
            })

            attachments.observe(viewLifecycleOwner) {
                binding.senderBox.setAttachments(it)
            }

            draftAttachments.observe(viewLifecycleOwner) {
                binding.senderBox.setDraftAttachments(it)
            }

            selectAttachment.observe(viewLifecycleOwner) { attachment ->
                openAttachment(attachment)
            }
            // showAttachmentsMenu is called again from setupInfoMenu. Its guard keeps the menu
            // from being inflated twice.
            observeAttachmentOptions()
            showAttachmentsMenu()

            isNewThread.observe(viewLifecycleOwner) {
                binding.recipientsInput.isVisible = it
            }

            // A message to send goes to MessageThreadWorker (MessagesThreadCallback mode 1); a
            // failed send loads the thread again.
            unsentMessages.observe(viewLifecycleOwner) { unsent ->
                unsentMessagesAdapter.submitList(unsent)
                // After each change to the unsent list, every row of the sent-message adapter is
                // rebound.
                messagesThreadAdapter.notifyItemRangeChanged(0, messagesThreadAdapter.itemCount)
            }
            retryMessages.observe(viewLifecycleOwner) { messageId -> app.chat.MessagesThreadCallback(this@MessagesThreadFragment, 1)(messageId) }

            // showFlagSuccess starts true and is cleared here. So even though reportSuccess stays
            // in the arguments, the success snackbar shows at most once for this fragment
            // instance.
            if (navArgs.reportSuccess && showFlagSuccess) {
                showSnackbar(
                    binding.root,
                    getString(R.string.flag_message_succes)
                )
                // Clearing the menu lets the later call to showAttachmentsMenu (through
                // setupInfoMenu) inflate it again, because its guard then finds no visible items.
                binding.toolbar.menu.clear()
                closeActionMode.postValue(ActionModeState.CLOSED)
                showFlagSuccess = false
            }
        }
        // setupInfoMenu needs messagesThreadAdapter, and observeNewThread needs recipientsAdapter.
        // Both are assigned above, so these calls come last.
        setupInfoMenu()
        observeNewThread()
    }

    override fun initArguments() {
        // Runs only when a thread was passed in. Without one, the screen is a new conversation,
        // which observeNewThread handles.
        navArgs.thread?.let { thread ->
            with(messagesThreadViewModel) {
                selectedThread.value = thread
                // The toolbar names the others, the signed-in user left out.
                viewModelScope.launch { removeSelfFromParticipants(thread) }
                // The order here marks the thread as existing before its info and messages are
                // requested.
                mutableIsNewThread.value = false
                loadThreadInfo(thread)
                mutableThreadStatus.value = ThreadStatus.ExistingThread
                loadMessages(thread.id)
                // Any type other than broadcast, including null, is logged as "Regular". For
                // example, "THREAD_TYPE_BROADCAST" gives "Broadcast", and a null thread type gives
                // "Regular".
                val threadType = when (selectedThread.value?.threadType) {
                    "THREAD_TYPE_BROADCAST" -> "Broadcast"
                    "THREAD_TYPE_DEFAULT" -> "Regular"
                    else -> "Regular"
                }
                val classId = classesRepository.selectedClass.value.data.classId
                val sentMessageParams = SentMessageParams(
                    classId,
                    selectedThread.value?.id ?: "",
                    threadType
                )
                // Logs one ViewChatThread event each time arguments with a thread are read, with
                // the class, section, thread id and type.
                analytics.tracker.logEvent(
                    "ViewChatThread",
                    mapOf(
                        "ClassId" to sentMessageParams.classId,
                        "ProductSection" to sentMessageParams.productSection,
                        "ThreadId" to sentMessageParams.threadId,
                        "ThreadType" to sentMessageParams.threadType,
                    )
                )
            }
        }
    }

    /**
     * Stores the selected thread's id as the last thread, or "" when none is selected.
     */
    private fun saveThreadId() = with(messagesThreadViewModel) {
        messagesThreadRepository.setLastThreadId(
            selectedThread.value?.id ?: ""
        )
    }

    /**
     * With SOFT_INPUT_ADJUST_RESIZE, the window shrinks above the keyboard, so the sender box
     * stays visible while this screen is resumed.
     */
    private fun adjustResizeInput() =
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    /**
     * Hides the keyboard and restores SOFT_INPUT_ADJUST_PAN for the screens shown after this one.
     */
    private fun resetInputMode() {
        hideKeyboard(binding.root, null)
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Registered as a field, so registration happens while the fragment is being constructed, as
     * the Activity Result API requires. Only RESULT_OK saves the pending URL's file to the
     * document the user picked. A cancel saves nothing.
     */
    private val downloadLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mediaHelper.saveFile(pendingAttachmentUrl, result.data?.data)
            }
        }
    /**
     * Holds the URL from downloadAttachment until the result arrives. A second download started
     * before then overwrites it.
     */
    private var pendingAttachmentUrl: String = ""
    private var showFlagSuccess = true

    companion object {
        /**
         * The position the attachment viewer opens at: the first and only attachment passed.
         */
        const val DEFAULT_INT = 0
    }

    override fun downloadAttachment(attachment: Attachment) {
        pendingAttachmentUrl = attachment.url
        launchDocumentSave(downloadLauncher, attachment.name, attachment.contentType)
    }

    /**
     * Works on a copy of the current list. The server copy is deleted only if the attachment is in
     * the list; errors from that flow are caught and dropped, so the local list changes either
     * way. The value is assigned again even when nothing was removed.
     */
    override fun removeAttachment(attachment: Attachment) {
        with(messagesThreadViewModel) {
            val attachments = ArrayList<Attachment>()
            attachments.addAll(mutableAttachments.value ?: emptyList())
            if (attachments.contains(attachment)) {
                attachments.remove(attachment)
                attachmentsRepository.deleteAttachments("chat_threads", listOf(attachment.id))
                    .catch { }
                    .launchIn(viewModelScope)
            }
            mutableAttachments.value = attachments
        }
    }

    /**
     * Same as removeAttachment, but for the draft attachments list.
     */
    override fun discardAttachment(attachment: Attachment) {
        with(messagesThreadViewModel) {
            val attachments = ArrayList<Attachment>()
            attachments.addAll(mutableDraftAttachments.value ?: emptyList())
            if (attachments.contains(attachment)) {
                attachments.remove(attachment)
                attachmentsRepository.deleteAttachments("chat_threads", listOf(attachment.id))
                    .catch { }
                    .launchIn(viewModelScope)
            }
            mutableDraftAttachments.value = attachments
        }
    }

    override fun openAttachment(attachment: Attachment) {
        // The viewer always gets a one-item array, opened at position 0.
        val controller = binding.root.findNavController()
        val attachments: Collection<Attachment> = arrayListOf(attachment)
        val bundle = Bundle()
        bundle.putParcelableArray("attachments", attachments.toTypedArray())
        bundle.putInt("position", DEFAULT_INT)
        controller.navigate(R.id.attachment_graph, bundle, null, null)
    }

    override fun showAttachmentOptions(
        message: MessageUI,
        attachment: Attachment,
        myMessage: Boolean
    ) {
        // The sheet gets the flagging flag, the user id and the message. The option chosen goes to
        // the view model with the attachment and the message.
        val fragmentManager = childFragmentManager
        val isFlaggingEnabled = messagesThreadViewModel.flagManager.isEnabled("flagged_messages")
        val userId = messagesThreadViewModel.roomsInfo.userId
        val dialog = AttachmentOptionsBottomSheetDialog()
        dialog.isFlaggingEnabled = isFlaggingEnabled
        dialog.userId = userId
        dialog.message = message
        dialog.onAttachmentOptionSelected = { option ->
            messagesThreadViewModel.onAttachmentOptionSelected(option, attachment, message)
        }
        dialog.isMyMessage = myMessage
        dialog.show(fragmentManager, AttachmentOptionsBottomSheetDialog::class.simpleName)
    }

    override fun initViews() {
        // run only sets the receiver; the call itself is initArguments.
        messagesThreadViewModel.run {
            initArguments()
        }
    }

    override fun onDestroy() {
        // Saved before super.onDestroy, while the view model can still be read.
        saveThreadId()
        super.onDestroy()
    }

    override fun onResume() {
        adjustResizeInput()
        super.onResume()
    }

    override fun onStop() {
        resetInputMode()
        super.onStop()
    }

    // Jobs 40-41: an attachment's options, the thread's attachments from the toolbar.

    /** An attachment's options sheet: open it, or download it to a document the user picks. */
    private fun observeAttachmentOptions() {
        messagesThreadViewModel.attachmentOptionSelected.observe(viewLifecycleOwner) { picked ->
            val (option, attachment) = picked ?: return@observe
            // Handled once: a view made again (back from the viewer) does not act on it again.
            messagesThreadViewModel.attachmentOptionSelected.value = null
            // Options other than OPEN and DOWNLOAD are consumed but do nothing.
            when (option) {
                AttachmentOptionsBottomSheetDialog.OPEN -> openAttachment(attachment)
                AttachmentOptionsBottomSheetDialog.DOWNLOAD -> downloadAttachment(attachment)
            }
        }
    }

    /** As MessagesThreadCallback mode 8 does for a thread that is ready: the attachments menu in the toolbar. */
    private fun showAttachmentsMenu() {
        // Only an existing thread gets the menu, and only while the toolbar has no visible items.
        // That stops it being inflated twice.
        if (navArgs.thread == null || binding.toolbar.menu.hasVisibleItems()) return
        binding.toolbar.inflateMenu(R.menu.messages_attachments_menu)
        binding.toolbar.menu.findItem(R.id.attachments_menu).setOnMenuItemClickListener {
            openAttachmentsView()
            true
        }
    }

    /**
     * Passes the selected thread's id, or "" when none is selected.
     */
    fun openAttachmentsView() {
        findNavController().navigate(
            R.id.messagesThreadAttachmentsFragment,
            bundleOf("threadId" to (messagesThreadViewModel.selectedThread.value?.id ?: ""))
        )
    }

    // A thread's members, a message's details and following the thread (jobs 46-48).

    /** The toolbar's Members (ToolbarMenuListener mode 0) and Follow or Unfollow (ClickHandler case 9). */
    private fun setupInfoMenu() {
        showAttachmentsMenu()
        // Without a members item, everything below is skipped, including the load-state listener
        // and the follow load. This happens when no menu was inflated, as for a new thread.
        val members = binding.toolbar.menu.findItem(R.id.members_menu) ?: return
        members.setOnMenuItemClickListener(app.chat.ToolbarMenuListener(this, 0))
        val follow = binding.toolbar.menu.findItem(R.id.follow_menu)
        follow.setOnMenuItemClickListener { app.main.coroutines.ClickHandler(9, this).onClick(null); true }
        // The follow item reads Unfollow only when isFollowing is true. Null info shows Follow.
        threadViewModel.threadInfo.observe(viewLifecycleOwner) { info ->
            follow.setTitle(if (info?.isFollowing == true) R.string.chat_info_unfollow else R.string.chat_info_follow)
        }
        threadViewModel.followFailed.observe(viewLifecycleOwner, EventObserver {
            showSnackbar(binding.root, getString(R.string.chat_info_follow_failed))
        })
        // isFetchingMessagesList is true exactly while the paging refresh state is Loading.
        messagesThreadAdapter.addLoadStateListener { threadViewModel.isFetchingMessagesList.value = it.refresh is LoadState.Loading }
        navArgs.thread?.let { threadViewModel.loadThreadFollow(it.id) }
    }

    // Attachments of the message being written (jobs 38, 77).

    /**
     * The sender box's attach button opens the attachments sheet (ClickHandler case 14); the
     * limit notices and refused uploads show as snackbars.
     */
    private fun setupAttachments() {
        // A content of 0 means no message. Otherwise, the content is a string resource shown as a
        // snackbar.
        viewLifecycleOwner.lifecycleScope.launch {
            messagesThreadViewModel.attachmentsState.collect { event ->
                event.getContentIfNotHandled()?.takeIf { it != 0 }?.let { showSnackbar(binding.root, getString(it)) }
            }
        }
        // Each refused upload is split into its name and reason for the format string.
        messagesThreadViewModel.uploadRefused.observe(viewLifecycleOwner, EventObserver { (name, reason) ->
            showSnackbar(binding.root, getString(R.string.attachment_upload_failed, name, reason))
        })
    }

    /**
     * The sheet's picks: links join the message at once; files are uploaded, as many as the limit
     * leaves room for, and the limit is told for the rest.
     */
    fun onAttachmentsSelected(picked: List<Attachment>) {
        val (links, files) = picked.partition { it.isLink }
        if (links.isNotEmpty()) {
            // Links need no upload, so they are appended to the current attachments at once.
            messagesThreadViewModel.mutableAttachments.value = messagesThreadViewModel.attachments.value.orEmpty() + links
        }
        // The room left is the limit minus the files already attached and those still uploading,
        // floored at 0 so take and drop never get a negative count. For example, with a limit of
        // 5, 2 attached and 1 uploading, the room is 2. Picking 4 files uploads 2 and notifies for
        // the rest.
        val room = (MessagesThreadViewModel.MAX_FILES - messagesThreadViewModel.fileAttachments.value.orEmpty().size -
            messagesThreadViewModel.filesUploading.get()).coerceAtLeast(0)
        files.take(room).forEach { sendFileAttachment(Uri.parse(it.url)) }
        // Only the first file over the limit decides the notice: an image gives the image notice,
        // anything else the document notice.
        files.drop(room).firstOrNull()?.let { left ->
            viewLifecycleOwner.lifecycleScope.launch {
                if (AttachmentType.resolve(left.contentType) == AttachmentType.IMAGE) messagesThreadViewModel.notifyMaxImages()
                else messagesThreadViewModel.notifyMaxDocuments()
            }
        }
    }

    /** Uploads the file at [uri] into the thread (AttachmentUploader). */
    @Suppress("UNCHECKED_CAST")
    fun sendFileAttachment(uri: Uri) {
        // The counter goes up before the upload starts, so a pick made in the meantime already
        // counts this file. The upload runs in the fragment's scope, not the view's.
        messagesThreadViewModel.filesUploading.incrementAndGet()
        lifecycleScope.launch(block = AttachmentUploader(this, uri, null) as suspend CoroutineScope.() -> Unit)
    }

    // A message's options (jobs 42-45): reply, edit, delete, copy, translate, report, remove a flag.

    fun getThreadViewModel(): MessagesThreadViewModel = messagesThreadViewModel

    /** Whether the thread shows the translation credits instead of its participants (mode 8). */
    val flagManager get() = app.chat.TranslationsFlag(messagesThreadViewModel.flagManager)

    /**
     * Every collector here runs in the view lifecycle scope and stops with the view.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            messagesThreadViewModel.messageOptions.collect { app.chat.MessagesThreadCallback(this@MessagesThreadFragment, 9)(it) }
        }
        // A report asked for (ThreadItemCollector) opens the report screen for the message.
        owner.lifecycleScope.launch {
            // The report screen gets the message and the thread from the arguments, which may be
            // null.
            messagesThreadViewModel.navigationEvents.filterIsInstance<app.chat.ThreadMessageLoad>().collect { event ->
                findNavController().navigate(
                    R.id.reportMessageFragment,
                    androidx.core.os.bundleOf("item" to event.message, "thread" to navArgs.thread)
                )
            }
        }
        messagesThreadViewModel.dialogState.observe(owner) { app.chat.MessagesThreadCallback(this, 6)(it) }
        // The thread's events (t_2 case 8): a message not sent, a flag to remove, a message's
        // details, its translation and the original again, an error.
        owner.lifecycleScope.launch {
            messagesThreadViewModel.navigationEvents.filterIsInstance<app.chat.MessageEvent>().collect(androidx.databinding.t_2(8, this@MessagesThreadFragment))
        }
        owner.lifecycleScope.launch {
            // When no message is being answered, the hint goes back to the default prompt.
            messagesThreadViewModel.answering.collect { message ->
                binding.senderBox.messageEditText.hint = message?.let { getString(R.string.reply_to, it.createdBy.fullName) }
                    ?: getString(R.string.type_message)
            }
        }
    }

    /** Reporting a message, or removing its flag once it is reported. */
    fun toggleMessageFlag(message: MessageUI) {
        // A flagged message is emitted as a Remove event into navigationEvents, the same stream
        // onViewCreated filters for MessageEvent. A message that is not flagged is reported
        // through the view model.
        if (message.isFlagged) {
            viewLifecycleOwner.lifecycleScope.launch { messagesThreadViewModel.navigationEvents.emit(app.chat.MessageEvent.Remove(message)) }
        } else {
            messagesThreadViewModel.handleAction(app.mapping.ReportItem(message))
        }
    }

    fun toggleTranslation(message: MessageUI) = messagesThreadViewModel.handleAction(app.chat.TranslateMessage(message.id))

    fun toggleOriginalText(message: MessageUI) = messagesThreadViewModel.handleAction(app.chat.ShowOriginalText(message))

    /** The options sheet offers no archive; the option changes nothing. */
    fun toggleMessageArchive(message: MessageUI) = Unit

    /** The message's text goes to the sender box, and what is sent next replaces it. */
    fun editMessage(message: MessageUI) {
        // Answering is cleared, so the next send is an edit and not a reply.
        messagesThreadViewModel.answering.value = null
        messagesThreadViewModel.editing.value = message
        binding.senderBox.messageEditText.setText(message.content)
    }

    fun copyMessage(message: MessageUI) {
        val clipboard = requireContext().getSystemService(android.content.ClipboardManager::class.java)
        // The clip's label is the author's name, and its text is the message content.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(message.createdBy.fullName, message.content))
        showSnackbar(binding.root, getString(R.string.message_copied))
    }

    // Named by the thread's callback (MessagesThreadCallback) for other parts' modes.
    suspend fun loadThreadMessages() = navArgs.thread?.let { messagesThreadViewModel.loadMessages(it.id) }

    // A new conversation, opened from the class's threads without a thread: the class's
    // people to pick (as MessagesThreadCallback modes 11 and 2 show them), the thread found with
    // the picked ones, or created by the first message sent.
    private fun observeNewThread() = with(messagesThreadViewModel) {
        // Runs only without a thread argument. initArguments handles an existing thread.
        if (navArgs.thread != null) return@with
        loadRecipients()
        binding.chipGroup.isVisible = true
        attachmentsEvents.observe(viewLifecycleOwner) { recipients ->
            // Guardians and students are offered staff only.
            val staffOnly = roomsInfo.userRole == "guardian" || roomsInfo.userRole == "student"
            // For guardians and students, only recipients whose role equals the staff_type string
            // resource are listed. Everyone else sees the full list.
            recipientsAdapter.submitList(if (staffOnly) recipients.orEmpty().filter { it.role == R.string.staff_type } else recipients)
        }
        binding.recipientsInput.doAfterTextChanged { text ->
            searchQuery.value = text.toString()
            // The people show while a name is typed, or while nobody is picked yet.
            if (!text.isNullOrEmpty() || selectedRecipients.value.isEmpty()) {
                mutableThreadStatus.value = ThreadStatus.NewThread
            } else if (threadStatus.value == ThreadStatus.NewThread) {
                mutableThreadStatus.value =
                    if (selectedThread.value?.id.isNullOrEmpty()) ThreadStatus.CreatingThread else ThreadStatus.ExistingThread
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // drop(1) skips the value present at collection start. Each later selection only adds
            // chips that are missing.
            launch { selectedRecipients.drop(1).collect(::showRecipientChips) }
            launch {
                chatEvents.collect {
                    // Each chat event shows the recipient-limit snackbar with the current maximum.
                    showSnackbar(binding.root, getString(R.string.chat_recipient_limit, maxRecipients.value))
                }
            }
            launch {
                // MessagesThreadCallback mode 3: a thread that can't be looked up closes the screen.
                attachmentsState.drop(1).collect { event ->
                    event.getContentIfNotHandled()?.takeIf { it != 0 }?.let { banner ->
                        showSnackbar(binding.root, getString(banner))
                        // Only the create-thread error banner also leaves the screen. Other
                        // banners only show.
                        if (banner == R.string.error_create_thread_banner_content) findNavController().popBackStack()
                    }
                }
            }
            // Collected in the outer coroutine after the child launches, so the collection
            // suspends here. A thread with an empty id is ignored. Any other thread becomes the
            // existing thread, and its info and messages load.
            selectedThread.filterNotNull().collect { thread ->
                if (thread.id.isEmpty()) return@collect
                mutableThreadStatus.value = ThreadStatus.ExistingThread
                loadThreadInfo(thread)
                loadMessages(thread.id)
            }
        }
    }

    /** The picked recipients as chips, each with a close icon that takes it off. */
    private fun showRecipientChips(recipients: List<RecipientUI>) {
        // A chip is added only for a recipient whose id is not already a chip's tag. Chips leave
        // only through their close icon.
        recipients.filter { item -> binding.chipGroup.children.none { it.tag == item.id } }.forEach { item ->
            val chip = layoutInflater.inflate(R.layout.input_chip, binding.chipGroup, false) as Chip
            chip.tag = item.id
            chip.text = item.fullName
            chip.isClickable = false
            chip.isCheckable = false
            chip.setOnCloseIconClickListener {
                messagesThreadViewModel.removeRecipient(item)
                binding.chipGroup.removeView(chip)
            }
            binding.chipGroup.addView(chip)
        }
        // Empties the input after each update so the next name can be typed.
        binding.inputEditText.apply { hint = ""; setText(""); clearFocus() }
    }

    // Voice memos: the message field's microphone, shown with the flag
    // rooms-messages-voice-memos to a user who isn't a student, opens the voice-memo sheet; the
    // memo recorded goes to the upload as the message's file (MessagesThreadCallback mode 10's work).
    fun recordVoiceMemo() {
        // Cancelling without a recording does nothing. A recorded file is uploaded in the
        // fragment's lifecycle scope, launched on the IO dispatcher.
        RecordAudioMessageFragment().apply {
            dispatchers = DispatchersProvider()
            noFileRecorded = {}
            onStopCallback = { file ->
                this@MessagesThreadFragment.lifecycleScope.launch(Dispatchers.IO) { sendFileAttachment(Uri.fromFile(file as File)) }
            }
        }.show(childFragmentManager, RecordAudioMessageFragment::class.simpleName)
    }
}
