package com.branelor.rooms.assessments.submit_view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.branelor.riodell.databinding.SubmitAssessmentDialogBinding

/**
 * Final-submit confirmation that shows answered versus total questions, kept in its arguments.
 * OK runs onSubmitPressed.
 */
class SubmitAssessmentDialog(
    answerCount: Int = 0,
    questionCount: Int = 0,
    private val onSubmitPressed: (() -> Unit)? = null
) : DialogFragment() {

    init {
        // A dialog restored by the system gets its saved arguments back in place of these.
        arguments = bundleOf("answerCount" to answerCount, "questionCount" to questionCount)
    }

    companion object {
        const val initialValue = 0
    }

    private lateinit var binding: SubmitAssessmentDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = SubmitAssessmentDialogBinding
            .inflate(inflater, container, false)
        // The layout reads these binding variables, so they must be set before the view is
        // returned; e.g. 3 and 5 render as 3 of 5 answered.
        binding.answerCount = requireArguments().getInt("answerCount")
        binding.questionCount = requireArguments().getInt("questionCount")
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the window exists: full width, height wraps the content.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored dialog has no callback and submits through its parent's model.
        binding.ok.setOnClickListener {
            onSubmitPressed?.invoke() ?: (requireParentFragment() as SubmitAssessmentFragment).viewModel.submitAnswers(false)
        }
        // Cancel only closes the dialog; nothing is submitted.
        binding.cancel.setOnClickListener { dialog?.cancel() }
    }
}
