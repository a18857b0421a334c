/*
 * Hosts the app's screens. It binds the navigation graph to the nav host, then turns the view
 * model's LiveData and flows into screen changes. Section types from navigationState go through
 * onSectionSelected to navigateToDestination, which resets the back stack. Room sections from
 * navigationEvent go through navigateToSection to navigateTo, which rebuilds the rooms graph
 * first. Fragment view models from sectionsFlow are laid over the nav host by showFragment, which
 * records the shown fragment's tag in the view model's currentFragmentTag so that popTopFragment
 * and onBackPressed can remove it. navController is lateinit, so any navigating method throws
 * until setupObservers has assigned it.
 */
package com.branelor.app.main.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.branelor.auth.login.ui.LoginViewModel
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import badges.BadgesNotifier
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.core_ui.SharedMenuViewModel
import com.branelor.riodell.R
import bindings.MainActivityBinding
import events.EventObserver
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.EventLogger
import mainactivity.MainActivityAction as Action
import menu.ClassesMenuListener
import rooms.RoomsSectionType
import sections.SectionType
import ui.LayoutResolver
import app.main.coroutines.ClassIdKey
import app.main.coroutines.ClassIdLookupKey
import app.main.coroutines.MainActivityLambda
import app.main.coroutines.collectNotificationsJob
import app.main.coroutines.emitViewModelEvent
import app.main.coroutines.startedLifecycleJob
import app.main.coroutines.updateViewModelState
import app.main.coroutines.NavigationStateCollector
import app.main.coroutines.OpenSectionsMenu
import app.main.coroutines.OpenSelectWardAsGuardian
import com.branelor.app.tallera.SelectWardClassListener
import app.main.coroutines.RoomType
import app.main.coroutines.ThreadClassKey
import kotlinx.coroutines.flow.filterNotNull
import app.util.collectWhenStarted
import app.util.showStatusSnackbar
import util.isTrue
import util.isValidResId

/**
 * Receives the ward and class choice through onWardClassSelected. The companion exposes
 * showFragment and navigateTo as static calls for the coroutine helpers.
 */
class MainActivity : Hilt_MainActivity<MainActivityBinding>(), ClassesMenuListener, SelectWardClassListener {
    /**
     * Assigned in setupObservers. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    /**
     * Created lazily and scoped to this activity, so the same instance survives configuration
     * changes.
     */
    val mainViewModel: MainActivityViewModel by viewModels()
    /** The view model under the name the menu states' collector (t_2 case 4) uses. */
    val viewModel: MainActivityViewModel get() = mainViewModel
    /** The secondary menu is the signed-in user's: hidden while signed out (t_2 case 4). */
    val hideSecondaryMenu: Boolean get() = mainViewModel.isSignedIn.value != true
    val sharedMenuViewModel: SharedMenuViewModel by viewModels()
    /** A manager's functions, which this app doesn't offer (ClickHandler case 0 logs so). */
    val managerFunctions: Any? = null
    /** Resumes a saved session at launch: its init exchanges the stored refresh token. */
    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Only passed by navigateToDestination and never filled here, so those navigations carry an
     * empty argument bundle.
     */
    private val navArguments = Bundle()
    /**
     * Destinations where the destination listener shows the menu button and the school title.
     */
    private val topLevelFragmentIds = listOf(
        R.id.homeFragment,
        R.id.combinedFeedFragment,
        R.id.liveFeedFragment,
        R.id.newsFragment,
        R.id.eventsFragment,
        R.id.athleticsFragment,
        R.id.staffFragment,
        R.id.diningFragment,
        R.id.formsV2Fragment,
        R.id.formsFragment,
        R.id.notificationsFragment,
        R.id.pagesFragment,
        R.id.documentsFragment,
    )

    /**
     * Destinations that show the rooms switch but neither the menu button nor the school title.
     */
    private val detailFragmentIds =
        listOf(
            R.id.loginFragment, R.id.emptyFragment, R.id.classworkListFragment,
            R.id.messagesFragment, R.id.streams_fragment, R.id.classInfoFragment,
            R.id.behaviorFragment
        )

    /**
     * Built once at construction as the top-level ids followed by the detail ids. The listener
     * checks it for the rooms switch.
     */
    private val allFragmentIds = ArrayList<Int>().apply {
        addAll(topLevelFragmentIds)
        addAll(detailFragmentIds)
    }

    @Inject
    lateinit var badgesNotifier: BadgesNotifier

    @Inject
    lateinit var eventLogger: EventLogger


    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires. The permission result is ignored.
     */
    val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * onSignedIn reads this flag and clears it.
     */
    var isNavigationPending = false

    override fun getLayoutResId(): Int = R.layout.main_activity
    override fun setupViews() {
        binding.viewModel = mainViewModel
    }

    override fun setupObservers() {
        // Drops the window background. The only background drawn behind the layout is the one set
        // on the root while the shared menu is open.
        window.setBackgroundDrawable(null)
        navController = findNavController(R.id.main_nav_host)
        // Replaces any graph on the controller. onSectionSelected sets this same graph again when
        // a destination can't be found in the current one.
        navController.setGraph(R.navigation.media_navigation_graph)
        // The menus shown over the screen (showFragment) find the navigation from their view.
        androidx.navigation.Navigation.setViewNavController(findViewById(R.id.fl_main_activity_fragments_container), navController)
        // Requests rooms at start only when content is empty and there is no valid media. emit
        // suspends, so it runs in a coroutine.
        if (mainViewModel.isContentEmpty && !mainViewModel.hasValidMedia()) {
            mainViewModel.viewModelScope.launch {
                mainViewModel.roomsRequest.emit(Unit)
            }
        }
        // The switch's new checked state goes to case 7 of MainActivityLambda.
        binding.roomsSwitch.setSwitchChangedListener { checked ->
            MainActivityLambda(this, 7)(checked)
        }
        // The school's name opens the schools menu.
        binding.titleText.setOnClickListener { MainActivityLambda(this, 2)(it) }
        // Runs on each sign-in change, and on first observe if a value is already set.
        // handleAuthState runs before the class content and menu states are updated.
        mainViewModel.isSignedIn.observe(this) {
            handleAuthState()
            // A push's class content opens once the user is signed in too (case 8's rule).
            MainActivityLambda(this, 8)(mainViewModel.sectionStatus.value)
            // The menu states follow the sign-in: shown again once signed in, the secondary hidden once out.
            lifecycleScope.launch { if (it) mainViewModel.updateViewModelState() else mainViewModel.emitViewModelEvent() }
        }
        loginViewModel.isRefreshing.observe(this) { }
        // Paints the side-menu drawable on the root only while the shared menu is open. When it
        // closes, the root background is cleared.
        sharedMenuViewModel.sharedMenuState.observe(this) { state ->
            binding.root.background = if (state.isOpen) {
                ContextCompat.getDrawable(this, R.drawable.side_menu_background)
            } else {
                null
            }
        }

        // For example, loginFragment shows the rooms switch but hides the menu button and title. A
        // destination in neither list hides all three.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.menuButton.isVisible = destination.id in topLevelFragmentIds
            binding.roomsSwitch.isVisible = destination.id in allFragmentIds
            binding.root.findViewById<android.view.View>(R.id.school_title).isVisible = destination.id in topLevelFragmentIds
        }

        // launchWhenStarted suspends this collector while the activity is below STARTED, so a
        // selection waits until the screen is visible.
        lifecycleScope.launchWhenStarted {
            // A push's class content: the class's stream, classwork or chat thread (the push's
            // chatThreadId), through NavigationStateCollector once the class list holds the class.
            mainViewModel.classPopupShowEvent.filterNotNull().collect { selection ->
                mainViewModel.classPopupShowEvent.value = null
                // A class missing from the current list is loaded first, so the collector that
                // follows finds it.
                val classes = mainViewModel.classesRepository
                if (classes.classesFlow.value.none { it.classId == selection.classId }) classes.loadClasses("")
                // Only stream, classwork and chat lead anywhere. Any other room type gives null,
                // and the selection is dropped.
                val event = when (selection.type) {
                    RoomType.STREAM -> ClassIdLookupKey(selection.classId)
                    RoomType.CLASSWORK -> ClassIdKey(selection.classId)
                    // orEmpty passes a chat key even when the launch intent has no chatThreadId
                    // extra.
                    RoomType.CHAT -> ThreadClassKey(selection.classId, intent.getStringExtra("chatThreadId").orEmpty())
                    else -> null
                }
                // The collector is invoked as a suspend function inside this coroutine. collect
                // handles one selection at a time, so the next selection waits until this
                // navigation returns.
                if (event != null) (NavigationStateCollector(this@MainActivity, null) as suspend (Any?) -> Any?)(event)
            }
        }

        // A separate coroutine, so the notifications job doesn't block the launchWhenStarted
        // collector above.
        lifecycleScope.launch {
            collectNotificationsJob(this@MainActivity)
        }
        mainViewModel.selectedRoom.observe(this) { selectedRoom ->
        }
        mainViewModel.selectedSchoolFlow.observe(this) { selectedSchool ->
            MainActivityLambda(this, 5)(selectedSchool)
        }
        mainViewModel.menuSections.observe(this) { sections ->
        }
        // Each fragment view model from this flow is overlaid by showFragment.
        mainViewModel.sectionsFlow.observe(this, EventObserver { fragment ->
            showFragment(fragment)
        })
        // Each emitted section type becomes a navigation through onSectionSelected.
        mainViewModel.navigationState.collectWhenStarted(this) { sectionType ->
            onSectionSelected(sectionType)
        }
        // Room sections go through navigateToSection, unlike the section types above.
        mainViewModel.navigationEvent.observe(this, EventObserver { section ->
            navigateToSection(section)
        })
        mainViewModel.roomsRequest.collectWhenStarted(this) {
        }
        mainViewModel.notificationsFlow.collectWhenStarted(this) { notifications ->
        }
        mainViewModel.termsOfUseEvent.observe(this) { event ->
        }
        mainViewModel.recentNotificationsFlow.collectWhenStarted(this) { notifications ->
        }
        mainViewModel.recentNotificationsFlow.collectWhenStarted(this) { notifications ->
        }
        mainViewModel.recentNotificationsFlow.collectWhenStarted(this) { notifications ->
        }
        lifecycleScope.launch {
            startedLifecycleJob(this@MainActivity)
        }
        // The sections menu opens in a coroutine because the helper is a suspend function.
        binding.menuButton.setOnClickListener {
            lifecycleScope.launch { (OpenSectionsMenu(this@MainActivity, null) as suspend (Any?) -> Any?)(it) }
        }
        mainViewModel.subscriptionState.observe(this) { subscription ->
        }
        // The loading state goes to case 10 of MainActivityLambda, whose loading overlay is
        // showOverlay.
        mainViewModel.isLoadingSections.observe(this) { isLoading ->
            MainActivityLambda(this, 10)(isLoading)
        }
        mainViewModel.isRefreshing.asLiveData().observe(this) { isRefreshing ->
        }
        mainViewModel.sectionStatus.observe(this) { status ->
            MainActivityLambda(this, 8)(status)
            // A push's tap is handled once, when a school's section first shows.
            if (status == true) intent.removeExtra("open_notifications_section")
        }
    }

    /**
     * Missing extras become 0 for the section id and empty strings for the content. An intent with
     * none calls setContent(0, "", "").
     */
    override fun setupListeners() {
        val sectionId = intent.getLongExtra("open_notifications_section", 0L)
        val contentId = intent.getStringExtra("content") ?: ""
        val contentType = intent.getStringExtra("content_type") ?: ""
        mainViewModel.setContent(sectionId, contentId, contentType)
    }

    /**
     * Checked in order: the terms screen, then login with accepted terms, then login or streams
     * without accepted terms, then every other screen.
     */
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host)
        val currentTopFragment = navHostFragment?.childFragmentManager?.fragments?.lastOrNull()
        // On the terms screen, back never navigates. It only calls temporarilyUnlockForTerms.
        if (navController.currentDestination?.id == R.id.termsOfUseFragment) {
            mainViewModel.termsOfUse.temporarilyUnlockForTerms()
        } else if (navController.currentDestination?.id == R.id.loginFragment &&
            mainViewModel.isTermsAccepted.value.isTrue()
        ) {
            super.onBackPressed()
        } else {
            // Without accepted terms, back on the login or streams screen leaves the app
            val closesApp = (navController.currentDestination?.id == R.id.loginFragment ||
                    navController.currentDestination?.id == R.id.streams_fragment) &&
                    !mainViewModel.isTermsAccepted.value.isTrue()
            if (closesApp) {
                // A shown overlay is removed first. Only when there is none does the activity
                // finish.
                if (!popTopFragment()) finish()
            } else if (!popTopFragment() &&
                (currentTopFragment !is LayoutResolver || currentTopFragment.isEnabled)
            ) {
                // When there is no previous entry and the screen isn't home, combined feed or
                // streams, back switches to a starting section instead of leaving the app.
                if (navController.previousBackStackEntry == null &&
                    navController.currentDestination?.id != R.id.homeFragment &&
                    navController.currentDestination?.id != R.id.combinedFeedFragment &&
                    navController.currentDestination?.id != R.id.streams_fragment
                ) {
                    val repository = mainViewModel.organizationRepository
                    // When the organization state is enabled, the HOME section is selected. first
                    // requires a HOME section in the list.
                    if (repository.state.value.isEnabled) {
                        repository.selectSection(
                            repository.state.value.sections.first { it.type == SectionType.HOME }.id
                        )
                        return
                    }
                    // Otherwise the combined feed is chosen, falling back to the first section.
                    // For example, sections [NEWS, EVENTS] with no combined feed select NEWS. An
                    // empty list makes first throw.
                    val combinedFeed = repository.state.value.sections
                        .firstOrNull { it.type == SectionType.COMBINED_FEED }
                    repository.selectSection(combinedFeed?.id ?: repository.state.value.sections.first().id)
                    return
                }
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, while the activity's injected fields are still in
        // place.
        badgesNotifier.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        // When the section status holds, notifications are enabled and the subscription isn't
        // confirmed, only the subscription is checked. REFRESH is skipped on that resume.
        if (mainViewModel.sectionStatus.value.isTrue()
            && mainViewModel.isNotificationsEnabled.value
            && !mainViewModel.subscriptionState.value?.data.isTrue()) {
            // super.onResume is still called on this early-return path.
            mainViewModel.onAction(Action.CHECK_SUBSCRIPTION); super.onResume(); return
        }
        // Every other resume refreshes unless the current destination sits in the login graph.
        when (navController.currentDestination?.parent?.id) {
            R.id.login_nav_graph -> { }
            else -> mainViewModel.onAction(Action.REFRESH)
        }
        super.onResume()
    }

    /**
     * Only a user not reported as a guardian has the loading hidden here. For a guardian, the
     * loading is left as it is.
     */
    fun handleAuthState() {
        if (mainViewModel.currentUser.value?.isGuardian().isTrue()) {
            val model = mainViewModel
            if (model.subscriptionState.value?.data.isTrue()) {
                model.viewModelScope.launch {
                }
            }
        } else {
            mainViewModel.hideLoading()
        }
    }

    /**
     * LOGIN clears the back stack through navigateToDestination. Every other section goes through
     * navigateTo, which rebuilds the rooms graph before pushing the section's graph.
     */
    fun navigateToSection(section: RoomsSectionType) {
        if (section == RoomsSectionType.LOGIN) {
            navigateToDestination(R.id.login_nav_graph)
        } else {
            val destination = when (section) {
                RoomsSectionType.MESSAGING -> R.id.messages_nav_graph
                RoomsSectionType.CLIPBOARD -> R.id.classwork_list_nav_graph
                RoomsSectionType.DOCUMENTS -> R.id.documents_nav_graph
                RoomsSectionType.STREAMS -> R.id.streams_nav_graph
                RoomsSectionType.CLASS_INFO -> R.id.class_info_nav_graph
                RoomsSectionType.BEHAVIOR -> R.id.behavior_nav_graph
                else -> {
                    Toast.makeText(
                        this,
                        String.format(getString(R.string.section_not_supported)),
                        Toast.LENGTH_SHORT
                    ).show()
                    // An unsupported section shows a toast and falls back to the streams screen.
                    R.id.streams_fragment
                }
            }
            navigateTo(destination)
        }
    }

    /**
     * Does nothing when there is no current destination, the id isn't a valid resource, or the
     * destination is already showing.
     */
    private fun navigateToDestination(destination: Int) {
        val currentDestination = navController.currentDestination
        if (currentDestination != null && destination.isValidResId() && currentDestination.id != destination) {
            // Pops back to the main graph root, then navigates with popUpTo on that graph
            // inclusive. The new destination therefore starts a fresh stack, so back from it has
            // no earlier screen.
            navController.popBackStack(R.id.main_navigation_graph, false)
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.main_navigation_graph, true)
                .build()
            navController.navigate(destination, navArguments, navOptions)
        }
    }
    /**
     * Removes the overlay whose tag the view model holds and clears that tag. Returns false, and
     * changes nothing, when no fragment has that tag. commit only schedules the removal.
     */
    private fun popTopFragment(): Boolean {
        val topFragment = supportFragmentManager.findFragmentByTag(mainViewModel.currentFragmentTag.value)
        return topFragment?.let { fragment ->
            supportFragmentManager.beginTransaction().run {
                remove(fragment)
                commit()
            }
            mainViewModel.setCurrentFragmentTag("")
            true
        } ?: false
    }

    /** A class is chosen in the ward and class selection (or there was none to choose): the class menu. */
    override fun onWardClassSelected() = openVelvoRio()

    /**
     * Opens the class menu. A signed-in guardian with rooms but no selected room (empty id) picks
     * a ward first. Otherwise a selected room section is published, or else the rooms menu graph
     * opens.
     */
    fun openVelvoRio() {
        // A guardian with children chooses one, and one of its classes, first (its choice opens the menu).
        if (mainViewModel.signedInUser.value.isGuardian() && mainViewModel.roomsInfoRepository.roomsInfo.value.id.isEmpty() &&
            mainViewModel.roomsInfoRepository.roomsFlow.value.isNotEmpty()
        ) return run { lifecycleScope.launch { (OpenSelectWardAsGuardian(this@MainActivity, null) as suspend (Any?) -> Any?)(Unit) } }
        // publishSelection runs when a room section is selected. Only when none is selected does
        // navigateTo open the rooms menu graph.
        mainViewModel.selectedRoomSection.value?.run { mainViewModel.publishSelection() } ?: navigateTo(R.id.rooms_menu_nav_graph)
    }

    /**
     * Signed in on the sign-in screen: a navigation left pending there (the classes switch turned on
     * while signed out, MainActivityLambda case 7) goes on to the classes; else the school's view
     * shows again, as the switch turned off shows it.
     */
    fun onSignedIn() {
        val pending = isNavigationPending
        // The flag is cleared before case 7 runs, so anything that case triggers sees no pending
        // navigation.
        isNavigationPending = false
        MainActivityLambda(this, 7)(pending)
    }

    /** The loading overlay over the screen (MainActivityLambda case 10). */
    fun showOverlay() {
        binding.overlayBackground.visibility = android.view.View.VISIBLE
        binding.overlayView.visibility = android.view.View.VISIBLE
    }

    /**
     * For example, NEWS goes to news_nav_graph. An unsupported type shows an error snackbar and
     * falls back to the home fragment.
     */
    fun onSectionSelected(sectionType: SectionType) {
        val destinationId = when (sectionType) {
            SectionType.HOME -> R.id.homeFragment
            SectionType.LIVE_FEED -> R.id.liveFeedFragment
            SectionType.NEWS -> R.id.news_nav_graph
            SectionType.COMBINED_FEED -> R.id.combinedFeedFragment
            SectionType.EVENTS -> R.id.events_nav_graph
            SectionType.ATHLETICS -> R.id.athletics_nav_graph
            SectionType.STAFF -> R.id.staff_nav_graph
            SectionType.DINING -> R.id.dining_nav_graph
            SectionType.NOTIFICATIONS -> R.id.notifications_nav_graph
            SectionType.DOCUMENTS -> R.id.documents_nav_graph
            SectionType.PAGES -> R.id.pages_nav_graph
            SectionType.FORMS -> R.id.forms_nav_graph
            SectionType.FORMS_V2 -> R.id.action_global_forms_v2_nav_graph
            else -> {
                binding.root.showStatusSnackbar(getString(R.string.section_not_supported), asError = true)
                R.id.homeFragment
            }
        }
        // If the id isn't in the current graph, the main graph is set again before navigating.
        val destinationPresent = navController.graph.findNode(destinationId) != null
        if (!destinationPresent) {
            navController.setGraph(R.navigation.media_navigation_graph)
        }
        navigateToDestination(destinationId)
        // Any overlay from showFragment is closed, so the chosen section isn't hidden under it.
        popTopFragment()
    }

    /**
     * With resetRooms, the rooms graph is popped inclusive and opened again, then destinationId is
     * pushed on top. navigateTo(R.id.rooms_menu_nav_graph) therefore shows the menu over a fresh
     * rooms graph. A null destinationId with resetRooms only resets the rooms graph.
     */
    fun navigateTo(
        destinationId: Int? = null,
        args: Bundle? = null,
        resetRooms: Boolean = true
    ) {
        if (resetRooms) {
            navController.navigate(R.id.rooms_navigation_graph, null,
                navOptions {
                    popUpTo(R.id.rooms_navigation_graph) { inclusive = true }
                }
            )
        }

        if (destinationId != null) {
            navController.navigate(
                destinationId, args
            )
        }
    }

    fun showFragment(fragmentVM: BaseFragmentVM<*>) {
        // The class simple name is the tag, so each fragment class is added at most once. A repeat
        // request for the same class is ignored while that fragment is attached and shown.
        val fragmentTag = fragmentVM::class.java.simpleName
        val fragmentManager = supportFragmentManager
        // Three cases: a new tag is added, a hidden fragment is shown again, and one already shown
        // is left alone.
        val foundFragment = fragmentManager.findFragmentByTag(fragmentTag)

        if (foundFragment == null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            val pendingTag = mainViewModel.currentFragmentTag.value
            // The overlay recorded in the view model is hidden in the same transaction, so only
            // one overlay is visible.
            if (pendingTag?.isNotEmpty().isTrue()) {
                val fragment =
                    fragmentManager.findFragmentByTag(mainViewModel.currentFragmentTag.value)
                if (fragment != null) {
                    fragmentTransaction.hide(fragment)
                }
            }
            fragmentTransaction.add(
                R.id.fl_main_activity_fragments_container,
                fragmentVM,
                fragmentTag
            )
            fragmentTransaction.commit()
            // The tag is recorded at once, even though commit applies the transaction later.
            mainViewModel.setCurrentFragmentTag(fragmentTag)
        } else if (foundFragment.isHidden) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            // The current overlay is hidden before the found one is shown, and the found one
            // becomes current.
            fragmentManager.findFragmentByTag(mainViewModel.currentFragmentTag.value)
                ?.let { fragmentTransaction.hide(it) }
            fragmentTransaction.show(foundFragment).commit()
            mainViewModel.setCurrentFragmentTag(fragmentTag)
        }
    }


    companion object {
        /** showFragment as the coroutine helpers call it. */
        @JvmStatic
        fun showFragment(activity: MainActivity, fragmentVM: BaseFragmentVM<*>) = activity.showFragment(fragmentVM)

        /** The default-argument mask navigateTo is called with when args and resetRooms are left out. */
        const val defaultFlags = 6

        /**
         * navigateTo as the coroutine helpers call it, with Kotlin's default-argument mask in
         * [defaults]: bit 2 leaves args out (null), bit 4 leaves resetRooms at its default (true);
         * a resetRooms given in the call is false.
         */
        @JvmStatic
        fun navigateTo(activity: MainActivity, destinationId: Int?, args: Bundle?, defaults: Int) {
            // For example, defaults = defaultFlags (6) gives 6 and 2 = 2, so args is null, and 6
            // and 4 = 4, so resetRooms is true. defaults = 2 passes null args with resetRooms
            // false.
            activity.navigateTo(
                destinationId,
                if (defaults and 2 != 0) null else args,
                defaults and 4 != 0
            )
        }
    }

}
