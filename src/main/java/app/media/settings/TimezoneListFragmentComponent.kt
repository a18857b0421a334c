package app.media.settings

import com.branelor.media.settings.ui.TimezoneListFragment

/** Implemented by the fragment component: sets the TimezoneListFragment's injected fields. */
interface TimezoneListFragmentComponent {
    fun injectTimezoneListFragment(fragment: TimezoneListFragment)
}
