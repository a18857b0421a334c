package com.branelor.selectionbottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.MultiLambda
import app.navigation.FeedFilter
import app.navigation.NotificationItem
import com.branelor.riodell.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import events.Event
import selection.dialog.collectSelection
import selection.dialog.SelectionDialogViewModel
import selection.dialog.SelectionListAdapter

/**
 * The sheet that pickers open: a title, rows to tick (one, or several) under optional group
 * headers, an optional action (such as clearing a filter) and a done button that hands the ticked
 * items to the caller's callbacks, after the caller's [confirmation] (collectSelection's text
 * dialog) when it has one. Rows are [FeedFilter]s; the caller's items are shown by their name and
 * handed back as they were given.
 */
class SelectionBottomSheetDialog : BottomSheetDialogFragment() {

    val viewModel: SelectionDialogViewModel by viewModels()
    lateinit var binding: SelectionBottomSheetDialogBinding
    val doneBinding: SelectionBottomSheetDialogBinding get() = binding
    lateinit var adapter: SelectionListAdapter

    /** The rows, one for each item, in the items' order. */
    lateinit var list: List<FeedFilter>

    var title: String = ""
    var items: Array<out Any>? = null
    lateinit var initSelectedItems: Array<out Any>
    var hasSearch = false
    private var isSingleSelection = false
    private var savesOnDone = false
    var onSingleSelection: (Any) -> Unit = {}
    var onEmptySelection: (() -> Unit)? = null
    var onMultiSelection: (List<Any>) -> Unit = {}
    var onSelectionChanged: (List<Any>, List<Any>) -> Unit = { _, _ -> }

    /** The title and message of the text dialog that asks before the selection is applied. */
    var confirmation: Pair<Int, Int>? = null
    private var actionText: Int = 0
    private var onAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectionBottomSheetDialogBinding(inflater.inflate(R.layout.selection_bottom_sheet_dialog, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val items = items
        // Items are handed in by show(); a sheet restored without them closes.
        if (items == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.title.text = title
        list = items.mapIndexed { index, item -> rowOf(item, index) }
        if (viewModel.items.value.isNullOrEmpty()) {
            viewModel.isSingleSelection.value = isSingleSelection
            viewModel.savesOnDone.value = savesOnDone
            viewModel.items.value = list
            viewModel.selected.value = list.filterIndexed { index, _ -> items[index] in initSelectedItems }
        }
        adapter = SelectionListAdapter(viewModel)
        binding.list.adapter = adapter
        adapter.submitList(list)
        viewModel.selected.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        if (actionText != 0) {
            binding.actionButton.setText(actionText)
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener {
                onAction?.invoke()
                k0()
            }
        }
        binding.doneButton.setOnClickListener {
            val confirmation = confirmation
            if (confirmation != null) viewModel.textDialogEvent.tryEmit(Event(confirmation))
            else viewModel.applySelection(viewModel.items.value ?: emptyList())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.appliedSelection.collect { rows -> onDone(rows) }
        }
        viewLifecycleOwner.lifecycleScope.launch { collectSelection() }
    }

    /**
     * Hands the ticked items on; the sheet closes unless its caller closes it once saved. A sheet of
     * filters is the merged handler's (MultiLambda branch 14); other items are handed on as given.
     */
    private fun onDone(rows: List<FeedFilter>) {
        val items = items ?: return
        val picked = list.indices.filter { list[it] in rows }.map { items[it] }
        if (items.all { it is FeedFilter }) {
            MultiLambda(14, this).invoke(picked)
            return
        }
        if (picked.isNotEmpty()) onSingleSelection(picked.last()) else onEmptySelection?.invoke()
        onMultiSelection(picked)
        onSelectionChanged(initSelectedItems.toList(), picked)
        if (viewModel.savesOnDone.value) {
            binding.doneButton.isEnabled = false
            binding.doneButton.setText(R.string.saving)
        } else {
            k0()
        }
    }

    /** A save that failed: the done button works again, with [text], and the error shows. */
    fun showSaveError(text: String, resId: Int?) {
        binding.doneButton.isEnabled = true
        binding.doneButton.text = text
        if (resId != null && resId != 0) Snackbar.make(binding.root, resId, Snackbar.LENGTH_LONG).show()
    }

    /** An action beside the title, such as clearing a filter; the sheet closes after it. */
    fun setActionButton(text: Int, action: () -> Unit) {
        actionText = text
        onAction = action
    }

    fun k0() = dismiss()

    /** A row for [item]: a notification group's school is a header (id 0); other items show as text. */
    private fun rowOf(item: Any, index: Int): FeedFilter = when (item) {
        is FeedFilter -> item
        is NotificationItem -> FeedFilter(if (item.schoolId == null) 0L else item.id ?: 0L, item.name)
        else -> FeedFilter(index + 1L, item.toString())
    }

    companion object {
        /** A row made from a name and an id written as a number. */
        fun createItem(name: String, id: String): FeedFilter = FeedFilter(id.toLong(), name)

        /**
         * Opens the sheet over [manager]'s screen with [items], those in [selected] ticked. With
         * [isSingleSelection] one row is ticked at a time; with [savesOnDone] the caller closes the
         * sheet once it has saved. At done the last ticked item goes to [onActionItemClickListener],
         * all of them to [onItemsSelected] and [onFiltersSelected].
         */
        fun <T : Any> show(
            manager: FragmentManager,
            title: String,
            items: Array<T>,
            selected: Array<T>,
            hasSearch: Boolean = false,
            isSingleSelection: Boolean = false,
            savesOnDone: Boolean = false,
            onActionItemClickListener: (T) -> Unit = {},
            onItemsSelected: (List<T>) -> Unit = {},
            onFiltersSelected: (List<T>) -> Unit = {},
        ): SelectionBottomSheetDialog {
            val dialog = SelectionBottomSheetDialog()
            dialog.title = title
            dialog.items = items
            dialog.initSelectedItems = selected
            dialog.hasSearch = hasSearch
            dialog.isSingleSelection = isSingleSelection
            dialog.savesOnDone = savesOnDone
            @Suppress("UNCHECKED_CAST")
            dialog.onSingleSelection = { onActionItemClickListener(it as T) }
            @Suppress("UNCHECKED_CAST")
            dialog.onMultiSelection = { onItemsSelected(it as List<T>); onFiltersSelected(it as List<T>) }
            dialog.show(manager, "SelectionBottomSheetDialog")
            return dialog
        }

        /**
         * A feed's filter: one of [items] is picked (the one of [selectedId] ticked) and goes to
         * [onFilterSelected]; the sheet's Clear action calls [onClear].
         */
        fun show(
            manager: FragmentManager,
            title: String,
            items: Array<FeedFilter>,
            selectedId: Long,
            onFilterSelected: (FeedFilter?) -> Unit,
            onClear: () -> Unit,
        ): SelectionBottomSheetDialog {
            val dialog = SelectionBottomSheetDialog()
            dialog.title = title
            dialog.items = items
            dialog.initSelectedItems = items.filter { it.id == selectedId }.toTypedArray()
            dialog.isSingleSelection = true
            dialog.onSingleSelection = { onFilterSelected(it as FeedFilter) }
            dialog.setActionButton(R.string.selection_clear, onClear)
            dialog.show(manager, "SelectionBottomSheetDialog")
            return dialog
        }
    }
}
