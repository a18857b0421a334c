package classesprovider

/** The layout ids of the classes provider module's bound layouts, by their root tags: it binds none. */
object ClassesProviderLayoutIdLookup {
    @JvmField
    val layoutIdMap: HashMap<String, Int> = hashMapOf()
}
