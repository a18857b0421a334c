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
import com.branelor.riodell.databinding.SubmitAssessmentDialogBinding

/**
 * Final-submit confirmation that shows answered versus total questions. OK runs onSubmitPressed.
 */
class SubmitAssessmentDialog(
    private val answerCount: Int,
    private val questionCount: Int,
    private val onSubmitPressed: () -> Unit
) : DialogFragment() {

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
        binding.answerCount = answerCount
        binding.questionCount = questionCount
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the window exists: full width, height wraps the content.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.ok.setOnClickListener { onSubmitPressed() }
        // Cancel only closes the dialog; nothing is submitted.
        binding.cancel.setOnClickListener { dialog?.cancel() }
    }
}
