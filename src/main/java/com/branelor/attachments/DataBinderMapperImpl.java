/*
 * Maps this module's layout resource ids to their data-binding classes. The static table turns a
 * layout id into a small index, and both getDataBinder overloads switch on that index. Each one
 * checks the root view's tag before it builds the binding. Layouts missing from the table give
 * null, and collectDependencies lists three more mappers for layouts this one lacks. getLayoutId
 * maps a tag string back to a layout id, with 0 meaning unknown.
 */
package com.branelor.attachments;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import generated.LayoutIdLookup;

import databinding.AttachmentDialogFragmentBinding;
import databinding.AttachmentViewerFragmentBinding;
import databinding.ExpandableAttachmentListBinding;
import databinding.ExpandableAttachmentListItemBinding;
import databinding.GoogleDriveLinkDialogFragmentBinding;
import databinding.InsertLinkDialogFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Layout resource id -> index of the binding class created for it below.
    public static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        // Indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
        // mean "not a layout of this module".
        layoutIds.put(R.layout.attachment_dialog_fragment, 1);
        layoutIds.put(R.layout.attachment_viewer_fragment, 2);
        layoutIds.put(R.layout.expandable_attachment_list, 3);
        layoutIds.put(R.layout.expandable_attachment_list_item, 4);
        layoutIds.put(R.layout.google_drive_link_dialog_fragment, 5);
        layoutIds.put(R.layout.insert_link_dialog_fragment, 6);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.image_editor.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.attachment_viewer_fragment gives 2 and reaches case 2, while a layout
        // id from another module gives 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A null tag throws before the switch, so even a layout this table knows fails when
            // its root view is untagged.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1: {
                    // The tag must equal this exact string. Any other non-null tag throws
                    // IllegalArgumentException carrying the received tag, rather than returning
                    // null.
                    if ("layout/attachment_dialog_fragment_0".equals(tag)) {
                        return new AttachmentDialogFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for attachment_dialog_fragment is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/attachment_viewer_fragment_0".equals(tag)) {
                        return new AttachmentViewerFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for attachment_viewer_fragment is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/expandable_attachment_list_0".equals(tag)) {
                        // This binding's constructor takes an array of root views, so the single
                        // view is wrapped in a one-element array; the array overload below passes
                        // its views straight through.
                        return new ExpandableAttachmentListBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for expandable_attachment_list is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/expandable_attachment_list_item_0".equals(tag)) {
                        return new ExpandableAttachmentListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for expandable_attachment_list_item is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/google_drive_link_dialog_fragment_0".equals(tag)) {
                        return new GoogleDriveLinkDialogFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for google_drive_link_dialog_fragment is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/insert_link_dialog_fragment_0".equals(tag)) {
                        return new InsertLinkDialogFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for insert_link_dialog_fragment is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before the lookup, which keeps the views[0] access below in
        // bounds.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the tags of the other views in the array are
            // not looked at.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only layout index 3 has a case here, so the other five known layouts return null
            // from this overload even when the tag is set.
            switch(localizedLayoutId) {
                case 3: {
                    if ("layout/expandable_attachment_list_0".equals(tag)) {
                        return new ExpandableAttachmentListBinding(views);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for expandable_attachment_list is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without touching the lookup table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
        // A tag missing from the table gives 0 instead of unboxing a null Integer, which would
        // throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
