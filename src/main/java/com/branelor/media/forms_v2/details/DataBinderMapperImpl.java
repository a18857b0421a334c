/*
 * Resolves the twenty layouts of the form details screens, from fragments to question items and
 * option list items, to their generated binding classes. getDataBinder turns a resource id into a
 * local constant via INTERNAL_LAYOUT_ID_LOOKUP, requires the root view to carry a tag, and builds
 * the binding only when that tag is the one expected for the layout; otherwise it throws.
 * Unregistered ids return null so other mappers can answer. Tags map back to layout ids through
 * the shared LayoutIdMap, and this mapper returns no dependency mappers of its own.
 */
package com.branelor.media.forms_v2.details;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import app.forms.ui.LayoutIdMap;

import oa.ApprovalQuestionBindingImpl;
import oa.DatePickerCallbackListener;
import oa.DatePickerQuestionBinding;
import oa.DateTimeQuestionBindingImpl;
import oa.ESignatureEmailValidationBinding;
import oa.EsignatureDisclosureAgreementFragmentBinding;
import oa.FormEmptyItemBinding;
import oa.FormV2DetailsFragmentBinding;
import oa.MultiChoiceBindingImpl;
import oa.MultiSelectQuestionBinding;
import oa.MultipleOptionListItemBindingImpl;
import oa.MultipleSelectionItemBinding;
import oa.QuestionItem;
import oa.ScaleOptionItemBinding;
import oa.SingleOptionItemBinding;
import oa.SingleOptionListItemBinding;
import oa.SingleSelectionItemBinding;
import oa.TextAnswerBindingImpl;
import oa.TextQuestionItemBinding;
import oa.TimeQuestionBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Local ids run from 1 to 20 in alphabetical order of the layout names; 0 stays free because
     * SparseIntArray.get returns 0 for a key it does not hold.
     */
    private static final int LAYOUT_ESIGNATUREDISCLOSUREAGREEMENTFRAGMENT = 1;
    
    private static final int LAYOUT_ESIGNATUREEMAILVALIDATION = 2;
    
    private static final int LAYOUT_FORMEMPTYITEM = 3;
    
    private static final int LAYOUT_FORMQUESTIONDATEITEM = 4;
    
    private static final int LAYOUT_FORMQUESTIONDATETIMEITEM = 5;
    
    private static final int LAYOUT_FORMQUESTIONEMAILITEM = 6;
    
    /**
     * Numbering follows the layout names, not the order questions appear on screen, so the values
     * carry no meaning beyond being distinct and non-zero.
     */
    private static final int LAYOUT_FORMQUESTIONESIGNATUREITEM = 7;
    
    private static final int LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM = 8;
    
    private static final int LAYOUT_FORMQUESTIONMULTIPLESELECTITEM = 9;
    
    private static final int LAYOUT_FORMQUESTIONPHONEITEM = 10;
    
    private static final int LAYOUT_FORMQUESTIONSCALEOPTIONITEM = 11;
    
    private static final int LAYOUT_FORMQUESTIONSINGLEOPTIONITEM = 12;
    
    private static final int LAYOUT_FORMQUESTIONSINGLESELECTITEM = 13;
    
    private static final int LAYOUT_FORMQUESTIONTEXTITEM = 14;
    
    private static final int LAYOUT_FORMQUESTIONTIMEITEM = 15;
    
    /**
     * Each constant is both the value stored in the lookup table and a switch case label, so the
     * two must stay in step when a layout is added or removed.
     */
    private static final int LAYOUT_FORMV2DETAILSFRAGMENT = 16;
    
    private static final int LAYOUT_MULTIPLEOPTIONLISTITEM = 17;
    
    private static final int LAYOUT_MULTIPLESELECTIONITEM = 18;
    
    private static final int LAYOUT_SINGLEOPTIONLISTITEM = 19;
    
    private static final int LAYOUT_SINGLESELECTIONITEM = 20;
    
    /**
     * Sized for the twenty entries below, one per layout resource, keyed by its R.layout id.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);
    
    static {
        // Filled once at class load, before any getDataBinder call; a layout missing here is
        // treated as unknown and its binding is not built.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.esignature_disclosure_agreement_fragment, LAYOUT_ESIGNATUREDISCLOSUREAGREEMENTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.esignature_email_validation, LAYOUT_ESIGNATUREEMAILVALIDATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_empty_item, LAYOUT_FORMEMPTYITEM);
        // Adding a question type takes three matching steps: a new constant, an entry in this
        // table and a case in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_date_item, LAYOUT_FORMQUESTIONDATEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_date_time_item, LAYOUT_FORMQUESTIONDATETIMEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_email_item, LAYOUT_FORMQUESTIONEMAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_esignature_item, LAYOUT_FORMQUESTIONESIGNATUREITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_multiple_option_item, LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_multiple_select_item, LAYOUT_FORMQUESTIONMULTIPLESELECTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_phone_item, LAYOUT_FORMQUESTIONPHONEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_scale_option_item, LAYOUT_FORMQUESTIONSCALEOPTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_single_option_item, LAYOUT_FORMQUESTIONSINGLEOPTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_single_select_item, LAYOUT_FORMQUESTIONSINGLESELECTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_text_item, LAYOUT_FORMQUESTIONTEXTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_question_time_item, LAYOUT_FORMQUESTIONTIMEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_v2_details_fragment, LAYOUT_FORMV2DETAILSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiple_option_list_item, LAYOUT_MULTIPLEOPTIONLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiple_selection_item, LAYOUT_MULTIPLESELECTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_option_list_item, LAYOUT_SINGLEOPTIONLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_selection_item, LAYOUT_SINGLESELECTIONITEM);
    }
    
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Only a capacity is given; with every add commented out, the list returned is empty.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Worked case: R.layout.form_question_text_item maps to 14, the tag must be
        // layout/form_question_text_item_0, and a TextQuestionItemBinding comes back; an id absent
        // from the table maps to 0 and the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout inflated without its binding tag is rejected outright rather than
            // answered with null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ESIGNATUREDISCLOSUREAGREEMENTFRAGMENT: {
                    // Tags are compared with equals, so only that exact string passes; a tag
                    // naming another layout, or one that is not a String, goes to the exception.
                    if ("layout/esignature_disclosure_agreement_fragment_0".equals(tag)) {
                        return new EsignatureDisclosureAgreementFragmentBinding(view);
                    }
                    // The received tag is passed into the message so the mismatched view can be
                    // told apart in the failure.
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for esignature_disclosure_agreement_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_ESIGNATUREEMAILVALIDATION: {
                    if ("layout/esignature_email_validation_0".equals(tag)) {
                        return new ESignatureEmailValidationBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for esignature_email_validation is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMEMPTYITEM: {
                    if ("layout/form_empty_item_0".equals(tag)) {
                        return new FormEmptyItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_empty_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONDATEITEM: {
                    if ("layout/form_question_date_item_0".equals(tag)) {
                        return new DatePickerQuestionBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_date_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONDATETIMEITEM: {
                    if ("layout/form_question_date_time_item_0".equals(tag)) {
                        return new DateTimeQuestionBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_date_time_item is invalid. Received: ", tag));
                }
                // The email, e-signature, phone and single-select layouts build classes whose
                // names differ from the layout names, so these pairings must be kept as written
                // when either side is renamed.
                case  LAYOUT_FORMQUESTIONEMAILITEM: {
                    if ("layout/form_question_email_item_0".equals(tag)) {
                        return new TextAnswerBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_email_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONESIGNATUREITEM: {
                    if ("layout/form_question_esignature_item_0".equals(tag)) {
                        return new ApprovalQuestionBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_esignature_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM: {
                    if ("layout/form_question_multiple_option_item_0".equals(tag)) {
                        return new MultiChoiceBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_multiple_option_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONMULTIPLESELECTITEM: {
                    if ("layout/form_question_multiple_select_item_0".equals(tag)) {
                        return new MultiSelectQuestionBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_multiple_select_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONPHONEITEM: {
                    if ("layout/form_question_phone_item_0".equals(tag)) {
                        return new QuestionItem(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_phone_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONSCALEOPTIONITEM: {
                    if ("layout/form_question_scale_option_item_0".equals(tag)) {
                        return new ScaleOptionItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_scale_option_item is invalid. Received: ", tag));
                }
                // Single option and single select are distinct layouts with distinct tags; a view
                // tagged for one is refused by the other's case rather than bound by a lookalike.
                case  LAYOUT_FORMQUESTIONSINGLEOPTIONITEM: {
                    if ("layout/form_question_single_option_item_0".equals(tag)) {
                        return new SingleOptionItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_single_option_item is invalid. Received: ", tag));
                }
                // DatePickerCallbackListener is returned as a ViewDataBinding, so it must remain a
                // ViewDataBinding subclass with a View constructor for this case to compile.
                case  LAYOUT_FORMQUESTIONSINGLESELECTITEM: {
                    if ("layout/form_question_single_select_item_0".equals(tag)) {
                        return new DatePickerCallbackListener(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_single_select_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONTEXTITEM: {
                    if ("layout/form_question_text_item_0".equals(tag)) {
                        return new TextQuestionItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_text_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FORMQUESTIONTIMEITEM: {
                    if ("layout/form_question_time_item_0".equals(tag)) {
                        return new TimeQuestionBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_question_time_item is invalid. Received: ", tag));
                }
                // The details fragment layout passes the same tag check as the list items; nothing
                // here treats fragment layouts differently from item layouts.
                case  LAYOUT_FORMV2DETAILSFRAGMENT: {
                    if ("layout/form_v2_details_fragment_0".equals(tag)) {
                        return new FormV2DetailsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for form_v2_details_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_MULTIPLEOPTIONLISTITEM: {
                    if ("layout/multiple_option_list_item_0".equals(tag)) {
                        return new MultipleOptionListItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for multiple_option_list_item is invalid. Received: ", tag));
                }
                // multiple_selection_item and single_selection_item are separate from the
                // form_question select items and from the option list items; each of these layouts
                // has its own constant and tag.
                case  LAYOUT_MULTIPLESELECTIONITEM: {
                    if ("layout/multiple_selection_item_0".equals(tag)) {
                        return new MultipleSelectionItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for multiple_selection_item is invalid. Received: ", tag));
                }
                case  LAYOUT_SINGLEOPTIONLISTITEM: {
                    if ("layout/single_option_list_item_0".equals(tag)) {
                        return new SingleOptionListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for single_option_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_SINGLESELECTIONITEM: {
                    if ("layout/single_selection_item_0".equals(tag)) {
                        return new SingleSelectionItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for single_selection_item is invalid. Received: ", tag));
                }
            }
        }
        // Reached for any id the table does not hold; null tells a merging mapper that this module
        // does not handle the layout.
        return null;
    }
    
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before the table is consulted, so views[0] below is not read
        // out of range.
        if(views.length == 0) {
            return null;
        }
        // For a known layout only the first view's tag is checked; no binding is built for
        // multi-root layouts, and null is returned on every path that does not throw.
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag short-circuits to 0 before the map is touched.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // The Integer is unboxed only after the null check; a tag with no entry gives 0, the same
        // as a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }
}
