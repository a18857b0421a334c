/*
 * Maps the thirteen root tags of the assessment screen's layouts to their resource ids. Each key
 * is "layout/" plus the layout name plus "_0", so a lookup with any other string gets null from
 * the HashMap.
 */
package submitassessment

import com.branelor.riodell.R

/** The layout ids of the assessment screen's layouts, by their root tags. */
object LayoutIds {
    @JvmField
    val layoutIds: HashMap<String, Int> = hashMapOf(
        "layout/dropdown_choice_item_0" to R.layout.dropdown_choice_item,
        "layout/dropdown_header_item_0" to R.layout.dropdown_header_item,
        "layout/multi_choice_simple_item_0" to R.layout.multi_choice_simple_item,
        "layout/question_long_answer_0" to R.layout.question_long_answer,
        "layout/question_multi_choice_answer_0" to R.layout.question_multi_choice_answer,
        "layout/question_short_answer_0" to R.layout.question_short_answer,
        "layout/question_single_choice_answer_0" to R.layout.question_single_choice_answer,
        "layout/save_and_exit_dialog_0" to R.layout.save_and_exit_dialog,
        "layout/single_choice_simple_item_0" to R.layout.single_choice_simple_item,
        "layout/submit_assessment_dialog_0" to R.layout.submit_assessment_dialog,
        "layout/submit_assessment_fragment_0" to R.layout.submit_assessment_fragment,
        "layout/submit_question_header_0" to R.layout.submit_question_header,
        "layout/unable_to_save_dialog_0" to R.layout.unable_to_save_dialog,
    )
}
