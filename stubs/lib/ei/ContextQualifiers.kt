package ei

import m1.y_2

/* kotlin-reflect's context helper, under the shrunk name that MultiLambda (branch 26) calls: l() the context with the defaults that [annotations] give, the same context when there are none. */
object d1_2 {
    fun l(context: y_2, annotations: List<Any>): y_2 =
        if (annotations.isEmpty()) context else y_2(context.components, context.typeParameterResolver, annotations)
}
