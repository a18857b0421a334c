/*
 * Serves as a single observer callback for the form details screen, with a type code fixed at
 * construction choosing the behavior. invoke casts its argument to what that code expects. It then
 * navigates to email validation or signature disclosure, scrolls the question list, or hands the
 * value to handleList or handleResult, which branch on the same code again. handleList fills or
 * refreshes the questions adapter. handleResult shows error snackbars, applies form settings
 * (accent and hint colors, logo via Glide, title, tints), or stores the form name on the previous
 * back stack entry and pops back.
 */
package app.forms.ui

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.riodell.R
import databinding.FragmentFormV2DetailsBinding
import elements.FormSettings
import events.Event
import images.ImageRequest
import images.ImageRequests
import transforms.ImageTransformation
import util.isNotNullOrEmpty
import app.util.showStatusSnackbarDefault
import app.util.showStatusSnackbarResDefault

class FormDetailsLambda(val fragment: FormV2DetailsFragment, val type: Int) : (Any?) -> Unit {
    /**
     * Each branch casts p0 to the type its code expects, and a value of another type fails the
     * cast. Types 1, 2, 4, 5 and the fallback also fail on null, while types 0, 3 and 6 accept a
     * null event.
     */
    override fun invoke(p0: Any?) {
        when (type) {
            // Types 0, 3 and 6 all go to handleResult, which branches on type again, so each of
            // them gets its own handling there.
            0 -> handleResult(p0 as Event<*>?)
            1 -> {
                // Only true navigates to email validation; false leaves the screen unchanged.
                if (p0 as Boolean) {
                    val navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                    val safeArgs = fragment.navArgs.form
                    // A missing uniqueId is passed on as an empty string rather than null.
                    val uniqueId = safeArgs.uniqueId ?: ""
                    navController.navigate(
                        FormDetailsToEmailValidationAction(
                            uniqueId
                        )
                    )
                }
            }
            2 -> {
                // Any Number is truncated to Int and then sent as a string, e.g. 2.7 becomes 2 and
                // then "2".
                val index = (p0 as Number).toInt()
                val navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                val safeArgs = fragment.navArgs.form
                navController.navigate(
                    FormDetailsToSignatureDisclosureAction(
                        safeArgs,
                        index.toString()
                    )
                )
            }
            3 -> {
                handleResult(p0 as Event<*>?)
            }
            4 -> {
                handleList(p0 as List<*>)
            }
            5 -> {
                // The list scrolls smoothly to the position stored in the item instead of jumping
                // there.
                val question = p0 as QuestionItem
                (fragment.binding as FragmentFormV2DetailsBinding).questionsList.smoothScrollToPosition(question.position)
            }
            6 -> handleResult(p0 as Event<*>?)
            else -> handleList(p0 as List<*>)
        }
    }

    /**
     * Called for type 4 and for any type that invoke does not match. Type 4 replaces the adapter's
     * whole list, and every other type only refreshes the rows at the given positions.
     */
    fun handleList(list: List<*>) {
        when (type) {
            4 -> {
                fragment.individualFormAdapter.submitList(list as List<QuestionUI>)
                // The count text uses the plurals resource chosen by list size, e.g. five
                // questions selects the form for 5 and fills in "5". The header and the count are
                // then made visible.
                val questionTitle = SpannableStringBuilder()
                    .append(
                        fragment.view?.resources?.getQuantityString(
                            R.plurals.questions,
                            list.size,
                            list.size.toString()
                        )
                    )
                (fragment.binding as FragmentFormV2DetailsBinding).questionsHeader.visibility = View.VISIBLE
                (fragment.binding as FragmentFormV2DetailsBinding).questionsCount.visibility = View.VISIBLE
                (fragment.binding as FragmentFormV2DetailsBinding).questionsCount.text = questionTitle.toString()
            }
            else -> {
                // Every element must be a QuestionItem; notifyItemChanged runs once per item with its
                // position.
                for (question in list as List<QuestionItem>) {
                    fragment.individualFormAdapter.notifyItemChanged(question.position)
                }
            }
        }
    }

    fun handleResult(it: Event<*>?) {
        when (type) {
            0 -> {
                if (it != null) {
                    // Only a true content value shows the empty-form error. A false or null value,
                    // or a null event, shows nothing.
                    val dataObj = it.getContentIfNotHandled() as Boolean?
                    if (dataObj != null && dataObj) {
                        val root = (fragment.binding as FragmentFormV2DetailsBinding).root
                        root.showStatusSnackbarResDefault(R.string.submit_empty_form_error, true)
                    }
                }
            }
            3 -> {
                // Because of the !!, this branch needs a non-null event, unlike types 0 and 6.
                // Nothing is applied unless the settings carry a non-empty id.
                val data = it!!.getContentIfNotHandled() as FormSettings?
                if (data?.id.isNotNullOrEmpty()) {
                    // The color is stored on the fragment first because the header and description
                    // tints below parse fragment.colorHex.
                    fragment.colorHex = data?.color.toString()
                    fragment.individualFormAdapter.apply {
                        val hexCode = data?.color.toString()
                        accentColor = hexCode
                        val colorCode = hexCode.substringAfter("#")
                        // Accent color prefixed with an alpha value
                        hintColor = "#${Integer.valueOf(20.toString(), 16)}$colorCode"
                        // Every row is bound again, so existing holders pick up the new accent and
                        // hint colors.
                        notifyDataSetChanged()
                    }
                    (
                            (
                                    (
                                            com.bumptech.glide.Glide.with(
                                                fragment
                                            ) as ImageRequests
                                            )
                                        .load(data?.logoUrl)
                                    )
                                .centerCrop()
                                .transform(
                                    ImageTransformation(),
                                )
                        as ImageRequest
                            )
                        .into(
                            (fragment.binding as FragmentFormV2DetailsBinding)
                                .formImage
                        )
                    (fragment.binding as FragmentFormV2DetailsBinding).formTitle.text = data?.title
                    (fragment.binding as FragmentFormV2DetailsBinding).headerBackground.background.setTint(
                        Color.parseColor(
                            fragment.colorHex
                        )
                    )
                    // The description background is reloaded from the drawable resource and then
                    // tinted with the same parsed color as the header.
                    val formDescriptionBinding = (fragment.binding as FragmentFormV2DetailsBinding).descriptionBackground
                    val context = (fragment.binding as FragmentFormV2DetailsBinding).root.context
                    formDescriptionBinding.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.form_description_background
                    )
                    formDescriptionBinding.background.setTint(
                        Color.parseColor(
                            fragment.colorHex
                        )
                    )
                }
            }
            else -> {
                if (it != null) {
                    // True shows the submit error. False stores the form name under "formResult"
                    // on the previous entry, then pops back, so the value is set first. Null does
                    // nothing.
                    val dataObj = it.getContentIfNotHandled() as Boolean?
                    if (dataObj != null) {
                        if (dataObj) {
                            val root = (fragment.binding as FragmentFormV2DetailsBinding).root
                            val message = fragment.getString(R.string.submit_form_error)
                            root.showStatusSnackbarDefault(message, true)
                        } else {
                            // A null form or a null name is stored as an empty string.
                            val currentForm = fragment.viewModel.form?.name.orEmpty()
                            // previousBackStackEntry is null when there is no earlier entry. In
                            // that case nothing is stored, but the pop still runs.
                            val backStackEntry = androidx.navigation.fragment.NavHostFragment.findNavController(fragment).previousBackStackEntry
                            backStackEntry?.savedStateHandle?.set("formResult", currentForm)
                            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
                        }
                    }
                }
            }
        }
    }
}
