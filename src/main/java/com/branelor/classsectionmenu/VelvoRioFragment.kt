/*
 * Shows the class menu as two lists, the user's classes and the features of the selected class,
 * both adapters driven by this fragment's VelvoRioViewModel. Picking a section is turned into a
 * RoomsSectionType event on the activity-scoped MainActivityViewModel, which performs the
 * navigation.
 */
package com.branelor.classsectionmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.velvorio.ClassAdapter
import app.velvorio.FeatureAdapter
import app.velvorio.collectWhenStarted
import com.branelor.app.main.activity.MainActivityViewModel
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import events.Event
import kotlinx.coroutines.launch
import nd.TabType
import rooms.RoomsSectionType

/** The class menu: the user's classes, and the sections of the selected class. */
@AndroidEntryPoint
class VelvoRioFragment : Hilt_VelvoRioFragment() {

    val viewModel: VelvoRioViewModel by viewModels()
    /**
     * Scoped to the activity, so the events set here reach the activity and any other fragment
     * that shares it.
     */
    private val mainViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Set in onViewCreated, where new adapters are made for each view; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var classAdapter: ClassAdapter
    lateinit var featureAdapter: FeatureAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.velvo_rio_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        classAdapter = ClassAdapter(viewModel)
        featureAdapter = FeatureAdapter(viewModel)
        view.findViewById<RecyclerView>(R.id.rv_rooms_menu_classes).adapter = classAdapter
        view.findViewById<RecyclerView>(R.id.rv_rooms_menu_features).adapter = featureAdapter
        // Collection is left to collectWhenStarted, inside a coroutine that is cancelled with the
        // view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { collectWhenStarted(this@VelvoRioFragment) }
    }

    /** Opens the section of the selected class that [tab] stands for. */
    fun openSection(tab: TabType) {
        // Each TabType maps to exactly one section, but three names differ: CLASSWORK becomes
        // CLIPBOARD, MATERIALS becomes DOCUMENTS and MESSAGES becomes MESSAGING. The when is used
        // as an expression with no else, so a new TabType value will not compile until it is
        // mapped here.
        mainViewModel.navigationEvent.value = Event(when (tab) {
            TabType.STREAMS -> RoomsSectionType.STREAMS
            TabType.BEHAVIOR -> RoomsSectionType.BEHAVIOR
            TabType.CLASSWORK -> RoomsSectionType.CLIPBOARD
            TabType.MATERIALS -> RoomsSectionType.DOCUMENTS
            TabType.MESSAGES -> RoomsSectionType.MESSAGING
            TabType.CLASS_INFO -> RoomsSectionType.CLASS_INFO
        })
    }
}
