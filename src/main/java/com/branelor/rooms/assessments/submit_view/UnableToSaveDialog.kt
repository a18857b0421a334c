/*
 * Tells the user the answers cannot be saved and offers to leave without saving. OK runs the given
 * callback or, for a dialog recreated without one, the parent SubmitAssessmentFragment's view
 * model onExitRequested, which makes the fragment pop the screen. Cancel closes the dialog and
 * keeps the user on the screen.
 */
package com.branelor.rooms.assessments.submit_view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import com.branelor.riodell.databinding.UnableToSaveDialogBinding

class UnableToSaveDialog(private val onExitPressed: (() -> Unit)? = null) : DialogFragment() {

    companion object {
        const val initialValue = 0
    }

    private lateinit var binding: UnableToSaveDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = UnableToSaveDialogBinding
            .inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cancel.setOnClickListener { dialog?.cancel() }
        // A dialog restored by the system has no callback and exits through its parent's model.
        binding.ok.setOnClickListener {
            // The fallback runs only when the callback is null, since invoke() yields Unit. The
            // cast relies on the dialog being a child of that fragment.
            onExitPressed?.invoke() ?: (requireParentFragment() as SubmitAssessmentFragment).viewModel.onExitRequested()
        }
    }
}
