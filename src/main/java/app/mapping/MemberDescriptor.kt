package app.mapping

/** Describes a member of a class. */
interface MemberDescriptor
