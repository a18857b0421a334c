/*
 * Names five kinds of history entry; the unspecified value comes first, so its ordinal is zero.
 */
package app.assignment;

public enum HistoryEventType {
    HISTORY_EVENT_UNSPECIFIED,
    HISTORY_EVENT_STATUS_CHANGE,
    HISTORY_EVENT_SUBMIT_CONTENT,
    HISTORY_EVENT_ASSIGNMENT_SHARED,
    HISTORY_EVENT_ASSIGNMENT_EDITED;
}
