package shared

/**
 * Gives the components a factory builds its component from.
 */
interface ComponentContainer
