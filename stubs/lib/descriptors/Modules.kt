package descriptors

import builtins.BuiltInsModel
import builtins.CapabilityKey
import names.ClassIdModel
import types.KotlinType

/*
 * Modules, classes and lazily made scopes as the kotlin-reflect code folded into LambdaDispatch
 * reads them (kinds 19, 21, 22 and the last).
 */

/** A class known by its id; its default type is the class with no type arguments. */
class ClassModel(val classId: ClassIdModel) {
    val defaultType: KotlinType
        get() = KotlinType(listOf(classId.packageName, classId.className).filter { it.isNotEmpty() }.joinToString("."))
}

/** A module: its built-ins and the capabilities it holds by key. */
class ModuleModel(val builtIns: BuiltInsModel, private val capabilities: Map<CapabilityKey, Any>) {
    fun getCapability(key: CapabilityKey): Any? = capabilities[key]
}

/** A scope made on demand by [factory] from [input]. */
class ScopeProvider(val factory: (Any?) -> Any?, val input: Any?)
