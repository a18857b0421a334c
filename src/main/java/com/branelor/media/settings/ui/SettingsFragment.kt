/*
 * Settings screen fragment. setupObservers wires the views of SettingsFragmentBinding to
 * SettingsViewModel's LiveData and flows, and routes clicks to dialogs, navigation, or helper
 * lambdas and listeners whose behaviour is chosen by an integer kind. Observations use
 * viewLifecycleOwner or collectWhenStarted, so they follow the view's lifecycle rather than the
 * fragment's. The class chats row loads the user's classes before opening a multi-choice sheet,
 * and sends the picks through ChatPreferenceUpdater in the view model's scope. bindViewModel puts
 * the view model and the injected version name into the binding.
 */
package com.branelor.media.settings.ui

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import settingsbinding.SettingsFragmentBinding
import app.util.NavigationViewModel
import app.util.SafeClickListener
import app.util.collectWhenStarted
import app.media.settings.collectLanguageEffect
import app.media.settings.SettingsClickListener
import androidx.lifecycle.viewModelScope
import app.media.settings.ChatPreferenceUpdater
import app.media.settings.SettingsActionLambda
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import app.media.settings.SettingsState
import app.media.settings.SettingsSubtitleCollector
import app.media.settings.collectSettingsVisibility
import com.branelor.core_ui.navigationEvents
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment<SettingsFragmentBinding>() {

    /**
     * Injected by Hilt and read in bindViewModel, so injection must be done before binding.
     */
    @Inject
    lateinit var versionName: String

    /**
     * Scoped to this fragment by viewModels(); settingsViewModel and getBaseViewModel return this
     * same instance.
     */
    val viewModel: SettingsViewModel by viewModels()
    val settingsViewModel get() = viewModel

    override fun getLayoutResId() = R.layout.settings_fragment

    fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun setupObservers() {
        binding.viewModel = viewModel

        // The notifications row shows only when the events LiveData holds a non-null value.
        viewModel.organizationEventsLiveData.observe(viewLifecycleOwner) { events ->
            binding.notifications.isVisible = events != null
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // The version row shows only when languages are known and there is more than one school,
        // as computed by schoolNamesMapped.
        viewModel.schoolNamesMapped.observe(viewLifecycleOwner) { showLanguages ->
            binding.version.isVisible = showLanguages
        }

        // The dialog lists the current value of the schools LiveData; before that LiveData has a
        // value, the list is empty.
        binding.settingsRow.setOnClickListener {
            SchoolsMenuDialogFragment.newInstance(viewModel.mapSchools(viewModel.schoolsState))
                .show(childFragmentManager, "")
        }

        // An empty observer still keeps groupsMapped active, so its source flow is collected while
        // the view is started.
        viewModel.groupsMapped.observe(viewLifecycleOwner) {}

        // The schools row is enabled only with at least two school names.
        viewModel.schoolNamesLiveData.observe(viewLifecycleOwner) { names ->
            binding.settingsRow.isEnabled = names.size > 1
        }

        // The version row is disabled while the state reports loading.
        viewModel.state.collectWhenStarted(viewLifecycleOwner) { state ->
            binding.version.isEnabled = !state.isLoading
        }

        // The language the app is shown in.
        @Suppress("UNCHECKED_CAST")
        viewModel.languageState.collectWhenStarted(viewLifecycleOwner, observer = SettingsSubtitleCollector(this, null) as suspend (SettingsState) -> Unit)

        // The default school, the schools and the loading state (SettingsActionLambda kinds 3, 4, 2).
        viewModel.currentDefaultSchool.observe(viewLifecycleOwner) { SettingsActionLambda(this, 3)(it) }
        viewModel.schoolNamesLiveData.observe(viewLifecycleOwner) { SettingsActionLambda(this, 4)(it) }
        viewModel.state.collectWhenStarted(viewLifecycleOwner) { SettingsActionLambda(this, 2)(it.isLoading) }
        binding.defaultSchoolContainer.setOnClickListener { SettingsActionLambda(this, 0)(it) }
        binding.mySchoolsContainer.setOnClickListener { SettingsActionLambda(this, 1)(it) }
        viewLifecycleOwner.lifecycleScope.launch { collectSettingsVisibility(this@SettingsFragment) }

        // The class chats (74), for a signed-in user: the user's classes, those whose chats notify
        // the user ticked; a change is sent (ChatPreferenceUpdater).
        val classChats = binding.root.findViewById<android.view.View>(R.id.classChats)
        // The row is visible only when the login state's data is true; null or false hides it.
        viewModel.authAppRepository.loginState.collectWhenStarted(viewLifecycleOwner) { classChats.isVisible = it.data == true }
        classChats.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // The lists load before the sheet opens, so it shows the current classes and
                // ticks.
                viewModel.loadRoomGroups()
                // The picks are sent in viewModelScope, so the update and the reload after it
                // outlive this view; the reload refreshes both lists for the next opening.
                SelectionBottomSheetDialog.show(
                    parentFragmentManager,
                    getString(R.string.settings_class_chats),
                    viewModel.roomGroups.value.orEmpty().toTypedArray(),
                    viewModel.enabledRoomGroups.value.orEmpty().toTypedArray(),
                    onItemsSelected = { picked ->
                        viewModel.viewModelScope.launch { ChatPreferenceUpdater(viewModel, picked).update(); viewModel.loadRoomGroups() }
                    },
                )
            }
        }

        viewModel.languageCommands.collectWhenStarted(viewLifecycleOwner) { command ->
            collectLanguageEffect(this, command)
        }

        // Each navigation event from the view model goes straight to the NavController.
        viewModel.navigationEvents.collectWhenStarted(viewLifecycleOwner) { event ->
            findNavController().navigate(event)
        }

        // SafeClickListener wraps the help, privacy and terms clicks, while the logout and version
        // rows use plain listeners.
        binding.help.setOnClickListener(SafeClickListener {
            SettingsClickListener(this, 2).onClick(it)
        })

        binding.privacy.setOnClickListener(SafeClickListener {
            SettingsClickListener(this, 4).onClick(it)
        })

        binding.terms.setOnClickListener(SafeClickListener {
            SettingsClickListener(this, 3).onClick(it)
        })

        binding.notifications.setOnClickListener {
            findNavController().navigate(R.id.action_settings_to_notifications)
        }

        binding.logout.setOnClickListener {
            SettingsClickListener(this, 1).onClick(it)
        }

        binding.version.setOnClickListener {
            SettingsActionLambda(this, 5)(it)
        }

        // Observed only so the mediator follows its school source while the view is started, as
        // with groupsMapped.
        viewModel.languageRequestsView.observe(viewLifecycleOwner) {}

        // Every emission of the organization's schools re-evaluates all binding expressions; the
        // job ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.organizationSchoolsFlow.collect { binding.invalidateAll() }
        }
    }

    /**
     * Sets the same viewModel that setupObservers also sets, together with the injected
     * versionName.
     */
    override fun bindViewModel() {
        binding.viewModel = viewModel
        binding.versionName = versionName
    }

    companion object {
        /** The screen's binding, for the collectors written in Java. */
        @JvmStatic
        fun getBinding(fragment: SettingsFragment): SettingsFragmentBinding = fragment.binding
    }

}
