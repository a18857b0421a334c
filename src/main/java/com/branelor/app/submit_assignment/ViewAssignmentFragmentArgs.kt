/*
 * Rebuilds the view-assignment screen's typed argument from a navigation Bundle, failing rather
 * than building an object without an assignment id.
 */
package com.branelor.app.submit_assignment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of viewAssignmentFragment: the id of the assignment to show. */
data class ViewAssignmentFragmentArgs(
    val assignmentId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewAssignmentFragmentArgs {
            bundle.setClassLoader(ViewAssignmentFragmentArgs::class.java.classLoader)
            // A missing or null "assignmentId" throws IllegalArgumentException instead of building
            // the args.
            val assignmentId = requireNotNull(bundle.getString("assignmentId")) {
                "Required argument \"assignmentId\" is missing and does not have an android:defaultValue"
            }
            return ViewAssignmentFragmentArgs(assignmentId)
        }
    }
}
