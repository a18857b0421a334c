package np

import mq.c_2

/* kotlin-reflect's map of Kotlin's mutable collection classes to their read-only ones, under the shrunk name that MultiLambda (branch 20) reads. */
object d_2 {
    val j: Map<c_2, c_2> = listOf("Iterable", "Iterator", "Collection", "List", "ListIterator", "Set", "Map", "Map.Entry")
        .associate { c_2("kotlin.collections.Mutable" + it.replace("Map.", "Map.Mutable")) to c_2("kotlin.collections.$it") }
}
