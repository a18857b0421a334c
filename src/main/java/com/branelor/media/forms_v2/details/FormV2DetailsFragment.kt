/*
 * Shows a form's questions in a list, driven by the activity-scoped FormV2DetailsViewModel that
 * the disclosure agreement screen also uses. setupViews loads the questions once through the
 * repository and mapper, fills the header from the form argument and sets up keyboard handling by
 * platform version. It then wires observers that refresh the adapter or route to helper lambdas
 * for errors, scrolling, e-mail validation, signing and the submit result. The results of the two
 * e-signature screens come back under "Approved" and "EmailValidation" and redraw the list. Every
 * exit goes through handleExit, which asks for confirmation when an answer changed and resets the
 * view model before popping.
 */
package com.branelor.media.forms_v2.details

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.NavigationViewModel
import app.util.formatDateWithPattern
import app.util.dpToPx
import app.util.hideKeyboard
import app.util.showConfirmDialog
import app.forms.ui.ClickListener
import app.forms.ui.FormDetailsLambda
import app.forms.ui.FormResultLambda
import app.forms.ui.ImeInsetsListener
import com.branelor.riodell.R
import ph.ResultUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FormV2DetailsFragmentBinding
import decoration.SpaceItemDecoration
import display.WindowInsetsSetup
import events.EventObserver
import app.forms.ui.FormV2DetailsFragmentArgs
import app.forms.ui.QuestionsAdapter
import androidx.fragment.app.setFragmentResultListener
import kotlinx.coroutines.launch
import links.LinkMovementHandler

@AndroidEntryPoint
class FormV2DetailsFragment() : Hilt_FormV2DetailsFragment<FormV2DetailsFragmentBinding>() {

    /**
     * Created once in initData and kept when the view is recreated, since the isInitialized check
     * stops a second adapter from replacing it.
     */
    lateinit var individualFormAdapter: QuestionsAdapter
    val detailsViewModel by activityViewModels<FormV2DetailsViewModel>()
    val navArgs: FormV2DetailsFragmentArgs by navArgs()
    var colorHex: String = ""

    override fun onPause() {
        super.onPause()
        // Below API 30 the window goes back to pan mode on leaving, undoing the resize mode that
        // setupViews sets for this screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun initData() {
        if (!::individualFormAdapter.isInitialized) {
            individualFormAdapter = QuestionsAdapter(detailsViewModel)
        }
    }

    override fun setupViews() {
        val model = detailsViewModel
        val form = navArgs.form
        // Loading is switched on before the branch, and both paths end with setLoading(false); the
        // coroutine path clears it only after the mapped questions are stored.
        model.setLoading(true)
        model.form = form
        // approvalSent is true when returning from the disclosure agreement, and a reload then
        // would replace the question list already being answered.
        if (!model.dataLoaded && !model.approvalSent) {
            model.viewModelScope.launch {
                model.mutableQuestions.value = model.mapper.toQuestions(model.repository.getFormQuestions(form))
                // Both this flag and approvalSent are cleared by reset, so the next opening after
                // an exit loads the questions again.
                model.dataLoaded = true
                model.setLoading(false)
            }
        } else {
            model.setLoading(false)
        }
        val formData = navArgs.form
        detailsViewModel.mutableHasDescription.value = ResultUtils.isNotEmpty(formData.description)
        detailsViewModel.mutableHasCloseDate.value = ResultUtils.isNotEmpty(formData.closeDate)
        if (ResultUtils.isNotEmpty(navArgs.form.closeDate)) {
            val closeDate = navArgs.form.closeDate
            // The close date is null-checked again because the argument's type is nullable, and a
            // null leaves the text empty.
            binding.closeDateText.text = if (closeDate != null) {
                closeDate.formatDateWithPattern(com.bumptech.glide.c_2.r().dayMonthAndYearPattern)
            } else {
                null
            }
        }
        if (ResultUtils.isNotEmpty(navArgs.form.description)) {
            val expandableTextView = binding.descriptionText
            expandableTextView.text = navArgs.form.description
            val movementMethod = LinkMovementHandler()
            // A link that no app can open is ignored instead of crashing.
            movementMethod.onLinkClick = { url -> try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: android.content.ActivityNotFoundException) { } }
            expandableTextView.movementMethod = movementMethod
            val context = binding.root.context
            expandableTextView.background = ContextCompat.getDrawable(context, R.drawable.form_description_background)
            expandableTextView.background.setTint(ContextCompat.getColor(binding.root.context, R.color.colorPrimary))
        }
        // From API 30 the content is laid out behind the system bars and insets go to
        // ImeInsetsListener; older versions rely on adjust-resize instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsSetup.layoutBehindSystemBars(requireActivity().window)
            binding.root.setOnApplyWindowInsetsListener(ImeInsetsListener(this))
        } else {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        binding.questionsList.layoutManager = LinearLayoutManager(requireContext())
        binding.questionsList.addItemDecoration(SpaceItemDecoration(dpToPx(64), 1))
        binding.questionsList.adapter = individualFormAdapter
        binding.questionsList.setHasFixedSize(false)
        // Returning false consumes no touch, so scrolling and row clicks work as usual.
        binding.questionsList.setOnTouchListener { _, _ -> false }
        binding.backButton.setOnClickListener { handleExit() }
        binding.closeButton.setOnClickListener { handleExit() }
        // Tied to viewLifecycleOwner, so the callback goes with the view, and back presses take
        // the same exit path as both buttons.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleExit()
            }
        })
        // Color.parseColor throws IllegalArgumentException on a malformed string; only a non-empty
        // value is parsed, and it overrides the colorPrimary tint set above.
        if (ResultUtils.isNotEmpty(colorHex)) {
            binding.formHeader.background.setTint(Color.parseColor(colorHex))
            binding.descriptionText.background.setTint(Color.parseColor(colorHex))
        }
        detailsViewModel.success.observe(viewLifecycleOwner) {
            individualFormAdapter.notifyDataSetChanged()
        }
        detailsViewModel.questions.observe(viewLifecycleOwner) { questions ->
            individualFormAdapter.submitList(questions)
        }
        detailsViewModel.questionChanged.observe(viewLifecycleOwner, EventObserver { position ->
            individualFormAdapter.notifyItemChanged(position)
        })
        // A null value counts as open.
        detailsViewModel.submissionClosed.observe(viewLifecycleOwner) { closed ->
            binding.questionsList.isEnabled = closed != true
        }
        detailsViewModel.formStatus.observe(viewLifecycleOwner) { status ->
            binding.closeDateText.text = status
        }
        // submitting is true only while the submit request reports loading.
        detailsViewModel.submitting.observe(viewLifecycleOwner) { submitting ->
            detailsViewModel.setLoading(submitting == true)
        }
        // Pops without the confirmation or reset that handleExit does.
        detailsViewModel.closeRequest.observe(viewLifecycleOwner, EventObserver {
            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
        })
        detailsViewModel.submissionQuestion.observe(viewLifecycleOwner, EventObserver {
            individualFormAdapter.notifyDataSetChanged()
        })
        // The bundle comes from ESignatureDisclosureAgreementFragment.approve; after
        // FormResultLambda handles it the whole list is redrawn.
        setFragmentResultListener("Approved") { key, bundle ->
            FormResultLambda(this, 0)(key, bundle)
            individualFormAdapter.notifyDataSetChanged()
        }
        // Sent on cancel or on a verified code, never on the validation screen's close button.
        setFragmentResultListener("EmailValidation") { key, bundle ->
            FormResultLambda(this, 1)(key, bundle)
            individualFormAdapter.notifyDataSetChanged()
        }
        binding.privacyPolicy.setOnClickListener(ClickListener(this, 1))
        detailsViewModel.questions.observe(viewLifecycleOwner, Observer(FormDetailsLambda(this, 4)))
        // submitForm fills these events: with required answers missing it sets the errors, the
        // missing flag and the first question to scroll to; with an agreed signature it raises
        // emailValidationRequest instead of sending.
        detailsViewModel.requiredQuestionErrors.observe(viewLifecycleOwner, Observer(FormDetailsLambda(this, 7)))
        detailsViewModel.requiredQuestionsMissing.observe(viewLifecycleOwner, Observer(FormDetailsLambda(this, 0)))
        detailsViewModel.firstRequiredQuestion.observe(viewLifecycleOwner, EventObserver(FormDetailsLambda(this, 5)))
        detailsViewModel.emailValidationRequest.observe(viewLifecycleOwner, EventObserver(FormDetailsLambda(this, 1)))
        detailsViewModel.signatureRequest.observe(viewLifecycleOwner, EventObserver(FormDetailsLambda(this, 2)))
        // Carries true when the server refused the answers and false when it took them, and is set
        // only once loading ends.
        detailsViewModel.submitResult.observe(viewLifecycleOwner, Observer(FormDetailsLambda(this, 6)))
    }

    override fun bindViewModel() {
        binding.viewModel = detailsViewModel
    }

    fun handleExit() {
        val view = binding.root
        hideKeyboard(view, null)
        val questions = detailsViewModel.mutableQuestions.value
        // Null when no questions are loaded, rather than false.
        val hasChanges = questions?.any { it.hasChanges() }
        if (ResultUtils.isTrue(hasChanges)) {
            // Reset and pop run only from the dialog's callback, so the answers stay until the
            // user confirms.
            showConfirmDialog(
                requireContext(), R.string.forms_exit_title, R.string.forms_exit_message
            ) { _, _ ->
                detailsViewModel.reset()
                androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
            }
        } else {
            // reset clears edited, approvalSent, dataLoaded and the pending approvals, so the next
            // opening reloads the questions from the repository.
            detailsViewModel.reset()
            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
        }
    }

    override val layoutId: Int
        get() = R.layout.form_v2_details_fragment

    override val viewModel: FormV2DetailsViewModel
        get() = detailsViewModel

    companion object {
        const val DEFAULT_INT = 0
    }
}
