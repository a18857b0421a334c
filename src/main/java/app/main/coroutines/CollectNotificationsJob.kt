/*
 * Waits for open-notifications events and handles each one that is not yet handled. It fetches the
 * notification groups, places each matching group under a header for its collection, and shows
 * them in a selection bottom sheet. collectLatest cancels an unfinished handler when a newer event
 * arrives. A selection change saves the subscriptions in the activity's lifecycle scope. On
 * success the sheet closes and may show a snackbar. On error the sheet stays open and shows a save
 * error.
 */
package app.main.coroutines

import androidx.lifecycle.lifecycleScope
import app.navigation.NotificationItem
import app.util.showStatusSnackbarResDefault
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import comparators.SortComparator
import util.isValidResId
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger
import resource.ResourceError
import resource.ResourceSuccess

suspend fun collectNotificationsJob(activity: MainActivity) {
    activity.sharedMenuViewModel.openNotificationsEvent.collectLatest { event ->
        AppLogger.log("ENTER SECTION BOTTOM with Event: ${event.content}")
        // When this returns null, the whole block is skipped.
        event.getContentIfNotHandled()?.let {
            val model = activity.mainViewModel
            val notificationItems = model.fetchNotificationGroups()

            val apiItems = notificationItems.toMutableList()


            var changed = false
            val initialGroup = apiItems.firstOrNull()

            val anySelected = apiItems.any { it.selected }

            // With nothing selected, the first item is preselected and the change is reported
            if (!anySelected) {
                changed = true
                // On an empty list initialGroup is null, so nothing gets selected, but changed is
                // still set to true.
                initialGroup?.selected = true
            }


            val title =
                activity.resources.getString(R.string.push_notifications_get)

            val organizationStatesResource = model.organizationRepository.collections
            // The collections come from the repository's current value, and their sort order
            // decides the order of the headers in the dialog.
            val collectionStates = organizationStatesResource.value.sortedWith(SortComparator(9))

            val finalList = mutableListOf<NotificationItem>()

            // Each collection with matching items gets a header item followed by those items
            collectionStates.forEach { collectionState ->
                val categoryItems =
                    apiItems.filter { it.schoolId == collectionState.id }.takeIf { it.isNotEmpty() }

                // Items whose schoolId matches no collection never reach the dialog list.
                categoryItems?.let { items ->
                    finalList.add(NotificationItem(collectionState.name, collectionState.id))
                    finalList.addAll(items)

                }
            }



            val finalItemsArray = finalList.toTypedArray()

            // This runs after the preselection step, so when nothing was selected the sheet opens
            // with the first fetched item already chosen.
            val initialItems = apiItems.filter { it.selected }.toTypedArray()


            val dialog = SelectionBottomSheetDialog.show(
                activity.supportFragmentManager,
                title,
                finalItemsArray,
                initialItems
            )

            // The callback captures changed, so updateSubscriptions is told whether the first item
            // was preselected.
            dialog.onSelectionChanged = { old, new ->
                activity.lifecycleScope.launch {
                    val result = model.updateSubscriptions(old, new, changed)
                    if (result is ResourceSuccess) {
                        val resId = result.data as Int
                        dialog.dismiss()
                        // The sheet is dismissed on any success, but the snackbar appears only
                        // when the returned resource id is valid.
                        if (resId.isValidResId()) {
                            activity.binding.root.showStatusSnackbarResDefault(resId)
                        }
                    }
                    if (result is ResourceError) {
                        // On error the sheet stays open, and the id, which may be null, is passed
                        // to showSaveError along with the save label.
                        val resId = result.data as Int?
                        val text =
                            activity.getString(R.string.save)
                        dialog.showSaveError(text, resId)
                    }
                }
            }


        }
    }
}
