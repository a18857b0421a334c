package zp

/*
 * kotlin-reflect's lazy Java resolution, internal to it, under the shrunk names that MultiLambda
 * (branches 25, 26) reads: a resolver's context (B its components, C the class's components, D
 * whether it is frozen, E its default qualifiers) and a type-parameter resolver (B its context, C
 * the owner, D the owner's first index, E each type parameter's index).
 */
class c_2(val B: Any?, val C: Any?, val D: Boolean, val E: Any?)

class e_2(val B: c_2, val C: op.g_2, val D: Int, val E: Map<up.d0_2, Int>)
