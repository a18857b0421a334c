package shared

/**
 * A hint about what part of a list is on screen.
 */
interface ViewportHint
