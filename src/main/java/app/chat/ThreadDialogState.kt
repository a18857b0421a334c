package app.chat

/**
 * State of a dialog opened over the thread; posted with the report states of the same dialog.
 */
abstract class ThreadDialogState : ReportState()
