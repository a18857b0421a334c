package constants

import builtins.BuiltInsModel
import descriptors.ModuleModel
import names.ClassIdModel
import names.NameModel
import types.KotlinType

/*
 * Constant values as the kotlin-reflect code folded into LambdaDispatch makes them (kinds 24 and
 * the last).
 */

/** An enum entry as an annotation argument: its enum class and the entry's name. */
data class EnumValueConstant(val enumClassId: ClassIdModel, val enumEntryName: NameModel)

/** The type of an integer literal: the primitive types it may still take, in its module. */
class IntegerLiteralTypeModel(val type: KotlinType, val module: ModuleModel, val possibleTypes: Collection<KotlinType>) {
    val builtIns: BuiltInsModel
        get() = module.builtIns
}
