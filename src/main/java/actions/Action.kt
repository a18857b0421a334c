package actions

/**
 * An action run without arguments.
 */
interface Action {
    fun perform()
}
