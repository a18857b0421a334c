package lp

/* kotlin-reflect's annotated declaration, internal to it, under the shrunk name that MultiLambda (branch 21) calls: v() its annotations. */
class k_2(private val annotations: List<Any>) {
    fun v(): List<Any> = annotations
}
