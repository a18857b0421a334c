package com.branelor.app.submit_assignment

import attachments.model.AttachmentItem

/**
 * An assignment as the classwork list and the submit screen show it; the default is the empty
 * assignment shown before one is loaded. status holds the submission status name; submission is
 * the student's work (its files in submissionAttachments), attachments the assignment's own files.
 */
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val instructions: String = "",
    val dueDate: String = "",
    val formattedDueDate: String = "",
    val formattedCreateDate: String = "",
    val status: String = "",
    val teacher: TeacherUI? = null,
    val submission: SubmissionUI = SubmissionUI(assignmentId = id),
    val attachments: List<AttachmentItem> = emptyList(),
    val submissionAttachments: List<AttachmentItem> = emptyList(),
    val fileRequired: Boolean = false,
)
