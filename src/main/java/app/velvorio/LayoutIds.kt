package app.velvorio

/** The layout ids of the class menu module's bound layouts, by their root tags: it binds none. */
object LayoutIds {
    @JvmField
    val KEYS: HashMap<String, Int> = hashMapOf()
}
