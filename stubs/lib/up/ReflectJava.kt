package up

import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.TypeVariable

/*
 * kotlin-reflect's Java structure read by reflection, internal to it, under the shrunk names that
 * MultiLambda (branches 22, 26, 27) calls: a class (i() whether it is an enum, b() its qualified
 * name), a type with its classifier (b), a type parameter, a method (a() the member, b() its name,
 * h() its parameters) and a parameter with its type (a).
 */
class p_2(val klass: Class<*>) : dq.g_2 {
    fun i(): Boolean = klass.isEnum

    fun b(): mq.c_2? = klass.canonicalName?.let { mq.c_2(it) }
}

class r_2(val b: Any?) : dq.i_2

data class d0_2(val typeVariable: TypeVariable<*>)

class e1_2(val a: dq.i_2)

class y_2(private val method: Method) {
    fun a(): Member = method

    fun b(): mq.c_2 = mq.c_2(method.name)

    fun h(): List<e1_2> = method.parameterTypes.map { e1_2(r_2(p_2(it))) }
}
