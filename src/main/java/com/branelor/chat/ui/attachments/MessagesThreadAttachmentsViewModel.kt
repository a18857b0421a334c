package com.branelor.chat.ui.attachments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.attachments.AttachmentStore
import base.BaseViewModel
import com.branelor.chat.ui.models.AttachmentUI
import events.Event
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.ResourceSuccess

/**
 * View model of a thread's attachments screen; the actions chosen for an attachment go through
 * [repository].
 */
class MessagesThreadAttachmentsViewModel(
    val repository: AttachmentStore
) : BaseViewModel() {

    val attachments = MutableLiveData<List<AttachmentUI>>()

    /** A load or a delete that failed, with the server's message. */
    val failure = MutableLiveData<Event<String>>()

    private var threadId = ""

    fun load(threadId: String) {
        this.threadId = threadId
        viewModelScope.launch {
            repository.threadAttachments(threadId)
                .onSuccess { attachments.value = it }
                .onFailure { failure.value = Event(it.message.orEmpty()) }
        }
    }

    /** Once the server has deleted it, the list is read again. */
    fun delete(attachment: AttachmentUI) {
        repository.delete(attachment).onEach {
            if (it is ResourceSuccess) load(threadId) else failure.value = Event(it.message.orEmpty())
        }.launchIn(viewModelScope)
    }
}
