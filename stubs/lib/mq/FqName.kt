package mq

/*
 * kotlin-reflect's fully qualified name, internal to it, under the shrunk name that MultiLambda
 * (branches 24, 27) calls: b() its text, d() whether it is the root (the empty name), e() its parent.
 */
class c_2(private val text: String) {
    fun b(): String = text

    fun d(): Boolean = text.isEmpty()

    fun e(): c_2 = c_2(text.substringBeforeLast('.', ""))

    override fun equals(other: Any?): Boolean = other is c_2 && other.text == text

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = text
}
