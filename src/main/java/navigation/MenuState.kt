package navigation

import app.main.coroutines.SingletonHolder

/** The activity's menu states, SingletonHolder's instances, which t_2 case 4 shows. */
typealias MenuState = SingletonHolder

/**
 * Which state each instance is, read from what the view model emits: updateViewModelState shows
 * the secondary menu (GAMMA), then hides all on a schools error without content or classes (BETA),
 * else shows the classes' menu (DELTA); emitViewModelEvent (a sign-out) hides the secondary menu (ALPHA).
 */
object MenuStates {
    @JvmField val SHOW_ROOMS_CLASSES: MenuState = SingletonHolder.DELTA
    @JvmField val SHOW_SECONDARY_MENU: MenuState = SingletonHolder.GAMMA
    @JvmField val HIDE_SECONDARY_MENU: MenuState = SingletonHolder.ALPHA
    @JvmField val HIDE_ALL: MenuState = SingletonHolder.BETA
}
