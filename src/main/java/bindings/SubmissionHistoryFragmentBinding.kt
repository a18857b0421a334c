package bindings

import android.view.View

/** The binding of submission_history_fragment; no screen shows the submission history yet. */
class SubmissionHistoryFragmentBinding(view: View) : RootBinding(view)
