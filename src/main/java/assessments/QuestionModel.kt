package assessments

import com.branelor.rooms.assessments.model.QuestionType

/** An assessment question mapped from the server's, with empty defaults. */
data class QuestionModel(
    val type: QuestionType,
    val id: String,
    val title: String,
    val description: String,
    val position: String,
    val points: String,
    val choices: List<ChoiceModel>,
    val isRequired: Boolean
)
