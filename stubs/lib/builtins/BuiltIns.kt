package builtins

import descriptors.ClassModel
import names.ClassIdModel
import types.KotlinType

/*
 * Kotlin's built-in classes as the kotlin-reflect code folded into LambdaDispatch reaches them
 * (kinds 19, 24 and the last).
 */

/** The qualified names of the built-in classes that the folded code names. */
object BuiltInFqNames {
    const val annotationRetention = "kotlin.annotation.AnnotationRetention"
}

/** A key under which a module holds one of its capabilities. */
class CapabilityKey(val name: String)

/** The capability keys that the folded code asks a module for. */
object CapabilityKeys {
    val scopeHolder = CapabilityKey("ScopeHolder")
}

/** The integer primitives whose types an integer literal may take. */
enum class PrimitiveKind(val typeName: String) {
    INT("Int"),
    LONG("Long"),
    BYTE("Byte"),
    SHORT("Short"),
}

/** The built-in classes of the `kotlin` package. */
class BuiltInsModel {
    fun builtInClassByName(name: String): ClassModel = ClassModel(ClassIdModel("kotlin", name))

    fun primitiveType(kind: PrimitiveKind): KotlinType = builtInClassByName(kind.typeName).defaultType
}
