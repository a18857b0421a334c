/*
 * Looks up a forms layout's resource id from its data-binding tag. Each of the 21 keys is
 * "layout/", the layout's file name and "_0", and it maps to the R.layout constant of that same
 * name. A tag that is not in the map, such as one without the "layout/" prefix or with another
 * suffix, gets null from the HashMap.
 */
package app.forms.ui

import com.branelor.riodell.R

/** The forms modules' layout tags (legacy forms, v2 form details) and the layout each one names, for their DataBinderMapperImpl.getLayoutId. */
object LayoutIdMap {
    @JvmField
    val layoutIds: HashMap<String, Int> = hashMapOf(
        "layout/forms_fragment_0" to R.layout.forms_fragment,
        "layout/esignature_disclosure_agreement_fragment_0" to R.layout.esignature_disclosure_agreement_fragment,
        "layout/esignature_email_validation_0" to R.layout.esignature_email_validation,
        "layout/form_empty_item_0" to R.layout.form_empty_item,
        "layout/form_question_date_item_0" to R.layout.form_question_date_item,
        "layout/form_question_date_time_item_0" to R.layout.form_question_date_time_item,
        "layout/form_question_email_item_0" to R.layout.form_question_email_item,
        "layout/form_question_esignature_item_0" to R.layout.form_question_esignature_item,
        "layout/form_question_multiple_option_item_0" to R.layout.form_question_multiple_option_item,
        "layout/form_question_multiple_select_item_0" to R.layout.form_question_multiple_select_item,
        "layout/form_question_phone_item_0" to R.layout.form_question_phone_item,
        "layout/form_question_scale_option_item_0" to R.layout.form_question_scale_option_item,
        "layout/form_question_single_option_item_0" to R.layout.form_question_single_option_item,
        "layout/form_question_single_select_item_0" to R.layout.form_question_single_select_item,
        "layout/form_question_text_item_0" to R.layout.form_question_text_item,
        "layout/form_question_time_item_0" to R.layout.form_question_time_item,
        "layout/form_v2_details_fragment_0" to R.layout.form_v2_details_fragment,
        "layout/multiple_option_list_item_0" to R.layout.multiple_option_list_item,
        "layout/multiple_selection_item_0" to R.layout.multiple_selection_item,
        "layout/single_option_list_item_0" to R.layout.single_option_list_item,
        "layout/single_selection_item_0" to R.layout.single_selection_item,
    )
}
