package hooks

/**
 * Marks an object that can be hooked into a library's callbacks.
 */
interface Hook
