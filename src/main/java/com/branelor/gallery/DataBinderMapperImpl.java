/*
 * Maps the gallery's two layouts to their bindings: gallery_activity to GalleryActivityBinding and
 * gallery_item to ZoomImageItemBinding. The layout lookup, the tag check and the error handling
 * follow the same steps as the other mappers. collectDependencies supplies the shared UI mapper so
 * that its layouts can be bound as well.
 */
package com.branelor.gallery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import gallerygen.InnerLayoutIdLookup;

import app.databinding.gallery.GalleryActivityBinding;
import app.databinding.gallery.ZoomImageItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Numbered from 1 because a key missing from a SparseIntArray reads as 0.
     */
    private static final int LAYOUT_GALLERYACTIVITY = 1;
    private static final int LAYOUT_GALLERYITEM = 2;
    /**
     * Filled with its two entries once, when the class loads.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_activity, LAYOUT_GALLERYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_item, LAYOUT_GALLERYITEM);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id other than these two gives 0, so the method returns null without reading the
        // view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout with an untagged root throws rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_GALLERYACTIVITY: {
                    if ("layout/gallery_activity_0".equals(tag)) {
                        return new GalleryActivityBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for gallery_activity is invalid. Received: ", tag));
                }
                case LAYOUT_GALLERYITEM: {
                    if ("layout/gallery_item_0".equals(tag)) {
                        // The gallery_item layout is bound by ZoomImageItemBinding, whose name
                        // differs from the layout's.
                        return new ZoomImageItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for gallery_item is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null at once, before views[0] could be read.
        if (views.length == 0) return null;
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the tag check happens here, so a known layout whose first root has a tag still
            // ends in null below.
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
        // Both a null tag and a tag missing from the map give 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // The list returned holds just the shared UI mapper.
        return result;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
