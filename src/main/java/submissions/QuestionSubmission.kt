package submissions

import androidx.annotation.Keep
import com.branelor.rooms.assessments.model.QuestionType

/**
 * The answer to one question as it is sent: shortAnswer for a short-answer question, the
 * selected choices for the others.
 */
@Keep
data class QuestionSubmission(
    val id: String,
    val type: QuestionType,
    val shortAnswer: String? = null,
    val choices: List<ChoiceSubmission>? = null,
)
