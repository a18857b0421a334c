/*
 * Shows an assessment's questions and turns SubmitAssessmentViewModel's one-shot events into
 * toasts, confirmation dialogs or leaving the screen. initArguments starts loading the questions,
 * and setupObservers feeds them to the list adapter and wires each event to its reaction. Back
 * presses go to the model's onSubmitClicked, which chooses between exiting and one of the dialogs.
 * Every way out passes through exit, which unhooks the back callback before popping the back
 * stack.
 */
package com.branelor.rooms.assessments.submit_view

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.branelor.riodell.R
import com.branelor.riodell.databinding.SubmitAssessmentFragmentBinding
import events.EventObserver
import kotlinx.coroutines.launch

class SubmitAssessmentFragment :
    Hilt_SubmitAssessmentFragment<SubmitAssessmentFragmentBinding>() {

    companion object {
        const val initialValue = 0
    }

    private val navArgs: SubmitAssessmentFragmentArgs by navArgs()
    override val viewModel: SubmitAssessmentViewModel by viewModels()
    override fun getLayoutResId(): Int = R.layout.submit_assessment_fragment

    private val adapter by lazy { QuestionsAdapter(viewModel) }

    override fun initArguments() {
        with(viewModel) {
            // A model kept through a configuration change already holds the questions and their answers.
            if (!answersState.value.isNullOrEmpty()) return
            // assessmentId is lateinit in the model and must be set here before submitAnswers
            // reads it.
            assessmentId = navArgs.assessmentId
            viewModelScope.launch {
                loadAssessment(assessmentId)
            }
        }
    }

    override fun setupObservers() {
        binding.title = navArgs.title
        binding.questions.adapter = adapter

        viewModel.answersState.observe(viewLifecycleOwner) { questions ->
            adapter.submitList(questions)
        }

        viewModel.navigateEvents.observe(
            viewLifecycleOwner,
            EventObserver { exit() }
        )

        viewModel.loadErrorEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                // A load failure leaves nothing to answer, so the message is followed by leaving
                // the screen. A submit failure, below, only shows its message.
                Toast.makeText(requireContext(), viewModel.couldNotLoadMessage, Toast.LENGTH_SHORT)
                    .show()
                exit()
            }
        )

        viewModel.submitErrorEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                Toast.makeText(requireContext(), viewModel.submitErrorMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        )

        viewModel.exitEvents.observe(
            viewLifecycleOwner,
            EventObserver { exit() }
        )

        viewModel.saveAndExitEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                // Each dialog gets a callback that reaches the current model. It is shown in
                // childFragmentManager so that a recreated dialog can find this fragment through
                // requireParentFragment.
                SaveAndExitDialog { viewModel.submitAnswers(true) }
                    .show(childFragmentManager, null)
            }
        )

        viewModel.submitEvents.observe(
            viewLifecycleOwner,
            EventObserver { (answerCount, questionCount) ->
                SubmitAssessmentDialog(answerCount, questionCount) { viewModel.submitAnswers(false) }
                    .show(childFragmentManager, null)
            }
        )

        viewModel.unableToSaveEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                UnableToSaveDialog { viewModel.onExitRequested() }
                    .show(childFragmentManager, null)
            }
        )

        // Added without a lifecycle owner, the callback stays registered with the activity until
        // exit removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onSubmitClicked()
        }
    }

    private fun exit() {
        // Removed first so that back presses no longer reach onSubmitClicked once the screen is
        // left.
        backPressedCallback.remove()
        findNavController().popBackStack()
    }
}
