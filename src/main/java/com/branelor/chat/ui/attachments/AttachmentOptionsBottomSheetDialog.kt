package com.branelor.chat.ui.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.chat.binding.AttachmentOptionsBottomSheetDialogBinding
import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The options of an attachment. A message's attachment (with [message] set, on the thread) is
 * opened or downloaded; one of a thread's attachments screen is opened, shared or deleted. The
 * option picked goes to [onAttachmentOptionSelected]: [OPEN], [SHARE], [DELETE] or [DOWNLOAD].
 */
class AttachmentOptionsBottomSheetDialog : BottomSheetDialogFragment() {
    var isFlaggingEnabled = false
    var userId = ""
    var message: MessageUI? = null
    var isMyMessage = false
    var onAttachmentOptionSelected: (Int) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AttachmentOptionsBottomSheetDialogBinding.inflate(inflater, container, false)
        val onThread = message != null
        binding.optionShare.isVisible = !onThread
        binding.optionDelete.isVisible = !onThread
        binding.optionDownload.isVisible = onThread
        listOf(binding.optionOpen to OPEN, binding.optionShare to SHARE, binding.optionDelete to DELETE, binding.optionDownload to DOWNLOAD)
            .forEach { (view, option) ->
                view.setOnClickListener {
                    dismiss()
                    onAttachmentOptionSelected(option)
                }
            }
        return binding.root
    }

    companion object {
        const val OPEN = 0
        const val SHARE = 1
        const val DELETE = 2
        const val DOWNLOAD = 3
    }
}
