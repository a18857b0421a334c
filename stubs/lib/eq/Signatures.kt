package eq

/*
 * kotlin-reflect's enhanced signatures, internal to it, under the shrunk names that MultiLambda
 * (its last branch) calls: a type's qualifiers (j_2.b, not null) and a member's signature being
 * written (b() adds a type, by its internal name, with its qualifiers).
 */
class j_2(val notNull: Boolean) {
    companion object {
        val b = j_2(true)
    }
}

class r_2 {
    val types = mutableListOf<Pair<String, List<j_2>>>()

    fun b(internalName: String, vararg qualifiers: j_2) {
        types += internalName to qualifiers.toList()
    }
}
