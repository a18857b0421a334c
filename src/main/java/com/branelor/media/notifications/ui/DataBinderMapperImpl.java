/*
 * Maps the layout ids of the notifications screen and its list item to their binding classes. A
 * static table turns the layout id into a local number 1 or 2, and the root view's tag must then
 * equal the expected layout string before a binding is built. Tags map back to layout ids through
 * LayoutIdLookup, and collectDependencies offers the mappers of other modules.
 */
package com.branelor.media.notifications.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import notificationsui.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

import notificationsbinding.NotificationsFragmentBinding;
import notificationsbinding.NotificationsListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_NOTIFICATIONSFRAGMENT = 1;

  private static final int LAYOUT_NOTIFICATIONSLISTITEM = 2;

  /**
   * Holds the two entries put in the static block; a missing key reads back as 0, which callers
   * treat as a layout they do not own.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_fragment, LAYOUT_NOTIFICATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_list_item, LAYOUT_NOTIFICATIONSLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.notifications_list_item maps to 2 and the tag must be
    // "layout/notifications_list_item_0"; any id not in the table maps to 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag on a known layout throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NOTIFICATIONSFRAGMENT: {
          // Any tag other than this exact string throws IllegalArgumentException with the received
          // tag in the message.
          if ("layout/notifications_fragment_0".equals(tag)) {
            return new NotificationsFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for notifications_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_NOTIFICATIONSLISTITEM: {
          if ("layout/notifications_list_item_0".equals(tag)) {
            return new NotificationsListItemBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for notifications_list_item is invalid. Received: ", tag));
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
    // A null tag and a tag absent from LayoutIdLookup both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call and holds only the core UI mapper; the capacity of 5 only
    // sizes the backing array.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The mappers that are commented out are left out of the build (excluded-sources.txt; the
    // base adapters' mapper is not on the class path): put each back once it compiles.
    // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // result.add(new com.branelor.app.filters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    // result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
    // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
    return result;
  }
}
