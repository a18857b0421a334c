package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.main.coroutines.ClickHandler
import com.branelor.chat.ui.models.MessageUI
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Removing a reported message's flag, opened from the message's options sheet; the thread shows
 * the outcome (MessagesThreadCallback mode 6).
 */
@AndroidEntryPoint
class RemoveMessageFlagBottomSheetDialog : Hilt_RemoveMessageFlagBottomSheetDialog() {
    lateinit var message: MessageUI
    lateinit var viewModel: MessagesThreadViewModel

    /** Back closes the sheet (BottomSheetKeyListener mode 0). */
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnKeyListener(app.chat.BottomSheetKeyListener(this@RemoveMessageFlagBottomSheetDialog, 0)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_remove_message_flag_bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is not kept across a re-creation: without its message it closes.
        if (!::message.isInitialized) return dismiss()
        // Taps are ignored while a removal runs (ClickHandler case 11).
        view.findViewById<View>(R.id.removeFlagButton).setOnClickListener(ClickHandler(11, this))
        // The sheet closes once the removal has ended (onFlagRemoved clears isRemovingFlag), as the
        // report screen does after its outcome; the thread shows the outcome.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.isRemovingFlag.dropWhile { !it }.first { !it }; dismiss() }
    }
}
