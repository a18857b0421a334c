package ph

/* kotlin-reflect's descriptor helper, under the shrunk name that MultiLambda (branch 23) calls: y() a declaration's qualified name. */
object u0_2 {
    fun y(declaration: rp.s0_2): mq.c_2 = declaration.fqName
}
