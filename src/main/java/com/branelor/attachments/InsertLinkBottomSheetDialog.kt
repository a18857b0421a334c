package com.branelor.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.databinding.DataBindingUtil
import app.util.snackbar
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.InsertLinkDialogFragmentBinding

/** A sheet to add a web link as an attachment: only an http or https link is taken. */
@AndroidEntryPoint
class InsertLinkBottomSheetDialog : Hilt_InsertLinkBottomSheetDialog() {

    lateinit var binding: InsertLinkDialogFragmentBinding

    /** Receives the link typed once it is taken. */
    var onLinkInserted: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.insert_link_dialog_fragment, container, false)
        // What ClickHandler case 5 does, until the merged handlers come in.
        binding.addButton.setOnClickListener {
            val link = binding.insertLinkEditText.text.toString()
            if (URLUtil.isNetworkUrl(link)) {
                onLinkInserted.invoke(link)
                dismiss()
            } else {
                binding.insertLinkEditText.setError(true)
                binding.root.snackbar(R.string.link_error, withDismissAction = true)
            }
        }
        return binding.root
    }
}
