/*
 * Confirms saving the current answers and leaving the assessment screen. OK runs the given
 * callback or, for a dialog recreated without one, asks the parent SubmitAssessmentFragment's view
 * model to save with isSavingOnly true. Cancel only cancels the dialog. The window background is
 * made transparent when the view is created, and the dialog is stretched to full width in onStart,
 * once its window is showing.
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
import com.branelor.riodell.databinding.SaveAndExitDialogBinding

class SaveAndExitDialog(private val onSaveAndExitPressed: (() -> Unit)? = null) : DialogFragment() {

    companion object {
        const val initialValue = 0
    }

    private lateinit var binding: SaveAndExitDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = SaveAndExitDialogBinding
            .inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog restored by the system has no callback and saves through its parent's model.
        binding.ok.setOnClickListener {
            // invoke() returns Unit, never null, so the fallback runs only when no callback was
            // passed. The cast needs the dialog to have been shown from that fragment's
            // childFragmentManager.
            onSaveAndExitPressed?.invoke() ?: (requireParentFragment() as SubmitAssessmentFragment).viewModel.submitAnswers(true)
        }
        binding.cancel.setOnClickListener { dialog?.cancel() }
    }
}
