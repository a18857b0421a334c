package structure

/** Class loader helpers. */
object ClassLoaders {
    /** The loader of [klass], or the system loader for classes of the boot loader. */
    @JvmStatic
    fun classLoaderOf(klass: Class<*>): ClassLoader = klass.classLoader ?: ClassLoader.getSystemClassLoader()
}
