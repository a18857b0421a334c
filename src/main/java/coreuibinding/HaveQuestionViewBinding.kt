package coreuibinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.databinding.ViewDataBinding
import com.branelor.riodell.R

/**
 * The binding of have_question_view: the header that expands the card and, while expanded, the
 * question field with its send button. type is kept; the layout shows one kind of card.
 */
class HaveQuestionViewBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    private var mDirtyFlags: Long = -1L
    val headerLayout: View = bindings[1] as View
    val expandButton: ImageButton = bindings[2] as ImageButton
    private val questionLayout: View = bindings[3] as View
    val etQuestionText: EditText = bindings[4] as EditText
    val sendBtn: Button = bindings[5] as Button

    var expanded: Boolean = false
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
            requestRebind()
        }

    var type: Int = 0

    constructor(view: View) : this(view, mapBindings(null, view, 6, null, null))

    init {
        for (index in 0..5) (bindings[index] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
        questionLayout.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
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
