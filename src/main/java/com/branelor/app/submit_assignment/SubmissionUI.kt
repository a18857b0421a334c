package com.branelor.app.submit_assignment

import java.io.Serializable

/**
 * A student's submission for an assignment; reviewed is true once the teacher has reviewed it,
 * after which it can no longer be changed.
 */
data class SubmissionUI(
    val id: String = "",
    val text: String = "",
    val status: String = "",
    val reviewed: Boolean = false,
    val assignmentId: String = "",
) : Serializable
