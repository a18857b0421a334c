package wp

import mq.c_2

/*
 * kotlin-reflect's maps of names, internal to it, under the shrunk names that MultiLambda
 * (branches 23, 24) reads: Java's classes that Kotlin maps to its own (p0_2.j), and a package
 * part's values by package name (h0_2.b).
 */
object p0_2 {
    val j: Map<c_2, c_2> = mapOf(
        "java.lang.Object" to "kotlin.Any", "java.lang.String" to "kotlin.String", "java.lang.Iterable" to "kotlin.collections.Iterable",
        "java.util.Collection" to "kotlin.collections.Collection", "java.util.List" to "kotlin.collections.List",
        "java.util.Set" to "kotlin.collections.Set", "java.util.Map" to "kotlin.collections.Map",
    ).entries.associate { c_2(it.key) to c_2(it.value) }
}

class h0_2(val b: Map<c_2, Any?>)
