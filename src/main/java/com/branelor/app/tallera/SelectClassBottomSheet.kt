/*
 * A non-cancelable bottom-sheet dialog lists the classes from the activity-scoped
 * WardClassesViewModel and hands the picked entry to a caller's callback. Callers go through show,
 * which sets onClassSelected before the fragment starts. The adapter's SelectClassSheetLambda
 * reaches back through onSelectClassListener and k0 to report the pick and close the sheet.
 */
package com.branelor.app.tallera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.tallera.lambdas.ClassMenuAdapter
import app.tallera.lambdas.SelectClassSheetLambda
import com.branelor.app.tallera.lambdas.ClassMenuItem
import com.branelor.riodell.R
import com.branelor.riodell.databinding.BottomSheetSelectClassBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectClassBottomSheet : Hilt_SelectClassBottomSheet() {

    private lateinit var binding: BottomSheetSelectClassBinding
    lateinit var onClassSelected: (ClassMenuItem) -> Unit
    /**
     * Scoped to the activity, so this is the same instance SelectWardClassFragment reads in that
     * activity.
     */
    private val viewModel: WardClassesViewModel by activityViewModels()

    /**
     * Lazy, so one adapter lives per sheet instance and survives view recreation. It is attached
     * in onCreateView.
     */
    val adapter: ClassMenuAdapter by lazy {
        ClassMenuAdapter(SelectClassSheetLambda(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_Menu)
        // A sheet recreated by the system has no handler, so it is closed.
        if (!this::onClassSelected.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_select_class,
            container,
            false
        )
        binding.classesList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.announceForAccessibility(getString(R.string.title_tallera_fragment))
        // Back presses and outside taps do not close the sheet; only dismiss, reached via k0,
        // does.
        dialog?.setCancelable(false)

        // Bound to viewLifecycleOwner so updates stop with the view. Each emitted list replaces
        // the adapter's contents.
        viewModel.classesLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    companion object {
        /**
         * The callback is assigned before show, so onCreate finds it initialized and the sheet
         * stays open. No tag is given.
         */
        fun show(fragmentManager: FragmentManager, onClassSelected: (ClassMenuItem) -> Unit) {
            SelectClassBottomSheet().also { it.onClassSelected = onClassSelected }.show(fragmentManager, null)
        }
    }

    /** The picked class's handler, under the name the sheet's lambda uses. */
    val onSelectClassListener: (ClassMenuItem) -> Unit get() = onClassSelected

    /** Closes the sheet (its lambda's name for dismiss). */
    fun k0() = dismiss()
}
