package bindingadapter

/**
 * List helpers shared by bindings and screens.
 */
object ListUtils {

    /**
     * A read-only list of the given elements, in order.
     */
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    /** No items: what a bound list shows before its data comes. */
    @JvmField
    val items: List<Any> = emptyList()
}
