package infoprovider

/** The layout ids of the rooms info provider module's bound layouts, by their root tags: it binds none. */
object InfoProviderLayoutIdLookup {
    @JvmField
    val layoutIdMap: HashMap<String, Int> = hashMapOf()
}
