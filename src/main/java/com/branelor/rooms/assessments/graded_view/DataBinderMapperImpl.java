/*
 * Turns an inflated view and its layout resource id into the matching generated binding for three
 * layouts. The resource id is first translated to a local number from 1 to 3 through the static
 * table. The view's tag is then checked against the expected layout tag before the binding is
 * constructed. Unregistered layouts fall through to null, and collectDependencies names another
 * mapper to consult for them. getLayoutId goes the other way, from a tag string to an id, through
 * a separate table.
 */
package com.branelor.rooms.assessments.graded_view;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.assessments.binding.AssessmentResultBindingImpl;
import app.assessments.binding.GradedAssessmentBindingImpl;
import gradedassessmentbinding.TextQuestionResultListItemBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import gradedassessment.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local numbers the switch in getDataBinder
     * uses. SparseIntArray.get yields 0 for an absent key, which is why numbering starts at 1.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.choice_question_result_list_item, 1);

        layoutIds.put(R.layout.graded_assessment_fragment, 2);

        layoutIds.put(R.layout.text_question_result_list_item, 3);

    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, the id of graded_assessment_fragment maps to 2, so only a view tagged
        // "layout/graded_assessment_fragment_0" gets a GradedAssessmentBindingImpl; any other tag
        // throws with the tag it received.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout with no tag is an error, not a fall-through to null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    if ("layout/choice_question_result_list_item_0".equals(tag)) {
                        return new AssessmentResultBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for choice_question_result_list_item is invalid. Received: ", tag));
                }
                case  2: {
                    if ("layout/graded_assessment_fragment_0".equals(tag)) {
                        return new GradedAssessmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for graded_assessment_fragment is invalid. Received: ", tag));
                }
                case  3: {
                    if ("layout/text_question_result_list_item_0".equals(tag)) {
                        return new TextQuestionResultListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for text_question_result_list_item is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup. For a registered layout the first view
        // must still carry a tag, and the result is null in every case.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // Null and unknown tags both come back as 0.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIds.layoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
