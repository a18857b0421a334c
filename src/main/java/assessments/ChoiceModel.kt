package assessments

/** A choice of an assessment question. */
data class ChoiceModel(
    val id: String,
    val title: String,
    val questionId: String,
    val isCorrectAnswer: Boolean
)
