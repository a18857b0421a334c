/*
 * Binds a graded assessment screen: a toolbar with the assessment title and a bold score, points
 * and questions subtitle, a loading overlay driven by the view model's loading LiveData, and the
 * toolbar's navigation click. Dirty bits choose the work: bit 1 comes from the LiveData through C,
 * and bit 8 from invalidateAll. Masks 0xb and 0xc route these bits to the loading step and the
 * toolbar step. executeBindings takes and clears the bits under the lock, then re-registers the
 * LiveData before reading it.
 */
package app.assessments.binding

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import callbacks.ClickCallback
import listener.BindingClickListener
import com.branelor.riodell.R
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar

class GradedAssessmentBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>,
) : GradedAssessmentBinding(
    null,
    view,
    bindings[6] as RecyclerView,
    bindings[1] as MaterialToolbar
), ClickCallback {

    /**
     * Eight slots: viewsWithIds fills indices 3 to 7 by view id, while slots 0 to 2 are cast
     * directly and have their tags cleared in init.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewsWithIds))

    private var dirtyFlags = -1L
    private val loadingLayout: ConstraintLayout
    private val navigationClickListener: BindingClickListener

    init {
        (bindings[0] as LinearLayoutCompat).tag = null
        loadingLayout = bindings[2] as ConstraintLayout
        loadingLayout.tag = null
        toolbar.tag = null
        view.setTag(R.id.dataBinding, this)
        // Created once here and attached to the toolbar on each pass where bit 8 is set.
        navigationClickListener = BindingClickListener(1, 16, this)
        invalidateAll()
    }

    // Local field 0 is the view model's loading LiveData
    override fun C(localFieldId: Int, fieldId: Int, value: Any?): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        // Only fieldId 0 marks bit 1 and returns true; any other field id of this LiveData leaves
        // the flags untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val model = this.model
        val assessment = this.assessment
        // 0xb covers bits 1, 2 and 8, so a LiveData change, bit 2 or a full invalidate each
        // refresh the loading overlay.
        val modelFlags = 0xbL and dirtyFlags
        var title: String? = null
        var isLoading: Boolean? = null
        if (modelFlags != 0L) {
            val loadingData = model?.isLoading
            // Registering before reading keeps the binding subscribed to the current LiveData, so
            // its next change calls C with local field 0; a null model clears the registration and
            // leaves isLoading null.
            updateLiveDataRegistration(0, loadingData)
            isLoading = loadingData?.value
        }
        // 0xc covers bits 4 and 8; whenever either bit is set, assessment must be non-null,
        // because the block below dereferences it with !!.
        val assessmentFlags = 0xcL and dirtyFlags
        if (assessmentFlags != 0L && assessment != null) {
            title = assessment.title
        }
        if (modelFlags != 0L) {
            c_2.w(loadingLayout, isLoading)
        }
        if (assessmentFlags != 0L) {
            val toolbar = toolbar
            val questionCount = assessment!!.questionCount
            val builder = SpannableStringBuilder()
            val questionsBuilder = builder.append(
                toolbar.resources.getQuantityString(R.plurals.questions, questionCount.toInt(), questionCount)
            )
            // Bolds the first questionCount.length characters of the plural text; for example, a
            // count of "12" bolds two characters.
            questionsBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, questionCount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Subtitle: "<score>/<points> | <questions>", score part in bold
            val subtitleBuilder = SpannableStringBuilder()
            subtitleBuilder.append(assessment.score).append("/")
                .append(
                    toolbar.resources.getQuantityString(
                        R.plurals.points_capital_first_letter,
                        assessment.totalPoints.toInt(),
                        assessment.totalPoints
                    )
                )
                .append(" | ")
                .append(SpannedString.valueOf(questionsBuilder))
            // Bold runs up to the first space: a score of "8" with points text "10 Points" gives
            // "8/10 Points | …" and bolds "8/10".
            subtitleBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                subtitleBuilder.toString().indexOf(" "),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            toolbar.subtitle = SpannedString.valueOf(subtitleBuilder)
            this.toolbar.title = title
        }
        // Bit 8 is set only by invalidateAll and by the initial -1, so the listener is attached on
        // full rebinds.
        if ((dirtyFlags and 8L) != 0L) {
            toolbar.setNavigationOnClickListener(navigationClickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    companion object {
        /**
         * Maps view ids to binding slots for mapBindings; the slot numbers must match the casts
         * above, for example rv_results at 6.
         */
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.include, 3)
            viewsWithIds.put(R.id.include2, 4)
            viewsWithIds.put(R.id.appBarLayout, 5)
            viewsWithIds.put(R.id.rv_results, 6)
            viewsWithIds.put(R.id.materialTextView, 7)
        }
    }
}
