package reflection

import names.ClassIdModel
import types.KotlinType

/*
 * Reflected classes, properties and types as the kotlin-reflect code folded into LambdaDispatch
 * (kinds 13-17) reads them; kotlin-reflect's own (KClassImpl, KProperty0Impl and the rest) are
 * internal to it.
 */

/** A reflected class over its Java class. */
class ReflectedClass(val jClass: Class<*>)

/** Class ids of Java classes. */
object ClassIdResolver {
    /** The id of [jClass]: its package and its name within it, nested names joined with dots. */
    fun classIdOf(jClass: Class<*>): ClassIdModel {
        val packageName = jClass.name.substringBeforeLast('.', "")
        return ClassIdModel(packageName, jClass.name.removePrefix("$packageName.").removePrefix(".").replace('$', '.'))
    }
}

/** A property reference with no receiver. */
class ReflectedProperty0(val name: String, val get: () -> Any?)

/** A property reference with one receiver. */
class ReflectedProperty1(val name: String, val get: (Any?) -> Any?)

/** A property reference with two receivers. */
class ReflectedProperty2(val name: String, val get: (Any?, Any?) -> Any?)

/** The getter of a [ReflectedProperty0]. */
class Property0Accessor(val property: ReflectedProperty0) {
    fun call(): Any? = property.get()
}

/** The getter of a [ReflectedProperty1]. */
class Property1Accessor(val property: ReflectedProperty1) {
    fun call(receiver: Any?): Any? = property.get(receiver)
}

/** The getter of a [ReflectedProperty2]. */
class Property2Accessor(val property: ReflectedProperty2) {
    fun call(first: Any?, second: Any?): Any? = property.get(first, second)
}

/** A type parameter's declaration, with its upper bounds. */
class TypeParameterModel(val upperBounds: List<KotlinType>)

/** A reflected type parameter over its declaration. */
class ReflectedTypeParameter(val descriptor: TypeParameterModel)

/** A reflected type; its Java type is computed when asked, when [computeJavaType] is given. */
class ReflectedType(val type: KotlinType, val computeJavaType: (() -> java.lang.reflect.Type)?)
