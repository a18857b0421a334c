/*
 * Resolves data-binding objects for four image-editor layouts. getDataBinder turns an Android
 * layout resource id into a small local code through layoutIds, then checks the root view's tag
 * before building the matching binding class. getLayoutId goes the other way, from a tag string to
 * a resource id. collectDependencies returns the core UI module's mapper as a dependency. A lookup
 * miss gives null or 0 rather than an error, and only a known layout with a missing or wrong tag
 * throws.
 */
package com.branelor.image_editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import imageeditor.ImageEditorLayoutIdLookup;

import imageeditorbinding.ActivityImageEditorBinding;
import imageeditorbinding.EmptyPositionItemBinding;
import imageeditorbinding.FragmentChooseInputPhotoBinding;
import imageeditorbinding.ImageItemBinding;

import java.util.ArrayList;
import java.util.List;

import util.ArgumentUtils;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is kept
     * for layouts this mapper does not own.
     */
    private static final int LAYOUT_ACTIVITYIMAGEEDITOR = 1;

    private static final int LAYOUT_EMPTYPOSITIONITEM = 2;

    private static final int LAYOUT_FRAGMENTCHOOSEINPUTPHOTO = 3;

    private static final int LAYOUT_IMAGEITEM = 4;

    /**
     * Maps each layout resource id to its local code and is sized for the four entries put in the
     * static block below. The array is public and mutable, so anything that writes to it changes
     * which layouts getDataBinder accepts.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.activity_image_editor, LAYOUT_ACTIVITYIMAGEEDITOR);
        layoutIds.put(R.layout.empty_position_item, LAYOUT_EMPTYPOSITIONITEM);
        layoutIds.put(R.layout.fragment_choose_input_photo, LAYOUT_FRAGMENTCHOOSEINPUTPHOTO);
        layoutIds.put(R.layout.image_item, LAYOUT_IMAGEITEM);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.image_item gives 4, so the view must carry the tag
        // "layout/image_item_0" to become an ImageItemBinding. A resource id from another module
        // gives 0 and falls through to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Every branch decides by comparing this tag, so a null tag is an error rather than a
            // miss.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYIMAGEEDITOR: {
                    if ("layout/activity_image_editor_0".equals(tag)) {
                        return new ActivityImageEditorBinding(view);
                    }
                    // A known layout with any other tag, such as a suffix other than _0, is
                    // rejected, and the received tag is passed into the message.
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for activity_image_editor is invalid. Received: ", tag));
                }
                case  LAYOUT_EMPTYPOSITIONITEM: {
                    if ("layout/empty_position_item_0".equals(tag)) {
                        return new EmptyPositionItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for empty_position_item is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTCHOOSEINPUTPHOTO: {
                    if ("layout/fragment_choose_input_photo_0".equals(tag)) {
                        return new FragmentChooseInputPhotoBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for fragment_choose_input_photo is invalid. Received: ", tag));
                }
                case  LAYOUT_IMAGEITEM: {
                    if ("layout/image_item_0".equals(tag)) {
                        return new ImageItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for image_item is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no root view to read a tag from, so it is a plain miss.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. No case here builds a binding from several
            // roots, so a known layout still ends at null once the tag is present.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag counts as unknown and maps to 0, the same value as a tag that is absent from
        // ImageEditorLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = ImageEditorLayoutIdLookup.layoutIds.get(tag);
        // Unboxes the Integer that was found; 0 signals that no layout matches this tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // Each call builds a new list holding one mapper.
        return result;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
