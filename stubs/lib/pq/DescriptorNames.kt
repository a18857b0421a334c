package pq

/* kotlin-reflect's descriptor helper, under the shrunk name that MultiLambda (branch 20) calls: g() a class's qualified name. */
object f_2 {
    fun g(descriptor: op.g_2): mq.c_2 = descriptor.fqName
}
