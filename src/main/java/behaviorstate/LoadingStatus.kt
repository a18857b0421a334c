package behaviorstate

/**
 * Where a behaviour screen's load stands.
 */
enum class LoadingStatus {
    LOADING,
    LOADED,
    ERROR
}
