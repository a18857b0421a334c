/*
 * Maps the layout resource ids of the classwork screens to their generated binding classes for the
 * data binding framework. A layout id is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the tag expected for that
 * layout before the matching binding is built. getLayoutId goes the other way, from a tag to a
 * layout id. collectDependencies hands back the mappers of other modules so that their layouts can
 * be bound too.
 */
package com.branelor.classwork.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import classworkgen.InnerLayoutIdLookup;

import classworkbinding.AssessmentListItemBinding;
import classworkbinding.AssignmentListItemBinding;
import classworkbinding.ClassworkListFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean a layout this mapper does not know.
     */
    private static final int LAYOUT_ASSESSMENTLISTITEM = 1;
    private static final int LAYOUT_ASSIGNMENTLISTITEM = 2;
    private static final int LAYOUT_CLASSWORKLISTFRAGMENT = 3;
    /**
     * Sized for its three entries and filled once, in the static block, when the class loads.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_list_item, LAYOUT_ASSESSMENTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assignment_list_item, LAYOUT_ASSIGNMENTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classwork_list_fragment, LAYOUT_CLASSWORKLISTFRAGMENT);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layout id from another module has no entry here, so the lookup gives 0
        // and the method returns null without reading the view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag is treated as an error rather than a miss,
            // because the tag is what the cases below compare.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ASSESSMENTLISTITEM: {
                    if ("layout/assessment_list_item_0".equals(tag)) {
                        return new AssessmentListItemBinding(view);
                    }
                    // The layout id matched but the tag did not, so the view is rejected with the
                    // tag it carried instead of being bound to the wrong class.
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for assessment_list_item is invalid. Received: ", tag));
                }
                case LAYOUT_ASSIGNMENTLISTITEM: {
                    if ("layout/assignment_list_item_0".equals(tag)) {
                        return new AssignmentListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for assignment_list_item is invalid. Received: ", tag));
                }
                case LAYOUT_CLASSWORKLISTFRAGMENT: {
                    if ("layout/classwork_list_fragment_0".equals(tag)) {
                        return new ClassworkListFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for classwork_list_fragment is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no first root to read a tag from, so null is returned before any
        // lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag is read and checked here, so a known layout whose first
            // root has a tag still ends in null below.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // none of these layouts is bound from several root views
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag with no entry yields 0, the same value that is returned for a null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }


    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        // The base adapters' mapper is added first, followed by the attachments mapper and the
        // shared UI mapper, and each of them resolves its own module's layouts.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.assessments.graded_view.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.assessments.submit_view.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        return result;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
