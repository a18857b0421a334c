/*
 * Maps the calendar module's data-binding layouts to their binding classes. layoutIdLookup turns a
 * resource layout id into a local id from 1 to 3. The getDataBinder overloads switch on that id,
 * check the root tag against the "layout/<name>_0" form and build the matching binding.
 * getLayoutId does the reverse lookup from tag to layout id through CalendarViewIdLookup. Layouts
 * it does not own yield null or 0.
 */
package com.branelor.calendar.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import calendar.CalendarViewIdLookup;

import app.databinding.layouts.CalendarDayItemBinding;
import app.databinding.layouts.RecyclerViewItemBinding;
import app.databinding.layouts.CalendarViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id. SparseIntArray.get returns 0 for an absent key, so local ids start at
     * 1 and 0 marks a layout from elsewhere.
     */
    public static final SparseIntArray layoutIdLookup;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        layoutIdLookup = sparseIntArray;
        sparseIntArray.put(R.layout.calendar_day_item, 1);
        sparseIntArray.put(R.layout.calendar_month_item, 2);
        sparseIntArray.put(R.layout.calendar_view, 3);
    }

    /**
     * Returns the other modules' mappers to be consulted alongside this one; the list built here
     * holds only the core_ui mapper.
     */
    @Override
    public final List collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.calendar_day_item gives 1, and a view tagged
        // "layout/calendar_day_item_0" then yields a CalendarDayItemBinding, while any other tag
        // throws.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is what names the layout the view came from, so without one no binding can
            // be chosen.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    if ("layout/calendar_day_item_0".equals(tag)) {
                        return new CalendarDayItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for calendar_day_item is invalid. Received: ", tag));
                }
                case  2: {
                    // calendar_month_item is bound by RecyclerViewItemBinding, whose name does not
                    // follow the layout name.
                    if ("layout/calendar_month_item_0".equals(tag)) {
                        return new RecyclerViewItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for calendar_month_item is invalid. Received: ", tag));
                }
                case  3: {
                    if ("layout/calendar_view_0".equals(tag)) {
                        // The single root is wrapped in a one-element array because
                        // CalendarViewBinding takes an array of root views.
                        return new CalendarViewBinding(new View[]{view});
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for calendar_view is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning here keeps views[0] below in bounds.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag decides the layout.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                // Only calendar_view has an array form; ids 1 and 2 fall through to null even with
                // a valid tag.
                case  3: {
                    if ("layout/calendar_view_0".equals(tag)) {
                        return new CalendarViewBinding(views);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for calendar_view is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag such as "layout/calendar_view_0" maps back to its layout id, and an unknown tag
        // gives 0.
        Integer tmpVal = (Integer) CalendarViewIdLookup.layoutIdsByPath.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
