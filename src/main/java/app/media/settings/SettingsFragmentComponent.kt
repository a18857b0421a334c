package app.media.settings

import com.branelor.media.settings.ui.SettingsFragment

/** Implemented by the fragment component: sets the settings fragment's injected fields. */
interface SettingsFragmentComponent {
    fun injectSettingsFragment(fragment: SettingsFragment)
}
