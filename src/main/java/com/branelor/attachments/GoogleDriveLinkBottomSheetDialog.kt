package com.branelor.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.util.snackbar
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.GoogleDriveLinkDialogFragmentBinding
import util.isValid

/** A sheet to add a link to a Google Drive file as an attachment. */
@AndroidEntryPoint
class GoogleDriveLinkBottomSheetDialog : Hilt_GoogleDriveLinkBottomSheetDialog() {

    lateinit var binding: GoogleDriveLinkDialogFragmentBinding

    /** Receives the link typed once it is taken. */
    var onLinkInserted: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.google_drive_link_dialog_fragment, container, false)
        // What ClickHandler case 4 does, until the merged handlers come in.
        binding.addButton.setOnClickListener {
            val link = binding.insertLinkEditText.text.toString()
            if (link.isValid()) {
                onLinkInserted.invoke(link)
                dismiss()
            } else {
                binding.insertLinkEditText.setError(true)
                binding.root.snackbar(R.string.google_drive_link_error, withDismissAction = true)
            }
        }
        return binding.root
    }
}
