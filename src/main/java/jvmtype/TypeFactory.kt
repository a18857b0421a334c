package jvmtype

/**
 * Makes and reads [TypeDescriptor]s.
 */
interface TypeFactory
