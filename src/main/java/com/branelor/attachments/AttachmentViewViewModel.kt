package com.branelor.attachments

import base.BaseViewModel

/**
 * View model of the attachment viewer; the viewer keeps no state of its own in it.
 */
class AttachmentViewViewModel : BaseViewModel()
