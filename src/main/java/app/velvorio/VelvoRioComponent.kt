package app.velvorio

import com.branelor.classsectionmenu.VelvoRioFragment

/** Implemented by the fragment component: sets the class menu's injected fields. */
interface VelvoRioComponent {
    fun injectVelvoRioFragment(fragment: VelvoRioFragment)
}
