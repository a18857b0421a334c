package op

/*
 * kotlin-reflect's descriptors, internal to it, under the shrunk names that MultiLambda (branches
 * 20, 21) calls: a member's kind, a member with its kind (f) and its container (j_3), a class with its
 * qualified name and annotations, and a declaration with its default type (i).
 */
enum class c_2 { DECLARATION, FAKE_OVERRIDE, DELEGATION, SYNTHESIZED }

open class d_2(private val kind: c_2, private val container: Any?) {
    fun f(): c_2 = kind

    fun j_3(): Any? = container
}

class g_2(val fqName: mq.c_2, val annotations: List<Any> = emptyList())

class c0_2(private val defaultType: dr.h0_2) {
    fun i(): dr.h0_2 = defaultType
}
