package listener

import android.view.View
import app.assessments.binding.GradedAssessmentBinding
import callback.ClickHandler

/**
 * A bound view's click listener, by [kind]: 2 hands [sourceId] to a [ClickHandler] binding; 16
 * (the graded assessment's toolbar arrow) leaves that binding's screen.
 */
class BindingClickListener(private val sourceId: Int, private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as ClickHandler).handleClick(sourceId)
            16 -> (target as GradedAssessmentBinding).model?.navigateUp()
        }
    }
}
