/*
 * Shows a stream of posts as a tabbed RecyclerView bound to StreamsViewModel. The adapter is built
 * from the view model in initArguments and attached in setupObservers, so initArguments must run
 * first or reading the lateinit adapter throws. setupObservers restores the saved tab and sends
 * the paged list, events, room name, selected class and badge count to handlers. While the view
 * model's rooms_only preference is on, it also shows an embedded notification-permission prompt.
 * Both activity-result launchers are field initializers, so they are registered before the
 * fragment starts, as AndroidX requires.
 */
package com.branelor.rooms.streams.ui

import adapters.FunctionObserver
import adapters.TabSelectedListener
import androidx.lifecycle.lifecycleScope
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.t_2
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.activity.result.contract.ActivityResultContracts

import androidx.core.app.NotificationManagerCompat
import app.util.NavigationViewModel
import app.util.areNotificationsAllowed
import app.util.collectWithLifecycle
import com.branelor.riodell.R
import streambindings.StreamsFragmentBinding
import java.util.Locale
import listeners.AcceptClickListener
import streams.EventsCollector
import streams.PermissionResultCallback
import streams.RoomNameCollector
import streams.StreamsAdapter
import streams.StreamsLambda
import events.EventObserver

class StreamsFragment : Hilt_StreamsFragment<StreamsFragmentBinding>() {
    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes while the view is rebuilt.
     */
    private val streamsViewModel: StreamsViewModel by viewModels()

    lateinit var adapter: StreamsAdapter

    /**
     * Hands the base class the same instance the binding and adapter use, so every part reads one
     * state.
     */
    override val viewModel: StreamsViewModel get() = streamsViewModel

    /**
     * Requests a single runtime permission. Both launchers pass results to
     * PermissionResultCallback and differ only in its second argument.
     */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this, 0))
    /**
     * Starts an activity and passes its result to the same callback class.
     */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultCallback(this, 1))

    override fun getLayoutResId(): Int = R.layout.streams_fragment

    override fun bindViewModel() {
        binding.viewModel = streamsViewModel
    }

    override fun initArguments() {
        adapter = StreamsAdapter(streamsViewModel)
    }

    override fun setupObservers() {
        binding.streamsTitle.announceForAccessibility(getString(R.string.title_stream_fragment))
        binding.streamsList.adapter = adapter
        // The list's own size does not depend on its items, so adapter updates do not trigger a
        // layout pass of the RecyclerView itself.
        binding.streamsList.setHasFixedSize(true)
        binding.streamsList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                1
            )
        )
        // Observation is tied to the view lifecycle, so page updates stop arriving once the view
        // is destroyed and do not reach a stale binding.
        streamsViewModel.streamLoadState.observe(
            viewLifecycleOwner,
            FunctionObserver(
                26,
                StreamsLambda(
                    this,
                    0
                )
            )
        )
        // Selecting the saved tab before the listener is added restores it without notifying that
        // listener.
        binding.tabLayout.getTabAt(streamsViewModel.selectedTabIndex)?.select()
        binding.tabLayout.addOnTabSelectedListener(
            TabSelectedListener(
                4,
                this
            )
        )
        if (streamsViewModel.flexibleRoomsFeature) {
            val embedded = binding.permissionEmbedded
            val isNotificationsEnabled = NotificationManagerCompat.from(
                requireActivity()
            ).areNotificationsAllowed()
            // The permission prompt is only needed while notifications are off
            embedded.visibility = if (isNotificationsEnabled) View.GONE else View.VISIBLE
            // Told whether the permission was requested before, and only when the prompt is
            // actually shown.
            if (embedded.visibility == View.VISIBLE) {
                embedded.setSmallDialog(
                    streamsViewModel.appRepository.isPermissionRequested(
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                )
            }
            embedded.setOnAcceptClickListener(
                AcceptClickListener(
                    6,
                    this
                )
            )
            embedded.setOnCancelClickListener(
                t_2(
                    7,
                    this,
                    embedded
                )
            )
        }
        // Collection runs while the view is at least STARTED and is suspended below that state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(
            EventsCollector(
                this,
                null
            )
        )
        streamsViewModel.combinedState.collectWithLifecycle(
            viewLifecycleOwner, RoomNameCollector(this, null)
        )

        streamsViewModel.classesState.observe(viewLifecycleOwner, EventObserver(StreamsLambda(this, 1)))

        streamsViewModel.badgeCount.observe(viewLifecycleOwner, FunctionObserver(26, StreamsLambda(this, 2)))

        // Applies pending data-binding changes now rather than on the next frame, so the first
        // drawn frame already shows bound values.
        binding.executePendingBindings()

        // Only shown for non-English locales
        binding.translationIcon.visibility =
            if (Locale.getDefault().language == "en") View.GONE else View.VISIBLE
    }

    companion object {
        /** The binding of [fragment]'s view, as the stream's handlers read it. */
        fun streamsBinding(fragment: StreamsFragment): StreamsFragmentBinding = fragment.binding

        /**
         * Equals the view model's starting selectedTabIndex.
         */
        const val INITIAL_TAB_INDEX = 0
    }

    override fun onDestroyView() {
        // The adapter is a fragment field and outlives the view, so it is detached here to let the
        // RecyclerView drop its view holders.
        binding.streamsList.adapter = null
        super.onDestroyView()
    }
}
