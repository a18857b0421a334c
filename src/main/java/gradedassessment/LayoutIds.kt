package gradedassessment

import com.branelor.riodell.R

/** The layout ids of the graded assessment screen's layouts, by their root tags. */
object LayoutIds {
    @JvmField
    val layoutIds: HashMap<String, Int> = hashMapOf(
        "layout/choice_question_result_list_item_0" to R.layout.choice_question_result_list_item,
        "layout/graded_assessment_fragment_0" to R.layout.graded_assessment_fragment,
        "layout/text_question_result_list_item_0" to R.layout.text_question_result_list_item,
    )
}
