/*
 * Routes the UI callbacks of MainActivity through one Function1 object. caseIndex is fixed at
 * construction and picks a branch, and value is cast to the type that branch expects, so a wrong
 * pairing throws ClassCastException. Most branches read the activity's mainViewModel, chiefly
 * authState (a Resource whose data is read as a Boolean login flag), autoLogin and classesEnabled,
 * and then navigate, publish a selection or change view visibility. Branches 3, 7 and 8 hold the
 * startup and rooms-switch decisions, and the else branch configures NavOptions.
 */
package app.main.coroutines

import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import util.isFilled
import util.isTrue
import sections.SectionType as FeedSection
import models.FeedSettings
import school.FeedState
import app.menu.HomeMenuItem
import events.Event
import resource.Resource
import resource.ResourceError
import resource.ResourceLoading
import resource.ResourceSuccess
import rooms.RoomsSectionType as Section
import app.util.showStatusSnackbarRes
import timber.log.Timber
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.riodell.R
import bindings.MainActivityBinding as ActivityMainBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.Locale

/**
 * Callbacks of [MainActivity], selected by [caseIndex].
 */
class MainActivityLambda(private val activity: MainActivity, private val caseIndex: Int) :
    Function1<Any?,Unit> {
    /**
     * A caseIndex outside 0 to 11 falls to the else branch, which expects a NavOptionsBuilder.
     */
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val evt = value as Event<FeedSettings>
                val settings = evt.content
                activity.onSectionSelected(settings.type)
            }
            1 -> {
                val classSectionMenu = value as HomeMenuItem
                val section = classSectionMenu.section
                val authResource = activity.mainViewModel.authState.value
                // The menu's section is used only when authState is a success whose data is true;
                // loading, error, null data or false all lead to LOGIN.
                val item =
                    if (authResource is ResourceSuccess<*>) authResource.data as Boolean? else null
                val dest = (if (isTrue(item)) section else null) ?: Section.LOGIN
                activity.navigateToSection(dest)
            }
            2 -> {
                activity.showFragment(SchoolsMenuFragment())
            }
            3 -> {
                val resource = value as Resource<*>
                val view = activity.binding.navigationLayout
                // The navigation bar stays visible unless the resource is loading, or is an error
                // with code -1 while auto login is on.
                var visibility = View.VISIBLE
                if (resource is ResourceSuccess<*>) {
                    // Three exclusive cases are checked in this order: restore a previous
                    // selection when none is held, publish when content is empty, or open the
                    // rooms view when classes are enabled and auto login is on.
                    if (!activity.mainViewModel.hasSelection && isTrue(activity.mainViewModel.shouldRestoreSelection.value)) {
                        activity.navigateTo()
                        activity.handleAuthState()
                    } else if (activity.mainViewModel.isContentEmpty) {
                        activity.mainViewModel.publishSelection()
                    } else if (activity.mainViewModel.classesEnabled.value && isTrue(activity.mainViewModel.autoLogin.value)) {
                        activity.navigateTo()
                        activity.mainViewModel.setRoomsView(true)
                        activity.sharedMenuViewModel.switchEnabled.value = true
                        activity.mainViewModel.publishSelection()
                    }
                    // Badges load after every success, on the IO dispatcher so the work stays off
                    // the main thread.
                    val badgesNotifier = activity.badgesNotifier
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        badgesNotifier.loadBadges()
                    }
                } else if (resource is ResourceLoading<*>) {
                    visibility = View.GONE
                } else {
                    activity.badgesNotifier.clear()
                    // Non-error resources map to code 0, so only a ResourceError with code -1
                    // redirects to LOGIN.
                    if ((if (resource is ResourceError<*>) resource.code else 0) == -1) {
                        activity.navigateToSection(Section.LOGIN)
                        visibility = View.GONE.takeIf { isTrue(activity.mainViewModel.autoLogin.value) } ?: View.VISIBLE
                    }
                }
                view.visibility = visibility
            }
            4 -> {
                // On success the terms-of-use screen opens; an error with code -1 pops the current
                // destination, and other states are ignored.
                val resource = value as Resource<*>
                if (resource is ResourceSuccess<*>) {
                    activity.navController.navigate(R.id.termsOfUseFragment, null, null, null)
                } else if ((if (resource is ResourceError<*>) resource.code else 0) == -1) {
                    activity.navController.popBackStack()
                }
            }
            5 -> {
                val req = value as FeedState
                activity.binding.organizationAliasView
                    .setOrganizationAlias(req.organizationAlias)
            }
            6 -> {
                val singleFeature = value as Boolean
                if (singleFeature) {
                    // Detach the title from the start and pin it to the end of the layout
                    val constraintSet = ConstraintSet()
                    // clone copies the layout's current constraints, so only the title's start and
                    // end links change before applyTo writes them back.
                    constraintSet.clone(activity.binding.navigationLayout)
                    constraintSet.clear((activity.dataBinding as ActivityMainBinding).titleText.id, ConstraintSet.START)
                    constraintSet.connect(
                        (activity.dataBinding as ActivityMainBinding).titleText.id,
                        ConstraintSet.END,
                        (activity.dataBinding as ActivityMainBinding).navigationLayout.id,
                        ConstraintSet.END,
                        46,
                    )
                    constraintSet.applyTo((activity.dataBinding as ActivityMainBinding).navigationLayout)
                } else {
                    activity.binding.titleText
                }
            }
            7 -> {
                val e = value as Boolean
                // The switch state is mirrored into the view model and the shared menu before any
                // navigation.
                activity.mainViewModel.setRoomsView(e)
                activity.sharedMenuViewModel.switchEnabled.value = e
                if (e) {
                    // With the switch on, a logged-in user with empty content gets the selection
                    // published; a logged-in user with content either has a pending switch cleared
                    // or is sent on; a logged-out user gets LOGIN.
                    if (isTrue(activity.mainViewModel.authState.value?.data as Boolean?) && activity.mainViewModel.isContentEmpty) {
                        activity.mainViewModel.publishSelection()
                    } else if (isTrue(activity.mainViewModel.authState.value?.data as Boolean?) && !activity.mainViewModel.isContentEmpty) {
                        val event = activity.mainViewModel.pendingSwitch.value
                        if (event != null) {
                            // Clearing the pending switch means it is handled once, and no
                            // navigation happens on this path.
                            activity.mainViewModel.pendingSwitchLiveData.value = null
                        } else {
                            // The class menu, or a guardian's choice of child and class first.
                            activity.openVelvoRio()
                            activity.handleAuthState()
                        }
                        Timber.v("Is Logged IN: Branelor Switch")
                    } else if (!isTrue(activity.mainViewModel.authState.value?.data as Boolean?)) {
                        // Marks navigation as pending, then asks for POST_NOTIFICATIONS only on
                        // Android 13 (TIRAMISU) and later; on older versions the launcher is null
                        // and the request is skipped.
                        activity.isNavigationPending = true
                        val permissionLauncher =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) activity.requestPermissionLauncher else null
                        permissionLauncher?.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                        activity.navigateToSection(Section.LOGIN)
                    }
                } else {
                    // Switching off cancels any pending navigation, and a selected school is
                    // re-selected after the stored id is set to -1.
                    activity.isNavigationPending = false
                    activity.mainViewModel.organizationRepository.apply {
                        // Only a positive school id counts as a selection.
                        if (selectedSchool.value.schoolId > 0) {
                            setSchoolId(-1L)
                            activity.mainViewModel.organizationRepository.selectSchool(
                                selectedSchool.value.schoolId,
                            )
                        }
                    }
                    // A stored feed setting wins. Without one, the current destination decides:
                    // home and empty screens map to HOME, combinedFeedFragment maps to
                    // COMBINED_FEED, and any other destination is left alone.
                    val event = activity.mainViewModel.feedSettingsEvent.value
                    val settings: FeedSettings? = event?.content
                    if (settings != null) {
                        activity.onSectionSelected(settings.type)
                    } else {
                        // Comparing ids first means setGraph runs only when a different graph is
                        // active.
                        if (activity.navController.graph.id != R.navigation.media_navigation_graph)
                            activity.navController.setGraph(R.navigation.media_navigation_graph)
                        val destId = activity.navController.currentDestination?.id

                        if (destId != null) {
                            when (destId) {
                                R.id.homeFragment -> activity.onSectionSelected(FeedSection.HOME)
                                R.id.emptyFragment -> activity.onSectionSelected(FeedSection.HOME)
                                R.id.combinedFeedFragment -> activity.onSectionSelected(FeedSection.COMBINED_FEED)
                            }
                        }
                    }

                }
            }
            8 -> {
                // A null value is ignored; true and false both start the same startup sequence.
                val loaded = value as Boolean?
                if (loaded != null) {
                    val model = activity.mainViewModel
                    // Missing extras default to section 0 and empty strings, and
                    // handleNotificationIntent receives them as they are.
                    val sectionId = activity.intent.getLongExtra("open_notifications_section", 0L)
                    val content = activity.intent.getStringExtra("content") ?: ""
                    val contentType = activity.intent.getStringExtra("content_type") ?: ""
                    model.handleNotificationIntent(sectionId, content, contentType)
                    val viewModel = activity.mainViewModel
                    // The first app-specific locale is used, falling back to the system default
                    // when the app sets none; both organization configs get the same code, for
                    // example "de".
                    val localeList = AppCompatDelegate.getApplicationLocales()
                    val language = localeList.get(0)?.language ?: Locale.getDefault().language
                    val organizationRepository = viewModel.organizationRepository
                    organizationRepository.primaryConfig.language = language
                    organizationRepository.secondaryConfig.language = language
                    // Skipping login with no pending notification content finishes startup at once
                    // with a true result.
                    if (viewModel.skipLogin.value && viewModel.contentText.isEmpty() &&
                        viewModel.contentType.isEmpty()
                    ) {
                        viewModel.completeStartup()
                        viewModel.setStartupResult(true)
                    } else {
                        // With classes enabled and the user logged in, pending content is
                        // published, or else queued classes are synced; startup then completes
                        // without a result. Logged-out users get a false result, and with classes
                        // disabled the result is true.
                        val classesEnabled = viewModel.classesEnabled
                        val authState = viewModel.authState
                        if (classesEnabled.value) {
                            val resource = authState.value
                            if (isTrue(resource?.data as Boolean?)) {
                                if (isFilled(viewModel.contentText) && isFilled(viewModel.contentType)) {
                                    viewModel.publishSelection()
                                } else {
                                    val classesRepository = viewModel.classesRepository
                                    if (classesRepository.pendingClasses.value.isNotEmpty()) {
                                        // The sync is launched in the repository's own scope
                                        // rather than the activity's.
                                        classesRepository.scope.launch {
                                            classesRepository.syncPendingClasses()
                                        }
                                    }
                                }
                                viewModel.completeStartup()
                                // Returning here skips setStartupResult on this path.
                                return
                            }
                        }
                        if (classesEnabled.value) {
                            val resource = authState.value
                            if (!isTrue(resource?.data as Boolean?)) {
                                viewModel.completeStartup()
                                viewModel.setStartupResult(false)
                                viewModel.loginState.reset()
                                // The login state is reset before returning, so a later login
                                // starts fresh.
                                return
                            }
                        }
                        viewModel.setStartupResult(true)
                        viewModel.completeStartup()
                    }
                }
            }
            9 -> {
                // postValue hands the new value to observers through the main thread.
                val isVisible = value as Boolean
                if (isVisible) {
                    activity.mainViewModel.menuVisible.postValue(true)
                } else {
                    activity.mainViewModel.menuVisible.postValue(false)
                }
            }
            10 -> {
                val r = value as Boolean
                if (r) {
                    // showOverlay is posted to the overlay view's queue, so it runs after this
                    // callback returns; hiding happens at once and covers both the overlay and its
                    // background.
                    activity.binding.overlayView.post { activity.showOverlay() }
                } else {
                    activity.binding.overlayView.visibility = View.GONE
                    (activity.dataBinding as ActivityMainBinding).overlayBackground.visibility = View.GONE
                }
            }
            11 -> {
                val resId = value as Int
                val root = activity.binding.root

                // The string resource id is shown in a snackbar anchored to the activity's root
                // view.
                root.showStatusSnackbarRes(resId, true)

            }
            else -> {
                // Pops up to and including the graph's start destination and turns off state
                // restoring, so the next destination becomes the only back stack entry.
                val opts = value as NavOptionsBuilder
                opts.apply {
                    restoreState = false
                    popUpTo(activity.navController.graph.findStartDestination().id) {
                        inclusive = true
                    }
                }
            }
        }
    }
}
