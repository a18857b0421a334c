package metadata

import descriptors.ClassModel
import names.ClassIdModel

/** Finds a class by its id. */
fun interface ClassFinder {
    fun findClass(classId: ClassIdModel): ClassModel
}

/** A class's type, found through [provider] when LambdaDispatch (kind 22) asks for it. */
class ClassTypeResolver(val provider: ClassFinder, val classId: ClassIdModel)
