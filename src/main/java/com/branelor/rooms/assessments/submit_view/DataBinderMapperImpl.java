/*
 * Resolves the binding class for thirteen layouts. getDataBinder translates a layout resource id
 * into a local number from 1 to 13 through the static table, requires the inflated view's tag to
 * read "layout/<name>_0" for that layout, and constructs the binding around the view. Layouts not
 * in the table yield null, and collectDependencies supplies the core UI mapper to consult for
 * them. getLayoutId goes the other direction, mapping a tag string to an id through a separate
 * table. The array overload only validates the first view's tag.
 */
package com.branelor.rooms.assessments.submit_view;

import submitassessment.LayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.databinding.DropdownChoiceItemBinding;
import com.branelor.riodell.databinding.DropdownHeaderItemBinding;
import com.branelor.riodell.databinding.MultiChoiceSimpleItemBinding;
import submitassessmentbinding.QuestionLongAnswerBinding;
import submitassessmentbinding.QuestionMultiChoiceAnswerBinding;
import submitassessmentbinding.QuestionShortAnswerBinding;
import submitassessmentbinding.QuestionSingleChoiceAnswerBinding;
import com.branelor.riodell.databinding.SaveAndExitDialogBinding;
import com.branelor.riodell.databinding.SingleChoiceSimpleItemBinding;
import com.branelor.riodell.databinding.SubmitAssessmentDialogBinding;
import com.branelor.riodell.databinding.SubmitAssessmentFragmentBinding;
import submitassessmentbinding.SubmitQuestionHeaderBinding;
import com.branelor.riodell.databinding.UnableToSaveDialogBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The initial capacity of 13 matches the entries put below. Each value is a case label in
     * getDataBinder, so adding a layout means a new put with the next number (14) and a matching
     * case. Reusing a number would send two layouts to one binding.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(13);

    static {
        // Numbers follow the alphabetical order of the layout names, from dropdown_choice_item as
        // 1 to unable_to_save_dialog as 13.
        layoutIds.put(R.layout.dropdown_choice_item, 1);

        layoutIds.put(R.layout.dropdown_header_item, 2);

        layoutIds.put(R.layout.multi_choice_simple_item, 3);

        layoutIds.put(R.layout.question_long_answer, 4);

        layoutIds.put(R.layout.question_multi_choice_answer, 5);

        layoutIds.put(R.layout.question_short_answer, 6);

        layoutIds.put(R.layout.question_single_choice_answer, 7);

        layoutIds.put(R.layout.save_and_exit_dialog, 8);

        layoutIds.put(R.layout.single_choice_simple_item, 9);

        layoutIds.put(R.layout.submit_assessment_dialog, 10);

        layoutIds.put(R.layout.submit_assessment_fragment, 11);

        layoutIds.put(R.layout.submit_question_header, 12);

        layoutIds.put(R.layout.unable_to_save_dialog, 13);

    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Sized for the two mappers added below. The mappers that are commented out are left out
        // of the build (excluded-sources.txt, or not written): put each back once it compiles.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an id this table does not hold fails
        // the > 0 test and the method returns null without reading the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a layout this mapper owns, a missing tag throws rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                // Worked case: the id of dropdown_choice_item maps to 1, and a view tagged
                // "layout/dropdown_choice_item_0" yields a DropdownChoiceItemBinding. A view
                // tagged for any other layout lands in the throw below, with that tag in the
                // message.
                case  1: {
                    if ("layout/dropdown_choice_item_0".equals(tag)) {
                        return new DropdownChoiceItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for dropdown_choice_item is invalid. Received: ", tag));
                }
                case  2: {
                    if ("layout/dropdown_header_item_0".equals(tag)) {
                        return new DropdownHeaderItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for dropdown_header_item is invalid. Received: ", tag));
                }
                case  3: {
                    if ("layout/multi_choice_simple_item_0".equals(tag)) {
                        return new MultiChoiceSimpleItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for multi_choice_simple_item is invalid. Received: ", tag));
                }
                // Cases 4 to 7 cover the four answer kinds: long, multi choice, short and single
                // choice. Their bindings come from a different package than the dropdown and item
                // bindings, but selection works the same way.
                case  4: {
                    if ("layout/question_long_answer_0".equals(tag)) {
                        return new QuestionLongAnswerBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for question_long_answer is invalid. Received: ", tag));
                }
                case  5: {
                    if ("layout/question_multi_choice_answer_0".equals(tag)) {
                        return new QuestionMultiChoiceAnswerBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for question_multi_choice_answer is invalid. Received: ", tag));
                }
                case  6: {
                    if ("layout/question_short_answer_0".equals(tag)) {
                        return new QuestionShortAnswerBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for question_short_answer is invalid. Received: ", tag));
                }
                case  7: {
                    if ("layout/question_single_choice_answer_0".equals(tag)) {
                        return new QuestionSingleChoiceAnswerBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for question_single_choice_answer is invalid. Received: ", tag));
                }
                // Case 8 and the other dialog layouts (10 and 13) are matched by the same tag rule
                // as the list items. Nothing here distinguishes dialogs from fragments.
                case  8: {
                    if ("layout/save_and_exit_dialog_0".equals(tag)) {
                        return new SaveAndExitDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for save_and_exit_dialog is invalid. Received: ", tag));
                }
                case  9: {
                    if ("layout/single_choice_simple_item_0".equals(tag)) {
                        return new SingleChoiceSimpleItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for single_choice_simple_item is invalid. Received: ", tag));
                }
                case  10: {
                    if ("layout/submit_assessment_dialog_0".equals(tag)) {
                        return new SubmitAssessmentDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for submit_assessment_dialog is invalid. Received: ", tag));
                }
                case  11: {
                    if ("layout/submit_assessment_fragment_0".equals(tag)) {
                        return new SubmitAssessmentFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for submit_assessment_fragment is invalid. Received: ", tag));
                }
                case  12: {
                    if ("layout/submit_question_header_0".equals(tag)) {
                        return new SubmitQuestionHeaderBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for submit_question_header is invalid. Received: ", tag));
                }
                // Case 13, the last entry in the table, ends the switch. A local number with no
                // case would fall through to the null below, though the table produces none.
                case  13: {
                    if ("layout/unable_to_save_dialog_0".equals(tag)) {
                        return new UnableToSaveDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for unable_to_save_dialog is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before the table is consulted.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a registered layout still returns null
            // below once the tag is present.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0. The lookup table is keyed by tag string and
        // returns an Integer, so absence shows up as null and is turned into 0 here.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIds.layoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
