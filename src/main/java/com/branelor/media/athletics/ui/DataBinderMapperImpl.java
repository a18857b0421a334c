/*
 * Maps the athletics module's two data-binding layouts to their binding classes. A static table
 * turns an R.layout id into a local key, 1 or 2. getDataBinder uses that key and the root view's
 * tag to build the matching binding. getLayoutId goes the other way, from a tag string to a layout
 * id through AthleticsLayoutIdLookup. collectDependencies hands the library the mappers of other
 * modules, so their layouts resolve as well.
 */
package com.branelor.media.athletics.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import athletics.AthleticsLayoutIdLookup;

import athleticsbinding.AthleticsFragmentBinding;
import athleticsbinding.AthleticsListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Values start at 1, so the 0 that SparseIntArray.get returns for a missing key means the
     * layout id is not one of this module's.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.athletics_fragment, 1);
        layoutIds.put(R.layout.athletics_list_item, 2);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id gives 0, which skips the block and returns null, leaving the id to
        // other mappers.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A tagless root view cannot be matched to a binding, so this throws instead of
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Only this exact tag string is accepted; any other tag on a view of this
                    // layout id is reported below with the value received.
                    if ("layout/athletics_fragment_0".equals(tag)) {
                        return new AthleticsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.buildMessage("The tag for athletics_fragment is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/athletics_list_item_0".equals(tag)) {
                        return new AthleticsListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.buildMessage("The tag for athletics_list_item is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // With no views there is no root tag to read, so null comes back before any lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // A known layout id whose first view lacks a tag throws; every other path reaches the null
        // return.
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
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = AthleticsLayoutIdLookup.layoutIds.get(tag);
        // A tag absent from the lookup maps to 0, the same as a null tag, and the null check keeps
        // unboxing from throwing.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
        // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.selectionbottomdialog.DataBinderMapperImpl());
        return result;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
