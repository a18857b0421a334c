package javapackages

/** A package of compiled classes, by their names. */
class PackageFragmentModel(val binaryClasses: Map<String, Any?>)

/** What a package's scope is resolved with; [components] are the resolver's. */
class ResolverContext(val components: Any)

/** The scope of a JVM package, made of its compiled classes' scopes (LambdaDispatch kind 26). */
class JvmPackageScopeModel(val packageFragment: PackageFragmentModel, val context: ResolverContext)
