package xp

/* kotlin-reflect's lazy Java annotation, internal to it, under the shrunk name that MultiLambda (branch 25) calls: b() the descriptor of an annotation. */
class b_2(val components: Any?, val annotation: dq.a_2, val isFrozen: Boolean)

object c_2 {
    fun b(components: Any?, annotation: dq.a_2, isFrozen: Boolean): b_2 = b_2(components, annotation, isFrozen)
}
