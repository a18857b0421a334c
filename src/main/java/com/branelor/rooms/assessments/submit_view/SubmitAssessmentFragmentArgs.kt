/*
 * Builds the submit screen's arguments from a navigation Bundle: fromBundle reads the two strings
 * through requireString, which throws IllegalArgumentException when a key is absent or holds null.
 */
package com.branelor.rooms.assessments.submit_view

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The assessment to take and the title its screen shows; both are required.
 */
data class SubmitAssessmentFragmentArgs(
    val assessmentId: String,
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitAssessmentFragmentArgs {
            bundle.classLoader = SubmitAssessmentFragmentArgs::class.java.classLoader
            val assessmentId = requireString(bundle, "assessmentId")
            val title = requireString(bundle, "title")
            return SubmitAssessmentFragmentArgs(assessmentId, title)
        }

        private fun requireString(bundle: Bundle, key: String): String {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but maps to null passes the containsKey check and fails only
            // here; an empty string is accepted.
            return bundle.getString(key)
                ?: throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
        }
    }
}
