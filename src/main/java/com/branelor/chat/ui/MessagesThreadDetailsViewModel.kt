package com.branelor.chat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.NavigationViewModel
import app.chat.ThreadMapper
import com.branelor.chat.ui.models.MessageUI
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.chat.ThreadListCollector
import kotlinx.coroutines.launch
import app.chat.sync.ChatMessageRepository

class MessagesThreadDetailsViewModel @Inject constructor(
    val repository: ChatMessageRepository,
    val messageThreadMapper: ThreadMapper
) : NavigationViewModel() {

    /** Gives a participant's row its role title. */
    val roleMapper: ThreadMapper
        get() = messageThreadMapper

    /**
     * Public and mutable so the fragment can seed it from its navigation args. It stays null until
     * then.
     */
    val mutableSelectedThread = MutableLiveData<MessageUI?>(null)

    val selectedThread: LiveData<MessageUI?>
        get() = mutableSelectedThread

    /**
     * Starts as an empty list so the first observation submits an empty list, not null.
     */
    @JvmField val mutableUiState = MutableLiveData<List<MessageUI>>(emptyList())

    val uiState: LiveData<List<MessageUI>>
        get() = mutableUiState

    @JvmField val mutableAttachments = MutableLiveData<List<MessageUI>>(emptyList())

    val attachments: LiveData<List<MessageUI>>
        get() = mutableAttachments

    private val mutableIsSending: MutableLiveData<Boolean> = MutableLiveData(false)

    val isSending: LiveData<Boolean>
        get() = mutableIsSending

    private val mutableIsLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val isLoading: LiveData<Boolean>
        get() = mutableIsLoading

    // A message's details.

    /** Whether read receipts have come since the repository began (MessagesThreadDetailsCollector): the details are read again. */
    val shouldListenForChatServerEvents = MutableLiveData<Boolean?>()

    /** Loads the message's replies, and the messages of it and its replies with attachments, into the two lists. */
    fun loadMessageDetails(message: MessageUI) {
        viewModelScope.launch {
            repository.messageDetails(message.id).collect { (replies, withAttachments) ->
                ThreadListCollector(this@MessagesThreadDetailsViewModel, 0).emit(replies.map(messageThreadMapper::toMessageUI))
                ThreadListCollector(this@MessagesThreadDetailsViewModel, 1).emit(withAttachments.map(messageThreadMapper::toMessageUI))
            }
        }
    }
}
