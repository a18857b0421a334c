package com.branelor.app.submit_assignment

/**
 * An assignment as the classwork list and the submit screen show it; the default is the empty
 * assignment shown before one is loaded. status holds the submission status name.
 */
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val instructions: String = "",
    val dueDate: String = "",
    val formattedDueDate: String = "",
    val formattedCreateDate: String = "",
    val status: String = "",
)
