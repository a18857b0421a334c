package rp

/* kotlin-reflect's declaration, internal to it, under the shrunk name that MultiLambda (branch 23) casts to: a declaration by its qualified name. */
class s0_2(val fqName: mq.c_2)
