package access

import permissions.PermissionStatus

/** Answers whether the app holds a permission. */
interface PermissionChecker {
    fun checkPermission(): PermissionStatus
}
