package coreuibinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import bindings.RootBinding
import com.branelor.riodell.R

/**
 * The binding of have_question_view: the header that expands the card and, while expanded, the
 * question field with its send button. type is kept; the layout shows one kind of card.
 */
class HaveQuestionViewBinding(view: View) : RootBinding(view, 6) {
    val headerLayout: View = views[1] as View
    val expandButton: ImageButton = views[2] as ImageButton
    private val questionLayout: View = views[3] as View
    val etQuestionText: EditText = views[4] as EditText
    val sendBtn: Button = views[5] as Button

    var expanded: Boolean = false
        set(value) {
            field = value
            invalidateAll()
        }

    var type: Int = 0

    init {
        invalidateAll()
    }

    override fun bind() {
        questionLayout.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HaveQuestionViewBinding {
            val root = inflater.inflate(R.layout.have_question_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return HaveQuestionViewBinding(root)
        }
    }
}
