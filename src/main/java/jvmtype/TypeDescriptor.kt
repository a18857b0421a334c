package jvmtype

import jvmprimitive.PrimitiveType

/**
 * A JVM type as a type descriptor names it: an array, a class or a primitive (void when
 * primitiveType is null).
 */
sealed class TypeDescriptor

class ArrayTypeDescriptor(val elementType: TypeDescriptor) : TypeDescriptor()

/**
 * internalName is the class name with slashes, such as "java/lang/String".
 */
class ObjectTypeDescriptor(val internalName: String) : TypeDescriptor()

class VoidTypeDescriptor(val primitiveType: PrimitiveType?) : TypeDescriptor()
