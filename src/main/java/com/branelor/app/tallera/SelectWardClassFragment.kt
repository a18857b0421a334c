/*
 * Picks a ward and class for the host activity, without asking where the data allows, then tells
 * it through SelectWardClassListener. Guardians resolve the ward first: with none, the listener
 * fires at once; with one, it is selected automatically; with several, SelectWardBottomSheet asks.
 * handleTentativeSelection then resolves the class from an earlier selection, a single class, or
 * SelectClassBottomSheet. Other users go straight to class resolution.
 */
package com.branelor.app.tallera

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tallera.lambdas.ActivityCreationExtrasProvider
import app.tallera.lambdas.WardClassLoadCoroutine
import app.tallera.lambdas.WardClassSelectionLambda
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.branelor.app.tallera.wards.SelectWardBottomSheet
import com.branelor.app.util.isSingular
import com.branelor.app.util.isUserSelection
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SelectWardClassFragment : Hilt_SelectWardClassFragment() {

    /**
     * Set only when the host activity implements the interface; otherwise any later call here
     * throws UninitializedPropertyAccessException.
     */
    lateinit var selectWardClassListener: SelectWardClassListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectWardClassListener)
            selectWardClassListener = context
    }

    val viewModel: WardClassesViewModel by activityViewModels(extrasProducer = ActivityCreationExtrasProvider(this, 0))

    private var isGuardian = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key leave isGuardian false.
        arguments?.getBoolean("isGuardian", false)?.let {
            isGuardian = it
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_ward_class, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if (isGuardian) {
            if (viewModel.roomsInfoRepository.roomsInfoState.value.isEmpty()) {
                selectWardClassListener.onWardClassSelected()
                timber.log.Timber.v("Wards Selection: Empty")
            } else if (viewModel.roomsInfoRepository.roomsInfoState.value.isSingular()) {
                // Launched and not awaited, so handleTentativeSelection may run before
                // selectSingleWard has finished.
                viewModel.viewModelScope.launch {
                    viewModel.roomsInfoRepository.selectSingleWard()
                }
                handleTentativeSelection()
                timber.log.Timber.v("Wards Selection: Single")
            } else {
                SelectWardBottomSheet.show(parentFragmentManager) {
                    handleTentativeSelection()
                }
            }
        } else
            handleTentativeSelection()
    }

    fun handleTentativeSelection() {
        // With no classes at all, the listener is told at once and no class is chosen.
        if (viewModel.classesRepository.classesFlow.value.isEmpty()) selectWardClassListener.onWardClassSelected()
        else if (viewModel.tentativeSelection.isUserSelection()) {
            timber.log.Timber.v("Test Class: Tentative Set Select Ward TENTATIVE: ${viewModel.tentativeSelection}")
            // Runs in the fragment's lifecycleScope, so the load is cancelled if the fragment is
            // destroyed.
            lifecycleScope.launch {
                WardClassLoadCoroutine(this@SelectWardClassFragment)(this)
            }
        } else if (viewModel.classesRepository.classesFlow.value.isSingular()) {
            timber.log.Timber.v("Test Class: Tentative Set Select Ward Single TENTATIVE: ${viewModel.tentativeSelection}")
            // classMenuState is null until both source flows emit. If it is null or empty, nothing
            // is selected and the listener is not called.
            viewModel.classMenuState.value
                ?.firstOrNull()?.let {
                    // selectClass only launches the load, so the listener fires before the class
                    // has finished loading.
                    viewModel.selectClass(it)
                    selectWardClassListener.onWardClassSelected()
                }

        } else {
            timber.log.Timber.v("Test Class: Tentative Set Select Ward NONE TENTATIVE: ${viewModel.tentativeSelection}")
            // WardClassSelectionLambda becomes the sheet's onClassSelected handler.
            SelectClassBottomSheet.show(parentFragmentManager, WardClassSelectionLambda(this, 1))
        }
    }


}
