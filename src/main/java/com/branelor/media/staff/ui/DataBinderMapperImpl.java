/*
 * Maps the staff screens' layouts to their generated binding classes for the data binding runtime.
 * The static table turns an app-wide layout resource id into a local number from 1 to 4.
 * getDataBinder switches on that number, checks the root view's tag and builds the binding, and
 * getLayoutId resolves a tag name through StaffLayoutIdLookup. collectDependencies gives the
 * runtime the mappers of other modules so their layouts can be resolved as well.
 */
package com.branelor.media.staff.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import staffmodule.StaffLayoutIdLookup;

import staffbinding.StaffDetailButtonBinding;
import staffbinding.StaffDetailElementBinding;
import staffbinding.StaffFragmentBinding;
import staffbinding.StaffListItemBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id. SparseIntArray.get returns 0 for a missing key, so 0 means the layout
     * is not in this module and the local numbers start at 1; they must match the branches in
     * getDataBinder.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.staff_detail_button, 1);
        sparseIntArray.put(R.layout.staff_detail_element, 2);
        sparseIntArray.put(R.layout.staff_fragment, 3);
        sparseIntArray.put(R.layout.staff_list_item, 4);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(6);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core_ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.gallery.DataBinderMapperImpl());
        // arrayList.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
        // arrayList.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        // arrayList.add(new com.branelor.selectionbottomdialog.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A null name and a name absent from the lookup both give 0, the same value that marks an
        // unknown layout.
        if (str == null || (num = StaffLayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: the id of R.layout.staff_fragment gives 3, while a layout id from another
        // module gives 0 and returns null here.
        int localLayoutId = layoutIdMap.get(layoutId);
        if (localLayoutId <= 0) {
            return null;
        }
        // Only this module's layouts reach the tag check, so a tagless view of a foreign layout
        // gets null, not an exception.
        Object tag = view.getTag();
        if (tag != null) {
            if (localLayoutId == 1) {
                // The tag must equal the layout name with the _0 suffix; any other tag throws
                // IllegalArgumentException naming what was received, rather than falling back to
                // null.
                if ("layout/staff_detail_button_0".equals(tag)) {
                    return new StaffDetailButtonBinding(view);
                }
                throw new IllegalArgumentException(ArgumentUtils.concat("The tag for staff_detail_button is invalid. Received: ", tag));
            } else if (localLayoutId == 2) {
                if ("layout/staff_detail_element_0".equals(tag)) {
                    return new StaffDetailElementBinding(view);
                }
                throw new IllegalArgumentException(ArgumentUtils.concat("The tag for staff_detail_element is invalid. Received: ", tag));
            } else if (localLayoutId == 3) {
                if ("layout/staff_fragment_0".equals(tag)) {
                    return new StaffFragmentBinding(view);
                }
                throw new IllegalArgumentException(ArgumentUtils.concat("The tag for staff_fragment is invalid. Received: ", tag));
            } else if (localLayoutId != 4) {
                return null;
            } else {
                if ("layout/staff_list_item_0".equals(tag)) {
                    return new StaffListItemBinding(view);
                }
                throw new IllegalArgumentException(ArgumentUtils.concat("The tag for staff_list_item is invalid. Received: ", tag));
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array or an unknown layout returns null without reading a tag; for a known
        // layout only the first view's tag is checked, and a tagged view still gets null.
        if (views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
