/*
 * Resolves data-binding classes for the dining module's two layouts. Layout resource ids are first
 * turned into local keys 1 and 2 by a static table. The root view's tag then has to match the
 * expected string before DiningFragmentBinding or DiningListItemBinding is built. getLayoutId maps
 * a tag back to its layout id through DiningLayoutIdLookup, and collectDependencies lists other
 * modules' mappers for the library to consult.
 */
package com.branelor.media.dining.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dining.ui.DiningLayoutIdLookup;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import diningbinding.DiningFragmentBinding;
import bindings.DiningListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * A missing key reads back as 0, so valid local keys start at 1.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.dining_fragment, 1);
    layoutIds.put(R.layout.dining_list_item, 2);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gives 0 here, and the method returns null for the next
    // mapper to handle.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched, so this throws rather than silently returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A tag such as "layout/dining_fragment_0" is the only one accepted for this key, and
          // anything else throws with the received tag in the message.
          if ("layout/dining_fragment_0".equals(tag)) {
            return new DiningFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.buildMessage("The tag for dining_fragment is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/dining_list_item_0".equals(tag)) {
            return new DiningListItemBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.buildMessage("The tag for dining_list_item is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array has no first view to check, so null is returned at once.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws only when the layout id is
      // known here.
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = DiningLayoutIdLookup.layoutIds.get(tag);
    // An unknown tag yields 0, matching the result for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity is only a size hint, and the list ends up holding the two active mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The mappers that are commented out are left out of the build (excluded-sources.txt; the
    // base adapters' mapper is not on the class path): put each back once it compiles.
    // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.app.filters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    // result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
    // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
    return result;
  }
}
