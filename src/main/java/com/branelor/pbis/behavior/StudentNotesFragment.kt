/*
 * Lists a student's notes and sends one as a message, using the behaviour view model owned by the
 * parent fragment. setupObservers attaches the adapter, hands each UI state to the render object,
 * and shows a short snackbar for each note-sent event.
 */
package com.branelor.pbis.behavior

import androidx.databinding.t_2
import androidx.fragment.app.viewModels
import app.util.collectWhenStarted
import com.branelor.riodell.R
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import pbisbinding.StudentNotesFragmentBinding

/** The notes about the student; a guardian answers one as a chat message to its author. */
@AndroidEntryPoint
class StudentNotesFragment : Hilt_StudentNotesFragment<StudentNotesFragmentBinding>() {

    override val viewModel: BehaviorViewModel by viewModels({ requireParentFragment() })
    /**
     * showAddNote is read from the current state each time the adapter asks, not once here;
     * whatever the adapter passes back is sent as a message.
     */
    val notesAdapter = NotesAdapter({ viewModel.uiState.value.showAddNote }) { viewModel.sendNoteAsMessage(it) }

    override fun getLayoutResId(): Int = R.layout.student_notes_fragment

    override fun setupObservers() {
        binding.notesList.adapter = notesAdapter
        // The notes' states (t_2 case 14).
        val render = t_2(14, this)
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { render.emit(it) }
        viewModel.noteSent.collectWhenStarted(viewLifecycleOwner) { event ->
            val sent = event?.getContentIfNotHandled() ?: return@collectWhenStarted
            Snackbar.make(binding.root, if (sent) R.string.behavior_note_sent else R.string.behavior_note_not_sent, Snackbar.LENGTH_SHORT).show()
        }
    }
}
