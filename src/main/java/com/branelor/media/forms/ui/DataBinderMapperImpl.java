/*
 * Maps the forms fragment layout to its generated binding class for data binding. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local constant,
 * and only ids found there are handled. The root view's tag must then match the expected layout
 * tag before a FormsFragmentBinding is built. Tags are turned back into layout ids through the
 * shared LayoutIdMap, and one other module's mapper is listed as a dependency so its layouts can
 * also be resolved.
 */
package com.branelor.media.forms.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import app.forms.ui.LayoutIdMap;

import la.FormsFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which leaves 0
     * to mean an unknown layout.
     */
    private static final int LAYOUT_FORMSFRAGMENT = 1;
    
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
    
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forms_fragment, LAYOUT_FORMSFRAGMENT);
    }
    
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Any layout id not registered here, such as one from another module, yields 0 and falls
        // through to the null return.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FORMSFRAGMENT: {
                    if ("layout/forms_fragment_0".equals(tag)) {
                        return new FormsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for forms_fragment is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }
    
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views.length == 0) {
            return null;
        }
        // Multi-view layouts get no binding here: for a known layout only the first view's tag is
        // required, and null is returned on every path that does not throw.
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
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
        // A null tag returns 0, the same value given for a tag that has no entry in LayoutIdMap.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
