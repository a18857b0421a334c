package com.branelor.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.databinding.t_2
import androidx.lifecycle.viewModelScope
import app.attachments.helpers.AttachmentUtils
import attachments.data.AttachmentsRepository
import base.BaseViewModel
import com.branelor.attachments.provider.domain.Attachment
import events.Event
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.ResourceSuccess

/**
 * View model of the attachments dialog: it follows the creation of an attachment picked in the
 * dialog, which ends in onAttachmentCreated or onAttachmentFailed.
 */
class AttachmentsDialogViewModel(
    val attachmentsRepository: AttachmentsRepository,
    val attachmentUtils: AttachmentUtils
) : BaseViewModel() {

    private val mutableIsUploading = MutableLiveData(false)
    val isUploading: LiveData<Boolean>
        get() = mutableIsUploading

    /**
     * One event per failed creation, so the dialog shows its error once.
     */
    private val mutableUploadFailed = MutableLiveData<Event<Boolean>>()
    val uploadFailed: LiveData<Event<Boolean>>
        get() = mutableUploadFailed

    fun onAttachmentCreated() {
        mutableIsUploading.value = false
    }

    fun onAttachmentFailed() {
        mutableIsUploading.value = false
        mutableUploadFailed.value = Event(true)
    }

    /** The link the server created last, handed on once. */
    val createdLink = MutableLiveData<Event<Attachment>>()

    /**
     * Creates [url] as a link attachment of [scope] ("chat_threads", "assignments"); each result
     * goes through onAttachmentCreated or onAttachmentFailed (t_2 case 6).
     */
    fun createLink(scope: String, url: String) {
        mutableIsUploading.value = true
        viewModelScope.launch {
            attachmentsRepository.createAttachment(scope, "", url, "text/uri-list", 0, url).onEach { result ->
                if (result is ResourceSuccess) createdLink.value = Event(AttachmentUtils.toAttachment(result.data).copy(isLink = true))
            }.collect(t_2(6, this@AttachmentsDialogViewModel))
        }
    }
}
