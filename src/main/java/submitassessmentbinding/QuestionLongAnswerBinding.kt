package submitassessmentbinding

import android.view.View
import bindings.RootBinding

/** The binding of its layout, which binds nothing yet: only the root is mapped. */
class QuestionLongAnswerBinding(view: View) : RootBinding(view)
