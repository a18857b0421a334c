package com.branelor.chat.ui.attachments

import app.chat.attachments.AttachmentStore
import base.BaseViewModel

/**
 * View model of a thread's attachments screen; the actions chosen for an attachment go through
 * [repository].
 */
class MessagesThreadAttachmentsViewModel(
    val repository: AttachmentStore
) : BaseViewModel()
