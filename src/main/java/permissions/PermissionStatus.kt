package permissions

/** The answer of a permission check. */
enum class PermissionStatus {
    GRANTED
}
