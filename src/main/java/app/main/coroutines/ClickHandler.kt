/*
 * Handles clicks from many screens with one View.OnClickListener. Each instance holds an integer
 * case id and the single object that case acts on, and onClick casts that object to the type the
 * case expects before running the action. Most cases dismiss a dialog, pop or navigate up, or
 * navigate to a graph. The rest validate input, start view-model work, open bottom sheets, animate
 * a custom switch or trim breadcrumbs. The class keeps no state between clicks, so anything a case
 * reads or changes lives on the target object, its binding or its view model.
 */
package app.main.coroutines

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import chat.FollowMessagesAction
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
import com.branelor.app.main.menu.sections.SectionsMenuFragment
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.attachments.InsertLinkBottomSheetDialog
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.auth.login.ui.CountryCodeSelectorFragment
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import com.branelor.chat.ui.MessagesListFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.MessagesThreadMembersFragment
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.core_ui.customviews.DownloadButtonProgress
import com.branelor.core_ui.customviews.breadcrumb.BreadCrumbAdapter
import com.branelor.core_ui.customviews.breadcrumb.BreadCrumbViewHolder
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.materials.documents.ui.DocumentDetailsFragment
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.DownloadFileDialog
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment
import com.branelor.media.settings.ui.MessagesNotificationsFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import util.isValid
import app.util.snackbar
import documents.DocumentsBreadCrumbListener
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import util.isCurrentlyTrue
import utils.isValidPhoneNumber
import util.isValidPosition
import util.orZero
import java.util.Locale

/**
 * The pairing of caseId and `object` is fixed at construction. The object's runtime type must
 * match what that case casts to, or the click throws ClassCastException. Any caseId not listed,
 * including a negative one, falls to the last branch.
 */
class ClickHandler(val caseId: Int, val `object`: Any) : View.OnClickListener {
    /**
     * The clicked view v is used only by case 17, which forwards it.
     */
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                val activity = `object` as MainActivity
                val managerFunctions = activity.managerFunctions
                val fragmentManager = activity.supportFragmentManager
                timber.log.Timber.d("Manager it is not available on this")
            }
            1 -> {
                val fragment = `object` as SelectSchoolsDialogFragment
                fragment.dismiss()
            }

            2 -> {
                val fragment = `object` as SectionsMenuFragment
                // Opens the settings graph with no arguments, nav options or extras.
                fragment.findNavController().navigate(R.id.settings_nav_graph, null, null, null)
            }
            3 -> {
                val fragment = `object` as AttachmentViewerFragment
                fragment.requireActivity().onBackPressed()
            }
            4 -> {
                val dialog = `object` as GoogleDriveLinkBottomSheetDialog
                // The link text is read from the binding for both the check and the callback, so
                // the value checked is the value passed to onLinkInserted. On success the callback
                // runs before dismiss. On failure the dialog stays open with the field flagged and
                // a dismissible snackbar shown.
                if (dialog.binding.insertLinkEditText.text.toString().isValid()) {
                    dialog.onLinkInserted.invoke(dialog.binding.insertLinkEditText.text.toString())
                    dialog.dismiss()
                } else {
                    dialog.binding.insertLinkEditText.setError(true)
                    dialog.binding.root.snackbar(R.string.google_drive_link_error, withDismissAction = true)
                }
            }
            5 -> {
                val dialog = `object` as InsertLinkBottomSheetDialog
                // Unlike case 4, only http or https URLs pass, as judged by URLUtil.isNetworkUrl.
                // Other schemes and bare domains get the link error.
                if (URLUtil.isNetworkUrl((dialog.binding.insertLinkEditText.text.toString()))) {
                    dialog.onLinkInserted.invoke(dialog.binding.insertLinkEditText.text.toString())
                    dialog.dismiss()
                } else {
                    dialog.binding.insertLinkEditText.setError(true)
                    dialog.binding.root.snackbar(R.string.link_error, withDismissAction = true)
                }
            }
            6 -> {
                val fragment = `object` as CountryCodeSelectorFragment
                fragment.dismiss()
            }
            7 -> {
                val fragment = `object` as LoginPhoneFragment
                val countryCode = fragment.binding?.countrySelector?.text
                val phone = fragment.binding?.edtPhone?.text
                // phoneString joins the country selector text and the typed number, but becomes
                // null when the typed number alone fails isValidPhoneNumber. For example, "+1" and
                // "5551234567" give "+15551234567".
                val phoneString = "$countryCode$phone".trim()
                    .takeIf { fragment.binding?.edtPhone?.text.toString().trim().isValidPhoneNumber() }
                val onValid: () -> Unit = { fragment.gotoEnterCode(phoneString) }
                val onInvalid: () -> Unit = { fragment.gotoError() }
                val phoneUtil = PhoneNumberUtil.getInstance()
                try {
                    // Parsing uses US as the default region, which matters only when the string
                    // has no leading plus. A null phoneString becomes an empty string, which parse
                    // rejects with NumberParseException, so it ends in gotoError like any other
                    // invalid number.
                    val isPossible = phoneUtil.isValidNumberForRegion(
                        phoneUtil.parse(phoneString ?: "", Locale.US.country),
                        Locale.US.country
                    )
                    timber.log.Timber.i("Phone Valid " + Locale.US.country + ", possible: " + isPossible)
                    // Only a number that is valid for the US region goes on to gotoEnterCode with
                    // the joined string.
                    if (isPossible) {
                        onValid()
                    } else {
                        onInvalid()
                    }
                } catch (e: NumberParseException) {
                    timber.log.Timber.e("NumberParseException was thrown: $e")
                    onInvalid()
                }
            }
            8 -> {
                val fragment = `object` as MessagesListFragment
                fragment.findNavController().navigate(R.id.messages_thread_nav_graph, null, null, null)
            }
            9 -> {
                val fragment = `object` as MessagesThreadFragment
                // A follow action is sent only while no message list fetch is running, so taps
                // made during loading are dropped rather than queued.
                if (!fragment.viewModel.isFetchingMessagesList.value.isCurrentlyTrue())
                    fragment.viewModel.onAction(
                        FollowMessagesAction(fragment.viewModel.threadInfo.value?.id.orEmpty())
                    )
            }
            10 -> {
                val fragment = `object` as MessagesThreadMembersFragment
                fragment.findNavController().popBackStack()
            }
            11 -> {
                val dialog = `object` as RemoveMessageFlagBottomSheetDialog
                val viewModel = dialog.viewModel
                val message = dialog.message
                // Removal starts only when isRemovingFlag is not currently true. removingFlag is
                // set to true before the request begins.
                if (!viewModel.isRemovingFlag.value.isCurrentlyTrue()) {
                    viewModel.removingFlag.value = true
                    val flagId = message.flagDetails.messageFlagId
                    // The repository flow is collected in viewModelScope, so it keeps running
                    // after the dialog is dismissed. Every emitted value is handed to
                    // onFlagRemoved together with the message.
                    viewModel.messagesRepository.removeMessageFlag(flagId)
                        .onEach { viewModel.onFlagRemoved(message, it) }
                        .launchIn(viewModel.viewModelScope)
                }
            }
            12 -> {
                val fragment = `object` as MessagesThreadAttachmentsFragment
                fragment.findNavController().popBackStack()
            }
            13 -> {
                val messageBox = `object` as androidx.emoji2.text.s_2
                // Each member of the box is cast at click time to the type this case needs: a
                // TextInputLayout, two views and a string callback. The object must hold those
                // types in those members.
                val text = (messageBox.C as TextInputLayout).editText?.text
                @Suppress("UNCHECKED_CAST")
                val onSendClicked = messageBox.F as (String) -> Unit
                // Sending is allowed with an attachment shown or with non-blank text
                if ((messageBox.E as View).visibility == View.VISIBLE ||
                    (messageBox.D as View).visibility == View.VISIBLE ||
                    text?.isNotBlank().isCurrentlyTrue()
                ) {
                    // text.toString() is taken before clear() because text is the field's live
                    // editable, and clearing first would send an empty string. The end icon state
                    // is refreshed afterwards so it follows the now empty field.
                    onSendClicked(text.toString())
                    text?.clear()
                    (messageBox.C as TextInputLayout).refreshEndIconDrawableState()
                }
            }
            14 -> {
                val box = `object` as SenderCenterBox
                val listener = box.listener
                // Nothing happens without a listener. When one is present it must be a
                // MessagesThreadFragment.
                if (listener != null) {
                    val fragment = listener as MessagesThreadFragment
                    val fragmentManager = fragment.parentFragmentManager
                    val viewModel = fragment.viewModel
                    val attachments = ArrayList<Attachment>()
                    // File attachments are added first, then link attachments. A null list adds
                    // nothing, and each entry's name fills both name slots of Attachment.
                    attachments.addAll(viewModel.fileAttachments.value?.map {
                        Attachment(it.id, it.name, it.name, it.url, it.contentType, isLink = it.isLink)
                    } ?: emptyList())
                    attachments.addAll(viewModel.linkAttachments.value?.map {
                        Attachment(it.id, it.name, it.name, it.url, it.contentType, isLink = it.isLink)
                    } ?: emptyList())
                    // The combined list is passed as a fresh copy beside an empty list, with caps
                    // of ten files and ten links. The chosen result goes back to
                    // onAttachmentsSelected.
                    AttachmentsBottomSheetDialog.show(
                        fragmentManager,
                        ArrayList(attachments),
                        ArrayList(),
                        "chat_threads",
                        { fragment.onAttachmentsSelected(it) },
                        maxFiles = 10,
                        maxLinks = 10
                    )
                }
            }
            15 -> {
                val switch = `object` as BranelorSwitch
                // Any earlier animation is cancelled first, so its end listeners finish that tap
                // and two sets never drive the same views at once.
                switch.animatorSet?.cancel()
                val binding = switch.binding
                // Each animator starts from the value currently shown, so a set cancelled midway
                // continues from where it stopped instead of jumping. With isChecked true, the
                // right label heads to selectedTextColor, the left label to unselectedTextColor
                // and the selector bias to 0.0. With isChecked false, all three go the other way.
                val rightColorAnimator = ValueAnimator.ofArgb(
                    BranelorSwitch.resolveColor(binding.rightOption.textColors.defaultColor),
                    BranelorSwitch.resolveColor(if (switch.isChecked) switch.selectedTextColor else switch.unselectedTextColor)
                )
                rightColorAnimator.addUpdateListener { binding.rightOption.setTextColor(it.animatedValue as Int) }
                val leftColorAnimator = ValueAnimator.ofArgb(
                    BranelorSwitch.resolveColor(binding.leftOption.textColors.defaultColor),
                    BranelorSwitch.resolveColor(if (switch.isChecked) switch.unselectedTextColor else switch.selectedTextColor)
                )
                leftColorAnimator.addUpdateListener { binding.leftOption.setTextColor(it.animatedValue as Int) }
                val layoutParams = binding.selector.layoutParams as ConstraintLayout.LayoutParams
                val biasAnimator = ValueAnimator.ofFloat(layoutParams.horizontalBias, if (switch.isChecked) 0.0f else 1.0f)
                // The params are fetched and assigned back on each frame because changing
                // horizontalBias alone does not request a new layout, and setLayoutParams does.
                biasAnimator.addUpdateListener {
                    val params = binding.selector.layoutParams as ConstraintLayout.LayoutParams
                    params.horizontalBias = it.animatedValue as Float
                    binding.selector.layoutParams = params
                }
                val animatorSet = AnimatorSet()
                // The 300 ms duration set on the set applies to all three child animators.
                animatorSet.duration = 300L
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // isChecked flips only when the set ends, and a cancel also triggers that
                        // end. During the animation it still holds the old value.
                        switch.isChecked = !switch.isChecked
                    }
                })
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // This listener is added after the one that flips isChecked, and end
                        // listeners run in the order added, so onCheckedChange receives the new
                        // value.
                        switch.onCheckedChange?.invoke(switch.isChecked)
                    }
                })
                animatorSet.playTogether(rightColorAnimator, leftColorAnimator, biasAnimator)
                animatorSet.start()
                // The set is stored on the switch so the next tap can cancel it.
                switch.animatorSet = animatorSet
            }
            16 -> {
                val progress = `object` as DownloadButtonProgress
                // Only the Success and Loading states react; any other state returns without doing
                // anything.
                when (progress.currentState) {
                    DownloadButtonProgress.State.Success -> {
                        // In Success, a disabled button ignores the tap. An enabled one runs
                        // onClick and then resets to the initial state.
                        if (progress.isEnable) {
                            progress.onClick.invoke()
                            progress.setInitial()
                        }
                    }
                    DownloadButtonProgress.State.Loading -> {
                        // In Loading, the loading state is applied again.
                        progress.setLoading()
                    }
                    else -> {
                        return
                    }
                }

            }
            // The click, with its view, is passed straight on to another listener.
            17 -> {
                (`object` as View.OnClickListener).onClick(v)
            }
            18 -> {
                val holder = `object` as BreadCrumbViewHolder
                val breadCrumbView = holder.clickListener.breadCrumbView
                // adapterPosition can be invalid, such as -1 while the item is being rebound.
                // takeIf with isValidPosition then gives null, and orZero turns that into 0, so
                // the first crumb is used.
                val position = holder.adapterPosition
                val listener = breadCrumbView.listener
                if (listener != null && breadCrumbView.recyclerView?.adapter is BreadCrumbAdapter) {
                    val adapter = breadCrumbView.recyclerView?.adapter as BreadCrumbAdapter
                    val crumb = adapter.crumbs?.getOrNull(position.takeIf { it.isValidPosition() }.orZero())
                    if (crumb != null) {
                        // Open the folder that the tapped crumb stands for
                        val documentsFragment = (listener as DocumentsBreadCrumbListener).fragment
                        // Only a crumb whose id is a Long equal to a loaded folder's folderId
                        // opens anything. Other ids, or folders not loaded, leave the view model
                        // untouched, but the crumbs are still trimmed below.
                        val folder = documentsFragment.viewModel.folders.value.firstOrNull {
                            val crumbId = crumb.id
                            crumbId is Long && it.folderId == crumbId
                        }
                        if (folder != null) {
                            val viewModel = documentsFragment.viewModel
                            // openFolder runs inside viewModelScope.launch, so the opening
                            // outlives this click.
                            viewModel.viewModelScope.launch { viewModel.openFolder(folder) }
                        }
                    }
                    // Drop the crumbs after the tapped one
                    if (breadCrumbView.recyclerView?.adapter is BreadCrumbAdapter) {
                        val crumbAdapter = breadCrumbView.recyclerView?.adapter as BreadCrumbAdapter
                        val crumbs = crumbAdapter.crumbs
                        if (crumbs != null) {
                            try {
                                // The subList end is exclusive, so crumbs up to and including the
                                // tapped one remain. With four crumbs and a tap at position 1,
                                // subList(0, 2) keeps the first two. If the list has shrunk below
                                // position + 1 since the tap, the IndexOutOfBoundsException is
                                // caught and the crumbs stay as they were.
                                crumbAdapter.updateCrumbs(crumbs.subList(0, position.takeIf { it.isValidPosition() }.orZero() + 1))
                            } catch (e: IndexOutOfBoundsException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            19 -> {
                val fragment = `object` as WebViewFragment
                fragment.findNavController().navigateUp()
            }
            20 -> {
                val activity = `object` as GalleryActivity
                activity.finish()
            }
            21 -> {
                val fragment = `object` as DocumentDetailsFragment
                // The follow request for the shown file goes through the view model.
                fragment.viewModel.followFile()
            }
            22 -> {
                val fragment = `object` as DocumentPreviewFragment
                fragment.findNavController().navigateUp()
            }
            23 -> {
                val fragment = `object` as DocumentsFragment
                // The document list is reloaded through the view model.
                fragment.viewModel.updateList()
            }
            24 -> {
                val downloadDialog = `object` as DownloadFileDialog
                // The entry for documentId is removed from downloadManager before the dialog is
                // dismissed. If dialog is null, only the removal happens.
                downloadDialog.downloadManager.remove(downloadDialog.documentId)
                downloadDialog.dialog?.dismiss()
            }

            25 -> {
                val fragment = `object` as AthleticsFragment
                // Both the full team list and the applied filters become selection items built
                // from text and id. A null list gives an empty array, and the selection goes back
                // to onTeamsSelected.
                SelectionBottomSheetDialog.show(
                    fragment.childFragmentManager,
                    fragment.getString(R.string.choose_team_sport),
                    (fragment.viewModel.teamsFilters.value?.map {
                        SelectionBottomSheetDialog.createItem(it.text, it.id)
                    } ?: emptyList()).toTypedArray(),
                    (fragment.viewModel.appliedTeamsFilters.value?.map {
                        SelectionBottomSheetDialog.createItem(it.text, it.id)
                    } ?: emptyList()).toTypedArray(),
                    onFiltersSelected = { fragment.onTeamsSelected(it) }
                )
            }

            26 -> {
                val fragment = `object` as DiningFragment
                // When diningUsda or its url is null, the web view gets the fixed statement
                // address, and a null title becomes empty. Both keys are therefore always present
                // in the bundle.
                fragment.findNavController().navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf(
                        "url" to (fragment.viewModel.diningUsda.value?.url
                            ?: "https://www.usda.gov/non-discrimination-statement"),
                        "title" to (fragment.viewModel.diningUsda.value?.title ?: "")
                    ),
                    null,
                    null
                )
            }
            27 -> {
                val fragment = `object` as NewsDetailsDialogFragment
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.newsArticle.link)
                shareIntent.putExtra(Intent.EXTRA_TITLE, fragment.newsArticle.title)
                val shareIntentChooser = Intent.createChooser(shareIntent, null)
                // The share button is disabled before the chooser starts, so repeated taps cannot
                // open several choosers. This case does not turn the button back on.
                fragment.fab.apply { isEnabled = false }
                fragment.startActivityForResult(shareIntentChooser, 111)
            }
            28 -> {
                val fragment = `object` as AnnouncementsNotificationsFragment
                fragment.findNavController().popBackStack()
            }
            else -> {
                // Reached for any caseId outside 0 to 28.
                val fragment = `object` as MessagesNotificationsFragment
                fragment.findNavController().popBackStack()
            }
        }
    }
}
