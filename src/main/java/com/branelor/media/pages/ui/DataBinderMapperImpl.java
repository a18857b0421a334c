package com.branelor.media.pages.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import java.util.ArrayList;
import java.util.List;

import pages.PagesBindingTagIds;

import pagesbinding.PagesFragmentBinding;

import util.ArgumentUtils;

/**
 * Resolves view bindings for this module's layouts. A layout id missing from
 * INTERNAL_LAYOUT_ID_LOOKUP returns null instead of throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to this module's binding indexes.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        // The value must stay above zero, because SparseIntArray.get returns 0 for a missing key
        // and b treats 0 as "not this module".
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pages_fragment, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
        // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // R.layout.pages_fragment gives 1. Any other id gives 0 and skips to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the "_0" tag variant is accepted. Any other non-null tag on this layout
                    // throws instead of returning null.
                    if ("layout/pages_fragment_0".equals(tag)) {
                        return new PagesFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for pages_fragment is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns before views[0] is read.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            // A mapped layout whose first view has no tag throws. Otherwise the method falls
            // through to null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the same value the lookup uses for "not
        // found".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) PagesBindingTagIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
