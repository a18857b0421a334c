package com.branelor.pbis.behavior

import android.view.View
import androidx.fragment.app.viewModels
import app.util.collectWhenStarted
import behaviorstate.LoadingStatus
import com.branelor.riodell.R
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import pbisbinding.StudentNotesFragmentBinding

/** The notes about the student; a guardian answers one as a chat message to its author. */
@AndroidEntryPoint
class StudentNotesFragment : Hilt_StudentNotesFragment<StudentNotesFragmentBinding>() {

    override val viewModel: BehaviorViewModel by viewModels({ requireParentFragment() })
    val notesAdapter = NotesAdapter({ viewModel.uiState.value.showAddNote }) { viewModel.sendNoteAsMessage(it) }

    override fun getLayoutResId(): Int = R.layout.student_notes_fragment

    override fun setupObservers() {
        binding.notesList.adapter = notesAdapter
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            binding.loadingIndicator.visibility = if (state.status == LoadingStatus.LOADING) View.VISIBLE else View.GONE
            val empty = state.status != LoadingStatus.LOADING && state.notes.isEmpty()
            binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
            binding.notesList.visibility = if (state.notes.isEmpty()) View.GONE else View.VISIBLE
            notesAdapter.submitList(state.notes)
        }
        viewModel.noteSent.collectWhenStarted(viewLifecycleOwner) { event ->
            val sent = event?.getContentIfNotHandled() ?: return@collectWhenStarted
            Snackbar.make(binding.root, if (sent) R.string.behavior_note_sent else R.string.behavior_note_not_sent, Snackbar.LENGTH_SHORT).show()
        }
    }
}
