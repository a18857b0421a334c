package bindings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/** The binding of submission_history_fragment: its toolbar and the list of turn-ins, which the screen fills. */
class SubmissionHistoryFragmentBinding(view: View) : RootBinding(view, 3) {
    val toolbar = views[1] as MaterialToolbar
    val list = views[2] as RecyclerView
}
