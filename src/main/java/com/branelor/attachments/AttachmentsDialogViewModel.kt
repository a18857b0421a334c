package com.branelor.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.attachments.helpers.AttachmentUtils
import attachments.data.AttachmentsRepository
import base.BaseViewModel
import events.Event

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
}
