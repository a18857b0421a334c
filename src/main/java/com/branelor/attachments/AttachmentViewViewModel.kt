package com.branelor.attachments

import androidx.lifecycle.ViewModel

/**
 * View model of the attachment viewer; the viewer keeps no state of its own in it.
 */
class AttachmentViewViewModel : ViewModel()
