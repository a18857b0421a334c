/*
 * Shows the wards held in the activity-scoped WardClassesViewModel in a bottom sheet that can't be
 * cancelled, and acts on the one tapped. The list flows from roomsInfoLiveData into a ListAdapter.
 * A tap launches a coroutine that stores the ward through roomsInfoRepository.selectWard, runs
 * LoadWardLambda, calls onWardSelected and then dismisses. Because the view model belongs to the
 * activity, the selection outlives this sheet.
 */
package com.branelor.app.tallera.wards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tallera.lambdas.LoadWardLambda
import app.tallera.lambdas.MultiTypeDiffCallback
import classesmenubinding.BottomSheetSelectWardBinding
import classesmenubinding.ItemWardBinding
import com.branelor.app.tallera.WardClassesViewModel
import com.branelor.app.tallera.lambdas.ClassMenuItem
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The guardian's children to choose from (the activity's WardClassesViewModel, shared with
 * SelectWardClassFragment); the one tapped becomes the selected room with its classes loaded
 * (LoadWardLambda), then [onWardSelected] goes on to its classes.
 */
@AndroidEntryPoint
class SelectWardBottomSheet : Hilt_SelectWardBottomSheet() {
    private lateinit var binding: BottomSheetSelectWardBinding
    /**
     * Set by show() before the sheet appears; a sheet the framework recreates through its empty
     * constructor has no callback, hence the isInitialized check in choose().
     */
    lateinit var onWardSelected: (ClassMenuItem) -> Unit
    private val viewModel: WardClassesViewModel by activityViewModels()

    private class Row(val binding: ItemWardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Items arrive as Any and are cast to ClassMenuItem when bound, so roomsInfoLiveData must hold
     * only ClassMenuItem entries.
     */
    private val adapter = object : ListAdapter<Any, Row>(MultiTypeDiffCallback(0)) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_ward, parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val ward = getItem(position) as ClassMenuItem
            holder.binding.name.text = ward.name
            holder.itemView.setOnClickListener { choose(ward) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_select_ward, container, false)
        binding.wardsList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The user must pick a ward: neither back nor a tap outside closes the sheet.
        dialog?.setCancelable(false)
        viewModel.roomsInfoLiveData.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    private fun choose(ward: ClassMenuItem) {
        // The ward is stored and loaded before the caller's callback runs, and the sheet is
        // dismissed only after all three steps.
        lifecycleScope.launch {
            viewModel.roomsInfoRepository.selectWard(ward.id)
            LoadWardLambda(viewModel, ward)()
            if (::onWardSelected.isInitialized) onWardSelected(ward)
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, onWardSelected: (ClassMenuItem) -> Unit) {
            SelectWardBottomSheet().also { it.onWardSelected = onWardSelected }.show(fragmentManager, null)
        }
    }
}
