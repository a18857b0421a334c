package com.branelor.attachments

import app.main.coroutines.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.GoogleDriveLinkDialogFragmentBinding

/** A sheet to add a link to a Google Drive file as an attachment. */
@AndroidEntryPoint
class GoogleDriveLinkBottomSheetDialog : Hilt_GoogleDriveLinkBottomSheetDialog() {

    lateinit var binding: GoogleDriveLinkDialogFragmentBinding

    /** Receives the link typed once it is taken. */
    var onLinkInserted: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.google_drive_link_dialog_fragment, container, false)
        binding.addButton.setOnClickListener(ClickHandler(4, this))
        return binding.root
    }
}
