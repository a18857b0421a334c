package app.mapping

/** Describes a type parameter. */
interface TypeParameterDescriptor
