package com.branelor.attachments

import app.main.coroutines.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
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
        binding.addButton.setOnClickListener(ClickHandler(5, this))
        return binding.root
    }
}
