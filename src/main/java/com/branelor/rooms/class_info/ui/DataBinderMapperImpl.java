/*
 * Maps a layout resource id and its inflated root view to the generated binding class for this
 * module's two layouts, class_info_fragment and teacher_list_item. A resource id is first turned
 * into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. That id picks a branch, which checks
 * the root view's tag before it builds the binding. getLayoutId goes the other way, from a tag
 * string to a resource id, and collectDependencies lists two further mappers.
 */
package com.branelor.rooms.class_info.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import classinfo.ClassInfoLayoutIdLookup;

import classinfobindings.ClassInfoFragmentBinding;
import classinfobindings.TeacherListItemBinding;

import com.branelor.riodell.R;

import java.util.ArrayList;
import java.util.List;

import util.ArgumentUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean a
     * layout this class does not own.
     */
    private static final int LAYOUT_CLASSINFOFRAGMENT = 1;
    private static final int LAYOUT_TEACHERLISTITEM = 2;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.class_info_fragment, LAYOUT_CLASSINFOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.teacher_list_item, LAYOUT_TEACHERLISTITEM);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.teacher_list_item gives 2 and takes the second case, while any
        // other resource id gives 0, skips the tag check and falls to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CLASSINFOFRAGMENT: {
                    // Only the exact "_0" tag builds a binding; any other tag for this layout is
                    // rejected with the received value in the message rather than bound.
                    if("layout/class_info_fragment_0".equals(tag)) {
                        return new ClassInfoFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for class_info_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_TEACHERLISTITEM: {
                    if("layout/teacher_list_item_0".equals(tag)) {
                        return new TeacherListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for teacher_list_item is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns before views[0] is read; otherwise only the first view's tag is
        // checked, and the result is null for both layouts.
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
        // An unknown tag gives 0, the same value returned for a null tag.
        Integer tmpVal = ClassInfoLayoutIdLookup.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
