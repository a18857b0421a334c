package dr

/* kotlin-reflect's simple type, internal to it, under the shrunk name that MultiLambda (branch 21) calls: h() the same type with other annotations. */
class h0_2(val name: String, val annotations: List<Any> = emptyList()) {
    fun h(newAnnotations: List<Any>): h0_2 = h0_2(name, newAnnotations)
}
