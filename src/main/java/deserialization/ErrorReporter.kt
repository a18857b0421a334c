package deserialization

import app.mapping.MemberDescriptor
import descriptors.ClassDescriptor

/** Told of what cannot be read while metadata is deserialized. */
interface ErrorReporter {
    fun rejectVisibility(descriptor: MemberDescriptor)

    fun reportIncompleteHierarchy(descriptor: ClassDescriptor, unresolvedSuperClasses: ArrayList<*>)
}
