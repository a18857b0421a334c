/*
 * Runs the submission screen. It loads the assignment named by the submission argument, binds the
 * view model to the layout and the file list, and shows Save only while the view model reports
 * unsaved changes. Picked files are copied into the cache and passed to the view model for upload.
 * Messages become toasts, and a NavigateUpEvent on the view model's channel leaves the screen.
 */
package com.branelor.app.submit_assignment

import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.submit_assignment.binding.SubmitAssignmentBinding
import app.util.NavigateUpEvent
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import events.EventObserver
import java.io.File
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * The submission screen (arguments submission, dueDate): the assignment, the student's text and
 * files, Save while they differ from what was saved, Cancel (files not saved are deleted) and Turn
 * in; the history card opens the turn-ins, the question card asks the teacher.
 */
@AndroidEntryPoint
class SubmitAssignmentFragment : Hilt_SubmitAssignmentFragment<SubmitAssignmentBinding>() {
    override val viewModel: SubmitAssignmentViewModel by viewModels()
    private lateinit var adapter: AssignmentAdapter
    /**
     * Registered at construction, since the activity-result API requires registration before the
     * fragment is created. A cancelled pick gives null and does nothing.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::upload) }

    override fun getLayoutResId(): Int = R.layout.submit_assignment_fragment

    override fun initArguments() {
        viewModel.loadAssignment((requireArguments().getSerializable("submission") as SubmissionUI).assignmentId)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupObservers() {
        // The adapter reads attachments from the view model on each bind, so it only needs a
        // notification when they change.
        adapter = AssignmentAdapter(viewModel)
        binding.rvAttachments.adapter = adapter
        binding.bAddAttach.setOnClickListener { pickFile.launch("*/*") }
        val save = binding.root.findViewById<View>(R.id.save_button)
        save.setOnClickListener { viewModel.refresh() }
        viewModel.dirty.observe(viewLifecycleOwner) { save.isVisible = it }
        // Changes to the text and to the files both recompute dirty, which controls whether Save
        // is shown.
        viewModel.responseText.observe(viewLifecycleOwner) { viewModel.updateDirtyState() }
        viewModel.attachments.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            viewModel.updateDirtyState()
        }
        viewModel.assignment.observe(viewLifecycleOwner) { binding.haveQuestionView.setTeacherHint(it.teacher?.fullName?.trim().orEmpty()) }
        binding.haveQuestionView.setOnSendMessageClickListener(viewModel::sendMessage)
        viewModel.messages.observe(viewLifecycleOwner, EventObserver { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationChannel.filterIsInstance<NavigateUpEvent>().collect { findNavController().navigateUp() }
        }
    }

    /** A picked file is copied where the upload reads it, under its own name. */
    private fun upload(uri: Uri) {
        val resolver = requireContext().contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        // Only the part after the last slash names the cache file, so "a/b.pdf" becomes b.pdf, and
        // an empty result, "." or ".." becomes "file". An earlier copy with the same name is
        // overwritten.
        val file = File(requireContext().cacheDir, name.substringAfterLast('/').takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file")
        // If the stream cannot be opened, nothing is uploaded.
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        viewModel.uploadAttachment(file, name, resolver.getType(uri) ?: "application/octet-stream")
    }
}
