/*
 * Lists the twelve kinds of assignment activity, from creating and publishing assignments to
 * submitting and grading work.
 */
package app.assignment;

public enum AssignmentEvent {
    MARK_AS_DONE,
    MARK_REVIEW_SUBMISSION_CONTENT,
    MARK_GRADED_SUBMISSION,
    ADD_SUBMISSION_CONTENT,
    CREATE_ASSIGNMENT,
    SAVED_GRADE,
    PUBLISH_GRADE,
    SUBMITTED,
    RESUBMITTED,
    PUBLISHED,
    EDITED_ASSIGNMENT,
    UPDATE_ASSIGNMENT;
}
