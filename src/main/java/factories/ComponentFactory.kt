package factories

import shared.ComponentContainer

/**
 * Builds a component from the ones [ComponentContainer] gives.
 */
interface ComponentFactory {
    fun create(container: ComponentContainer): Any
}
