package os

import mq.c_2

/* kotlin-reflect's helper on qualified names, under the shrunk name that MultiLambda (branch 24) calls. */
object a_2 {
    /** What follows [prefix] in [name]: the root when they are equal, [name] itself when [prefix] does not lead it. */
    fun n0(name: c_2, prefix: c_2): c_2 = when {
        name == prefix -> c_2("")
        prefix.d() -> name
        name.b().startsWith(prefix.b() + ".") -> c_2(name.b().removePrefix(prefix.b() + "."))
        else -> name
    }
}
