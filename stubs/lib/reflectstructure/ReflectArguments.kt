package reflectstructure

import javastructure.JavaArrayArgument
import javastructure.JavaEnumValueArgument

/** An array argument of an annotation read by reflection, with its elements. */
class ReflectArrayArgument(private val values: List<Any?>) : JavaArrayArgument {
    fun elements(): List<Any?> = values
}

/** An enum-entry argument of an annotation read by reflection. */
class ReflectEnumValueArgument(val value: Enum<*>) : JavaEnumValueArgument
