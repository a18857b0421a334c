package homefeed

import com.branelor.app.home.ui.HomeFragment

/**
 * Implemented by the fragment component: sets the home fragment's injected fields.
 */
interface HomeGeneratedInjector {
    fun injectHomeFragment(fragment: HomeFragment)
}
