package e8

/* kotlin-reflect's signature names, under the shrunk name that MultiLambda (its last branch) calls: s0() the internal name of a java.util class. */
object a0_2 {
    fun s0(name: String): String = "java/util/$name"
}
