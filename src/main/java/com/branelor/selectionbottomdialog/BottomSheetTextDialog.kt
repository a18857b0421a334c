package com.branelor.selectionbottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.branelor.riodell.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import selection.dialog.DialogButtonClickListener

/**
 * A sheet with a title, a message and an accept button (with a cancel button when its text is
 * given), from the arguments "title", "message", "accept_text" and "cancel_button"; accept runs
 * [onAcceptDialogAction], either button closes it (DialogButtonClickListener).
 */
class BottomSheetTextDialog : BottomSheetDialogFragment() {

    var onAcceptDialogAction: () -> Any? = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_text_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        view.findViewById<TextView>(R.id.text_dialog_title).text = args.getString("title")
        view.findViewById<TextView>(R.id.text_dialog_message).text = args.getString("message")
        view.findViewById<TextView>(R.id.text_dialog_accept).apply {
            text = args.getString("accept_text")
            setOnClickListener(DialogButtonClickListener(this@BottomSheetTextDialog, 0))
        }
        view.findViewById<TextView>(R.id.text_dialog_cancel).apply {
            text = args.getString("cancel_button")
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener(DialogButtonClickListener(this@BottomSheetTextDialog, 1))
        }
    }

    fun h0(arguments: Bundle) = setArguments(arguments)

    fun s0(manager: FragmentManager, tag: String) = show(manager, tag)

    fun k0() = dismiss()
}
