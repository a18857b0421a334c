/*
 * Implements one FlowCollector whose behaviour is chosen by caseIndex, so a single type can
 * collect many unrelated flows. Depending on the index it forwards values to sinks, applies list
 * state on a dispatcher's context, toggles MainActivity menu views, handles chat message events,
 * fills a breadcrumb bar, turns Resource results into view-model updates, or renders the behavior
 * screens. The constructor pairs an index with a target whose runtime type must match that index.
 * Every branch casts target, and most cast value, without a check, so a mismatch throws
 * ClassCastException at emit time. emit handles the simple cases inline, sends Resource values to
 * handleUiState and BehaviorUiState values to renderBehaviorState, and both of those switch on
 * caseIndex again to pick the target type.
 */
package androidx.databinding

import resource.ResourceError
import resource.ResourceSuccess
import app.callbacks.i
import android.view.View
import androidx.lifecycle.lifecycleScope
import attachments.AttachmentMappers
import behavior.BehaviorUiState
import behaviorstate.LoadingStatus
import breadcrumb.BreadCrumb
import channels.SignalSink
import channels.ValueSink
import chat.FailedMessageAction
import app.chat.MessageEvent
import chat.OpenMessage
import chat.ScrollMessagesBlock
import chat.ShowMessageDetails
import chatmodels.ThreadMember
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmissionHistoryViewModel
import com.branelor.attachments.AttachmentsDialogViewModel
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.chat.ui.MessageFailedBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.MessagesThreadMembersViewModel
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.pbis.behavior.BehaviorActivityLogFragment
import com.branelor.pbis.behavior.StudentNotesFragment
import com.branelor.pbis.behavior.StudentOverviewFragment
import com.branelor.riodell.R
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.ApplyListState
import listing.ListState
import listing.ProducerChannel
import listing.StateDispatcher
import logging.Logger
import navigation.MenuState
import navigation.MenuStates
import notesstate.NotesStatus
import resource.Resource
import settings.ChatConfiguration
import sorting.RecipientSelectors
import submission.SubmissionHistories
import submissionui.HistoryItemUi
import submissionui.HistorySubmissionUi
import ui.OverviewStatus
import ui.UiExtensions
import util.ArgumentUtils

/**
 * Holds no mutable state of its own. Both fields are fixed at construction, so an instance's
 * behaviour never changes after it is created.
 */
class t_2 : FlowCollector<Any?> {

    // Selects which of the collectors below this instance acts as.
    val caseIndex : Int

    /**
     * The object each branch acts on. Its required type depends on caseIndex: for example, index 4
     * needs a MainActivity, index 12 a DocumentsFragment and index 11 a suspending function.
     */
    val target : Any?


    constructor(caseIndex : Int, target : Any?) : super() {
        this.caseIndex = caseIndex
        this.target = target
    }

    /**
     * Shortcut for index 1. emit casts this channel to ValueSink, so at runtime it must also be a
     * ValueSink or every emit fails.
     */
    constructor(channel : ProducerChannel) : super() {
        this.caseIndex = 1
        this.target = channel
    }

    /**
     * Any index not listed below, including negative values and values above 14, falls into the
     * else branch. That branch calls renderBehaviorState, which treats the target as a
     * StudentOverviewFragment.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The emitted value is ignored in this branch; only state reached through the
                // target is used.
                val listener = target as w_2
                val weakListener = listener.c
                val binding = weakListener.get() as r_2?

                // The binding is gone, so the listener is no longer needed.
                if (binding == null) {
                    weakListener.a()
                }

                // current is the same object as weakListener, read again from the listener. The
                // middle argument passed to l is always 0.
                if (binding != null) {
                    val current = listener.c
                    binding.l(current.b, 0, current.c)
                }

            }
            1 -> {
                (target as ValueSink).send(value)
            }
            // The value is cast to Unit, so this branch only accepts flows of Unit; any other
            // value throws.
            2 -> {
                (target as SignalSink).signal(value as Unit)
            }
            3 -> {
                val state = value as ListState
                val dispatcher = target as StateDispatcher
                // withContext suspends emit until ApplyListState has run on the dispatcher's
                // context. Because of that, the upstream flow cannot deliver the next state before
                // this one has been applied.
                withContext(
                    dispatcher.context,
                    ApplyListState(state, dispatcher, null) as suspend CoroutineScope.() -> Unit
                )
            }
            4 -> {
                val destination = value as MenuState
                val activity = target as MainActivity

                // Every menu state is logged through its toString before any view changes. The
                // empty argument array is wrapped in another array, so the logger receives one
                // element that is itself an empty array.
                val message = destination.toString()
                val args = arrayOf<Any?>()
                val wrappedArgs = arrayOf<Any?>(args)
                Logger.instance.i(null, message, wrappedArgs)

                // SHOW_ROOMS_CLASSES and SHOW_SECONDARY_MENU still respect the activity's hide
                // settings, while the two HIDE states force views to GONE regardless. Any other
                // MenuState leaves both views unchanged.
                if (destination == MenuStates.SHOW_ROOMS_CLASSES) {
                    activity.binding.tvMenuAndRoomsClasses.visibility =
                        if (ArgumentUtils.orFalse(activity.viewModel.hideRoomsClasses.value)) View.GONE else View.VISIBLE
                } else if (destination == MenuStates.SHOW_SECONDARY_MENU) {
                    activity.binding.tvMenuSecondary.visibility =
                        if (activity.hideSecondaryMenu) View.GONE else View.VISIBLE
                } else if (destination == MenuStates.HIDE_SECONDARY_MENU) {
                    activity.binding.tvMenuSecondary.visibility = View.GONE
                } else if (destination == MenuStates.HIDE_ALL) {
                    activity.binding.tvMenuAndRoomsClasses.visibility = View.GONE
                    activity.binding.tvMenuSecondary.visibility = View.GONE
                }

            }
            // Indexes 5, 6, 7, 9 and 10 all pass Resource values to handleUiState, which picks the
            // view model by caseIndex.
            5 -> {
                handleUiState(value as Resource<*>)
            }
            6 -> {
                handleUiState(value as Resource<*>)
            }
            7 -> {
                handleUiState(value as Resource<*>)
            }
            8 -> {
                // Error and Scroll are matched by equality and the other events by type. An event
                // that matches none of the branches is ignored.
                val event = value as MessageEvent

                if (event is MessageEvent.Remove) {
                    val fragment = target as MessagesThreadFragment
                    val manager = fragment.childFragmentManager
                    val message = event.message
                    val model = fragment.viewModel
                    // The dialog receives the message and the fragment's view model before show.
                    // It is added to the child fragment manager, tagged with the dialog class's
                    // simple name.
                    val dialog = RemoveMessageFlagBottomSheetDialog()
                    dialog.message = message
                    dialog.viewModel = model
                    dialog.show(manager, RemoveMessageFlagBottomSheetDialog::class.simpleName)
                } else if (event is MessageEvent.Open) {
                    val fragment = target as MessagesThreadFragment
                    fragment.viewModel.dispatch(OpenMessage(event.message, fragment.args.thread))
                } else if (event is MessageEvent.RevertTranslation) {
                    val messagesThreadAdapter = (target as MessagesThreadFragment).messagesThreadAdapter
                    val messageId = event.messageId
                    // Searches the adapter's current snapshot for the message. When the message is
                    // not loaded, index is -1 and nothing changes.
                    val index = messagesThreadAdapter.snapshot().indexOfFirst { it?.id == messageId }

                    if (index >= 0) {
                        // The item is read again with peek and its id is checked before it is
                        // changed. Only that row is rebound through notifyItemChanged.
                        val item = messagesThreadAdapter.peek(index)
                        if (item != null && item.id == messageId) {
                            item.translated = false
                            messagesThreadAdapter.notifyItemChanged(index)
                        }
                    }
                } else if (event is MessageEvent.Translating) {
                    val fragment = target as MessagesThreadFragment
                    // The success snackbar is shown even when the message is not found in the
                    // adapter below.
                    UiExtensions.showSnackbar(fragment.binding.root, R.string.success_translating_message, false)
                    val messagesThreadAdapter = fragment.messagesThreadAdapter
                    val messageId = event.messageId
                    val context = fragment.requireContext()
                    val content = event.content
                    val index = messagesThreadAdapter.snapshot().indexOfFirst { it?.id == messageId }

                    if (index >= 0) {
                        val item = messagesThreadAdapter.peek(index)
                        if (item != null && item.id == messageId) {
                            // When content fails hasText, translation stays null and the row shows
                            // the translating_message placeholder. The item is still marked as
                            // translated.
                            val translation = if (ArgumentUtils.hasText(content)) content else null
                            val placeholder = context.getString(R.string.translating_message)
                            item.contentTranslation = translation ?: placeholder
                            item.translated = true
                            messagesThreadAdapter.notifyItemChanged(index)
                        }
                    }
                } else if (event is MessageEvent.Failed) {
                    val fragment = target as MessagesThreadFragment
                    val manager = fragment.childFragmentManager
                    // Two FailedMessageAction objects wrap the same fragment and event and differ
                    // only in their last argument. The one built with 0 is wired to the delete
                    // choice and the one built with 1 to resend.
                    val onDeleteMessageSelected = FailedMessageAction(fragment, event, 0)
                    val onResendMessageSelected = FailedMessageAction(fragment, event, 1)
                    val dialog = MessageFailedBottomSheetDialog()
                    dialog.onDeleteMessageSelected = onDeleteMessageSelected
                    dialog.onResendMessageSelected = onResendMessageSelected
                    dialog.show(manager, MessageFailedBottomSheetDialog::class.simpleName)
                } else if (event == MessageEvent.Error) {
                    val fragment = target as MessagesThreadFragment
                    val root = fragment.binding.root
                    val text = fragment.getString(R.string.error_banner_content)
                    UiExtensions.showSnackbarMessage(root, text, true)
                } else if (event is MessageEvent.ParticipantLimit) {
                    val fragment = target as MessagesThreadFragment
                    val root = fragment.binding.root
                    val text = fragment.getString(R.string.max_chat_participants_reached)
                    UiExtensions.showSnackbarMessage(root, text, true)
                } else if (event is MessageEvent.Details) {
                    val fragment = target as MessagesThreadFragment
                    fragment.viewModel.dispatch(ShowMessageDetails(event.message, fragment.args.thread))
                } else if (event == MessageEvent.Scroll) {
                    val fragment = target as MessagesThreadFragment
                    val owner = fragment.viewLifecycleOwner
                    // The scroll runs in a new coroutine on the view lifecycle scope. emit
                    // therefore returns without waiting for it, and the scroll is cancelled if the
                    // fragment's view is destroyed.
                    owner.lifecycleScope.launch(
                        block = ScrollMessagesBlock(fragment, null) as suspend CoroutineScope.() -> Unit
                    )
                }

            }
            9 -> {
                handleUiState(value as Resource<*>)
            }
            10 -> {
                handleUiState(value as Resource<*>)
            }
            // Generic case: the target is a suspending function, and emit waits for it to finish
            // with each value.
            11 -> {
                (target as suspend (Any?) -> Unit).invoke(value)
            }
            12 -> {
                val folders = value as List<DocumentFolder>
                val breadCrumbView = (target as DocumentsFragment).binding.breadCrumbView

                // Each folder becomes one crumb, in the same order, and a null folderName becomes
                // an empty label. For example, folders named null and Math give crumbs labelled ""
                // and "Math".
                val crumbs = folders.map {
                    BreadCrumb(
                        it.folderName ?: "",
                        it.folderId
                    )
                }
                breadCrumbView.setBreadCrumbList(crumbs as MutableList<BreadCrumb>)

            }
            13 -> {
                renderBehaviorState(value as BehaviorUiState)
            }
            14 -> {
                renderBehaviorState(value as BehaviorUiState)
            }
            else -> {
                renderBehaviorState(value as BehaviorUiState)
            }
        }
    }

    /**
     * Only ResourceSuccess and, for indexes 6 and 7, ResourceError have any effect; any other
     * Resource subtype is ignored.
     */
    suspend fun handleUiState(message: Resource<*>) {

        when (caseIndex) {
            5 -> {

                val model = target as SubmissionHistoryViewModel

                if (message is ResourceSuccess) {
                    val data = message.data as SubmissionHistories
                    val liveData = model.submissionHistory
                    val submissionHistories = ArrayList<HistoryItemUi>()

                    // map is used only for its side effect of adding to submissionHistories,
                    // giving one HistoryItemUi per history in the original order.
                    data.histories.map { submissionHistory ->
                        val submission = submissionHistory.submission
                        val submissionUi = HistorySubmissionUi(
                            submission.type,
                            AttachmentMappers.toUi(submission.attachments),
                            submission.text,
                            submission.url,
                            submission.title,
                            submission.grade
                        )
                        val date = submissionHistory.submittedAt
                        // The label joins the output of formatDate, called with true, and
                        // formatTime around a literal " at ".
                        submissionHistories.add(
                            HistoryItemUi(
                                submissionHistory.id,
                                submissionHistory.status,
                                submissionUi,
                                "${UiExtensions.formatDate(date, true)} at ${UiExtensions.formatTime(date)}"
                            )
                        )
                    }
                    // The list is handed to submissionHistory only after every item has been
                    // built.
                    liveData.i(submissionHistories)
                }

            }
            6 -> {

                val model = target as AttachmentsDialogViewModel

                // Success calls onAttachmentCreated and error calls onAttachmentFailed; any other
                // state calls neither.
                if (message is ResourceSuccess) {
                    model.onAttachmentCreated()
                }

                if (message is ResourceError) {
                    model.onAttachmentFailed()
                }

            }
            7 -> {

                val model = target as LoginViewModel

                if (message is ResourceSuccess) {
                    val data = message.data as ChatConfiguration

                    // The guardian setting is kept only while the feature settings are enabled.
                    // Otherwise it is set to null, so the student setting decides.
                    var guardian: Boolean? = data.flaggedMessagesRoles?.guardian

                    if (!model.featureRepository.settings.value.isEnabled()) {
                        guardian = null
                    }

                    val student = ArgumentUtils.orFalse(data.flaggedMessagesRoles?.student)
                    // Worked cases: with settings enabled and guardian true, the result is true
                    // whatever student holds; guardian false gives false. With guardian null, or
                    // with settings disabled, the result falls back to the student value after
                    // orFalse.
                    val flaggedMessages: Boolean = guardian ?: student

                    val flags = model.featureFlags
                    // The flag is written with SharedPreferences apply, which does not wait for
                    // the disk write. The other two values go through putValue.
                    flags.sharedPreferences.edit().putBoolean("flagged_messages", flaggedMessages).apply()
                    flags.putValue(data.chatMaxParticipants, "chat_max_participants")
                    flags.putValue(data.enabledBehavior, "enabled_behavior")
                }

                if (message is ResourceError) {
                    val flags = model.featureFlags
                    // On error, flagged_messages is forced to false, while chat_max_participants
                    // and enabled_behavior keep whatever they held before.
                    flags.sharedPreferences.edit().putBoolean("flagged_messages", false).apply()
                }

            }
            9 -> {

                val model = target as MessagesThreadMembersViewModel

                if (message is ResourceSuccess) {
                    val liveData = model.members
                    // Members are mapped to RecipientUI, sorted by the primary key and then the
                    // secondary key, and the current user is removed last. Filtering after sorting
                    // leaves the order of the remaining members unchanged.
                    val recipients = (message.data as Iterable<ThreadMember>).map { member ->
                        model.recipientMapper.toRecipientUi(member)
                    }
                    val members = recipients
                        .sortedWith(
                            compareBy<RecipientUI>(
                                RecipientSelectors.PRIMARY_KEY,
                                RecipientSelectors.SECONDARY_KEY
                            )
                        )
                        .filterNot { it.userId == model.currentUser.id }
                    liveData.value = members
                }

            }
            else -> {

                // Reached from emit only with index 10. The current user is removed before
                // mapping, and the members keep their original order with no sorting.
                val model = target as MessagesThreadViewModel

                if (message is ResourceSuccess) {
                    val details = message.data as ThreadDetails
                    val liveData = model.recipients
                    val others = details.members.filterNot { it.userId == model.currentUser.id }
                    val thread = others.map { member -> model.recipientMapper.toRecipientUi(member) }
                    liveData.value = thread
                }

            }
        }
    }

    /**
     * Reached from emit with index 13, index 14, or any index that has no branch of its own.
     */
    fun renderBehaviorState(state: BehaviorUiState) {

        when (caseIndex) {
            13 -> {
                val fragment = target as BehaviorActivityLogFragment

                // Any status other than LOADING counts as finished here. An error state therefore
                // also shows the content container, with activityLogs deciding between the empty
                // view and the list.
                if (state.status == LoadingStatus.LOADING) {
                    fragment.binding.loadingIndicator.visibility = View.VISIBLE
                    fragment.binding.contentContainer.visibility = View.GONE
                } else {
                    fragment.binding.loadingIndicator.visibility = View.GONE
                    fragment.binding.contentContainer.visibility = View.VISIBLE
                    val behaviorLogs = state.activityLogs

                    if (behaviorLogs.isEmpty()) {
                        fragment.binding.emptyView.visibility = View.VISIBLE
                        fragment.binding.activityList.visibility = View.GONE
                        fragment.binding.activityHeader.visibility = View.GONE
                    } else {
                        fragment.binding.emptyView.visibility = View.GONE
                        fragment.binding.activityList.visibility = View.VISIBLE
                        fragment.binding.activityHeader.visibility = View.VISIBLE
                        // submitList is called only for a non-empty list. An empty result leaves
                        // the adapter's previous items in place behind the hidden list.
                        fragment.adapter.submitList(behaviorLogs)
                    }
                }
            }
            14 -> {
                val fragment = target as StudentNotesFragment
                val status = state.status

                // There are three outcomes. LOADING shows only the spinner. NotesStatus.LOADED
                // fills the list or the empty view and sets the add-note button. Any other status
                // shows the list without touching the empty view or the button.
                if (status == LoadingStatus.LOADING) {
                    fragment.binding.notesList.visibility = View.GONE
                    fragment.binding.loadingIndicator.visibility = View.VISIBLE
                } else if (status == NotesStatus.LOADED) {
                    fragment.binding.notesList.visibility = View.VISIBLE
                    fragment.binding.loadingIndicator.visibility = View.GONE

                    val notes = state.notes

                    // notesList is first made visible and then hidden again when notes is empty,
                    // so only the last assignment takes effect.
                    if (notes.isEmpty()) {
                        fragment.binding.notesList.visibility = View.GONE
                        fragment.binding.emptyView.visibility = View.VISIBLE
                    } else {
                        fragment.binding.notesList.visibility = View.VISIBLE
                        fragment.binding.emptyView.visibility = View.GONE
                        fragment.notesAdapter.submitList(notes)
                    }
                    fragment.binding.addNoteButton.visibility = if (state.showAddNote) View.VISIBLE else View.GONE
                } else {
                    fragment.binding.notesList.visibility = View.VISIBLE
                    fragment.binding.loadingIndicator.visibility = View.GONE
                }
            }
            else -> {
                val fragment = target as StudentOverviewFragment
                val status = state.status

                if (status == LoadingStatus.LOADING) {
                    fragment.binding.contentContainer.visibility = View.GONE
                    fragment.binding.loadingIndicator.visibility = View.VISIBLE
                } else if (status == OverviewStatus.LOADED) {
                    fragment.binding.contentContainer.visibility = View.GONE.let { View.VISIBLE }
                    fragment.binding.loadingIndicator.visibility = View.GONE

                    val avatar = fragment.binding.ivAvatar
                    val studentUser = state.student
                    // Passes the avatar view, the student's avatar URL and name, and two colour
                    // resources in one call. A null student passes null for both the URL and the
                    // name.
                    c_2.z(
                        avatar,
                        studentUser?.avatarUrl,
                        studentUser?.name,
                        R.color.tan10,
                        R.color.primaryPurple
                    )
                    fragment.binding.studentName.text = studentUser?.name
                    fragment.binding.studentPoints.text = (studentUser?.points).toString()

                    val recyclerViewEntries = state.overviewItems

                    // Only a non-empty overviewItems list reaches the adapter. Otherwise the empty
                    // view replaces behaviorList and the adapter keeps its earlier items.
                    if (recyclerViewEntries.isNotEmpty()) {
                        fragment.adapter.submitList(recyclerViewEntries)
                        fragment.binding.emptyView.visibility = View.GONE
                        fragment.binding.behaviorList.visibility = View.VISIBLE
                    } else {
                        fragment.binding.emptyView.visibility = View.VISIBLE
                        fragment.binding.behaviorList.visibility = View.GONE
                    }
                } else {
                    // Statuses other than LOADING and OverviewStatus.LOADED only reveal the
                    // content and hide the spinner. The student fields and the list stay as they
                    // were.
                    fragment.binding.contentContainer.visibility = View.VISIBLE
                    fragment.binding.loadingIndicator.visibility = View.GONE
                }
            }
        }
    }
}
