/*
 * Maps the layout ids of two forms list layouts, the fragment and its item, to their binding
 * classes. A layout id is first turned into a local number through a static table, and the root
 * view's tag then confirms the exact layout before a binding is built. Tags map back to layout ids
 * through LayoutIdLookup, and other modules' mappers are offered as dependencies.
 */
package com.branelor.media.forms_v2.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import formsui.LayoutIdLookup;

import formsbinding.FormsV2ListFragmentBinding;
import formsbinding.FormsV2ListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FORMSV2LISTFRAGMENT = 1;

  private static final int LAYOUT_FORMSV2LISTITEM = 2;

  /**
   * Filled once in the static block with layout id to local number 1 or 2; SparseIntArray.get
   * returns 0 for an absent key, which is why callers test for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forms_v2_list_fragment, LAYOUT_FORMSV2LISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forms_v2_list_item, LAYOUT_FORMSV2LISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.forms_v2_list_item yields 2 and needs the tag
    // "layout/forms_v2_list_item_0", while a layout id missing from the table yields 0 and ends in
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FORMSV2LISTFRAGMENT: {
          if ("layout/forms_v2_list_fragment_0".equals(tag)) {
            return new FormsV2ListFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for forms_v2_list_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_FORMSV2LISTITEM: {
          if ("layout/forms_v2_list_item_0".equals(tag)) {
            return new FormsV2ListItemBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for forms_v2_list_item is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /** The bindings of this module notify by fixed ids and name none of them. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same answer as an unknown tag, and never reaches the map lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, holding the core UI mapper and then the forms details
    // mapper; the capacity of 4 only sizes the backing array.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The mappers that are commented out are left out of the build (excluded-sources.txt; the
    // base adapters' mapper is not on the class path): put each back once it compiles.
    // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
    // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
    return result;
  }
}
