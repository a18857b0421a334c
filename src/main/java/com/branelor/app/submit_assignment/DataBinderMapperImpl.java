package com.branelor.app.submit_assignment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.AssignmentAttachmentListItemBinding;
import bindings.PreviewGoogleClassroomBinding;
import app.submit_assignment.binding.SubmissionHistoryBinding;
import bindings.SubmissionHistoryFragmentBinding;
import app.submit_assignment.binding.SubmitAssignmentBinding;
import app.submit_assignment.binding.ViewAssignmentBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import assignments.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to its type code. SparseIntArray.get yields 0 for an absent id,
     * which is why the codes start at 1 and 0 means the layout is not handled here.
     */
    public static final SparseIntArray layoutIdToType;

    static {
        SparseIntArray types = new SparseIntArray(6);
        layoutIdToType = types;
        types.put(R.layout.assignment_attachment_list_item, 1);
        types.put(R.layout.preview_google_classroom_fragment, 2);
        types.put(R.layout.submission_history_fragment, 3);
        types.put(R.layout.submission_history_list_item, 4);
        types.put(R.layout.submit_assignment_fragment, 5);
        types.put(R.layout.view_assignment_fragment, 6);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList mappers = new ArrayList(6);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.branelor.attachments.DataBinderMapperImpl());
        mappers.add(new com.branelor.core_ui.DataBinderMapperImpl());
        mappers.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        mappers.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        // mappers.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        return mappers;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: an id not in the table gives 0, skips the branch and reaches the final return
        // null.
        int layoutType = layoutIdToType.get(layoutId);
        if (layoutType > 0) {
            // For a known layout, a missing root tag is a hard error, not a null result, because
            // the tag is what confirms which layout was inflated.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (layoutType) {
                case 1:
                    // Tags take the form layout/<name>_0. Any other tag on a view for this id
                    // throws IllegalArgumentException, and the message quotes the tag received.
                    if ("layout/assignment_attachment_list_item_0".equals(tag)) {
                        return new AssignmentAttachmentListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for assignment_attachment_list_item is invalid. Received: ", tag));
                case 2:
                    if ("layout/preview_google_classroom_fragment_0".equals(tag)) {
                        return new PreviewGoogleClassroomBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for preview_google_classroom_fragment is invalid. Received: ", tag));
                case 3:
                    if ("layout/submission_history_fragment_0".equals(tag)) {
                        return new SubmissionHistoryFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for submission_history_fragment is invalid. Received: ", tag));
                case 4:
                    // The list-item layout maps to SubmissionHistoryBinding, while the fragment
                    // layout in case 3 maps to SubmissionHistoryFragmentBinding.
                    if ("layout/submission_history_list_item_0".equals(tag)) {
                        return new SubmissionHistoryBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for submission_history_list_item is invalid. Received: ", tag));
                case 5:
                    if ("layout/submit_assignment_fragment_0".equals(tag)) {
                        return new SubmitAssignmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for submit_assignment_fragment is invalid. Received: ", tag));
                case 6:
                    if ("layout/view_assignment_fragment_0".equals(tag)) {
                        return new ViewAssignmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for view_assignment_fragment is invalid. Received: ", tag));
                // Every stored code from 1 to 6 has its own case, so ids from the table never
                // arrive here.
                default:
                    break;
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first root view's tag is checked, and only for a layout in the table; an empty
        // array skips the check. Every path that does not throw returns null, so this method
        // builds no binding from several roots.
        if (views.length != 0 && layoutIdToType.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer layoutId;
        // A null tag, or one absent from LayoutIds.layoutIds, yields 0, which stands for no
        // layout. A stored value is unboxed from Integer.
        if (tag != null && (layoutId = (Integer) LayoutIds.layoutIds.get(tag)) != null) {
            return layoutId.intValue();
        }
        return 0;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
