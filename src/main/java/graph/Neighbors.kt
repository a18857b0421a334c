package graph

/**
 * The nodes next to a node, for a walk over a graph.
 */
interface Neighbors {
    fun neighbors(node: Any?): Iterable<*>
}
