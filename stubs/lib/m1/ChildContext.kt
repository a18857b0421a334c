package m1

/* kotlin-reflect's child resolver context, internal to it, under the shrunk name that MultiLambda (branch 26) makes: the class's components, its type-parameter resolver and its default qualifiers. */
class y_2(val components: Any?, val typeParameterResolver: zp.e_2, val defaultQualifiers: Any?)
