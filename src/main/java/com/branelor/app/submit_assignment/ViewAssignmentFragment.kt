/*
 * Shows an assignment and connects its view to SubmitAssignmentViewModel. bindViewModel starts
 * loading the assignment named by the navigation argument and gives the view model to the binding;
 * setupObservers wires the clicks and observes the view model's LiveData and events flow. Changes
 * to the assignment or its attachments call updateDirtyState, and the resulting dirty value shows
 * or hides the save button, while submitting and submit loading disable it. Each emission on
 * events both clears the attachment list and redraws the submission list.
 */
package com.branelor.app.submit_assignment

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import events.Event
import app.submit_assignment.binding.ViewAssignmentBinding
import attachments.model.AttachmentItem
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ViewAssignmentFragment : Hilt_ViewAssignmentFragment<ViewAssignmentBinding>() {
    private val args: ViewAssignmentFragmentArgs by navArgs()
    override val viewModel: SubmitAssignmentViewModel by viewModels()
    private lateinit var adapter: AssignmentAdapter

    fun getBaseViewModel(): SubmitAssignmentViewModel {
        return viewModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_assignment_fragment
    }

    override fun setupObservers() {
        binding.root.announceForAccessibility(getString(R.string.title_view_assignment_fragment))
        binding.saveOrSubmitButton.setOnClickListener { onSubmitClicked() }
        binding.attachmentsList.setOnClickListener { onAttachClicked() }
        viewModel.run {
            dirty.observe(viewLifecycleOwner) { onDirtyChanged(it) }
            assignment.observe(viewLifecycleOwner) { onAssignmentChanged(it) }
            binding.messageEditText.setOnSendMessageClickListener(::onSendMessageClicked)
            errorIndex.observe(viewLifecycleOwner) { onErrorIndexChanged(it) }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                events.collect { clearAttachments() }
            }
            submitting.observe(viewLifecycleOwner) { onSubmittingChanged(it) }
            // Initialize RecyclerView adapter
            adapter = AssignmentAdapter(viewModel)
            binding.rvSubmission.adapter = adapter

            attachments.observe(viewLifecycleOwner) { onAttachmentsChanged(it) }

            // Observe events for RecyclerView updates
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                events.collect { adapter.notifyDataSetChanged() }
            }
            submitLoading.observe(viewLifecycleOwner) { onSubmitLoadingChanged(it) }
            selectedIndex.observe(viewLifecycleOwner) { onSelectedIndexChanged(it) }
            flag.observe(viewLifecycleOwner) { onFlagChanged(it) }
        }
        // Bound to this fragment's view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback())
    }

    /**
     * Inside binding.run, a bare viewModel means the binding's property, so the fragment's view
     * model is reached through the qualified this.
     */
    override fun bindViewModel() = binding.run {

        this@ViewAssignmentFragment.viewModel.loadAssignment(args.assignmentId)

        lifecycleOwner = this@ViewAssignmentFragment.viewLifecycleOwner

        viewModel = this@ViewAssignmentFragment.viewModel
    }

    /**
     * Runs on each events emission and whenever flag turns true; it hides the save button whatever
     * the dirty state is.
     */
    fun clearAttachments() {
        binding.attachmentsList.clear()
        binding.saveOrSubmitButton.hide()
    }

    /**
     * Saves the work without turning it in: refresh marks submit loading and then calls sendWork
     * with turnIn false.
     */
    private fun onSubmitClicked() {
        viewModel.refresh()
    }

    private fun onAttachClicked() {
        viewModel.updateDirtyState()
    }

    private fun onDirtyChanged(dirty: Boolean) {
        if (dirty) binding.saveOrSubmitButton.show() else binding.saveOrSubmitButton.hide()
    }

    private fun onAssignmentChanged(assignment: AssignmentUI) {
        viewModel.updateDirtyState()
    }

    private fun onSendMessageClicked(message: String) {
        viewModel.sendMessage(message)
    }

    private fun onErrorIndexChanged(index: Int) {
        binding.rvSubmission.scrollToPosition(index)
    }

    private fun onSubmittingChanged(submitting: Boolean) {
        binding.saveOrSubmitButton.isEnabled = !submitting
    }

    private fun onAttachmentsChanged(attachments: List<AttachmentItem>) {
        viewModel.updateDirtyState()
    }

    /**
     * While a save runs, the event holds true and the button is disabled; sendWork posts false
     * when the save ends.
     */
    private fun onSubmitLoadingChanged(event: Event<Boolean>) {
        binding.saveOrSubmitButton.isEnabled = !event.content
    }

    private fun onSelectedIndexChanged(index: Int) {
        adapter.notifyDataSetChanged()
    }

    private fun onFlagChanged(flag: Boolean) {
        if (flag) clearAttachments()
    }

    /**
     * Enabled from creation, so it takes every back press while the view lives. Status-2
     * attachments are deleted only if the view model is not loading.
     */
    private fun backCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.discardAttachments()
            findNavController().navigateUp()
        }
    }
}
