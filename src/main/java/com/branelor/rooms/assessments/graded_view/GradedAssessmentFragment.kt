package com.branelor.rooms.assessments.graded_view

import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.assessments.binding.GradedAssessmentBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import events.EventObserver

/**
 * A turned-in, graded assessment (argument assessmentId): the score in the toolbar, and each
 * question with the answers given beside the right ones.
 */
@AndroidEntryPoint
class GradedAssessmentFragment : Hilt_GradedAssessmentFragment<GradedAssessmentBinding>() {
    override val viewModel: GradedAssessmentViewModel by viewModels()
    private val adapter = AssessmentResultsAdapter()

    override fun getLayoutResId(): Int = R.layout.graded_assessment_fragment

    override fun initArguments() {
        viewModel.loadResults(requireArguments().getString("assessmentId").orEmpty())
    }

    override fun bindViewModel() {
        // The toolbar reads the assessment on its first bind, so the empty one stands until the results come.
        binding.assessment = viewModel.assessment.value
        binding.model = viewModel
    }

    override fun setupObservers() {
        binding.rvResults.adapter = adapter
        viewModel.assessment.observe(viewLifecycleOwner) {
            binding.assessment = it
            adapter.submitList(it.results)
        }
        viewModel.loadErrorEvents.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(requireContext(), viewModel.couldNotLoadMessage, Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
        })
    }
}
