package aq

/*
 * kotlin-reflect's lazy Java descriptors, internal to it, under the shrunk names that MultiLambda
 * (branches 26-28) makes and reads: a type parameter, a class's member filter (b), a class
 * descriptor (L its context, J its Java class, K its outer class, S its main scope) and its member
 * scope.
 */
class i0_2(val context: m1.y_2, val javaTypeParameter: up.d0_2, val index: Int, val owner: op.g_2)

class a_2(val b: (up.y_2) -> Boolean)

class i_2(val L: Any?, val J: Any?, val K: Any?, val S: Any?)

class o_2(val context: Any?, val owner: i_2, val jClass: Any?, val skipRefinement: Boolean, val mainScope: Any?)
