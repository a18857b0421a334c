/*
 * Resolves the four layouts of the streams module to their binding classes: three list item kinds
 * (announcement, assessment, assignment) and the streams fragment. INTERNAL_LAYOUT_ID_LOOKUP maps
 * a resource id to a local id from 1 to 4, and the switch picks the matching case. That case
 * builds the binding only when the root view's tag has the expected "_0" form; otherwise it throws
 * with the received tag. getLayoutId maps the other way, from tag string to resource id, through
 * the module's shared lookup map, and collectDependencies returns three other mappers.
 */
package com.branelor.rooms.streams.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import java.util.ArrayList;
import java.util.List;

import streambindings.AnnouncementStreamListItemBinding;
import streambindings.AssessmentStreamListItemBinding;
import streambindings.AssignmentStreamListItemBinding;
import streambindings.StreamsFragmentBinding;

import streams.StreamsLayoutIdLookup;

import util.ArgumentUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Numbered from 1 in the order of the put calls below; 0 stays free because SparseIntArray.get
     * returns it for a missing key, which is how an unowned layout is detected.
     */
    private static final int LAYOUT_ANNOUNCEMENTSTREAMLISTITEM = 1;
    private static final int LAYOUT_ASSESSMENTSTREAMLISTITEM = 2;
    private static final int LAYOUT_ASSIGNMENTSTREAMLISTITEM = 3;
    private static final int LAYOUT_STREAMSFRAGMENT = 4;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcement_stream_list_item, LAYOUT_ANNOUNCEMENTSTREAMLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessment_stream_list_item, LAYOUT_ASSESSMENTSTREAMLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assignment_stream_list_item, LAYOUT_ASSIGNMENTSTREAMLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streams_fragment, LAYOUT_STREAMSFRAGMENT);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Three mappers are added; the capacity of 10 only sizes the backing array.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.assessments.graded_view.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.assessments.submit_view.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.schools_app_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.assignment_stream_list_item maps to 3 and takes the third case,
        // while a layout from another module maps to 0, skips the tag check and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag fails here with a RuntimeException before any case is chosen, while a
            // present but mismatched tag fails later inside its case with an
            // IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case either returns or throws, so no case falls through into the next.
            switch(localizedLayoutId) {
                case  LAYOUT_ANNOUNCEMENTSTREAMLISTITEM: {
                    // The tag must match exactly: a root tagged for a different layout, or with a
                    // different suffix, reaches the throw below.
                    if("layout/announcement_stream_list_item_0".equals(tag)) {
                        return new AnnouncementStreamListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for announcement_stream_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_ASSESSMENTSTREAMLISTITEM: {
                    if("layout/assessment_stream_list_item_0".equals(tag)) {
                        return new AssessmentStreamListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for assessment_stream_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_ASSIGNMENTSTREAMLISTITEM: {
                    if("layout/assignment_stream_list_item_0".equals(tag)) {
                        return new AssignmentStreamListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for assignment_stream_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_STREAMSFRAGMENT: {
                    if("layout/streams_fragment_0".equals(tag)) {
                        return new StreamsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for streams_fragment is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before views[0] is read; otherwise only the first view's tag
        // is checked, and the result is null for all four layouts.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag not in the map yields 0, the same value as a null tag.
        Integer tmpVal = StreamsLayoutIdLookup.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
