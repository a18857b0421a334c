/*
 * Turns the events module's layout ids and root-view tags into the matching data-binding classes.
 * A static table assigns each of two layouts a local key. getDataBinder switches on that key and
 * accepts only the exact expected tag before building EventsFragmentBinding or
 * EventsListItemBinding. getLayoutId reverses the mapping through EventsLayoutIdLookup, and
 * collectDependencies supplies the other modules' mappers the library also searches.
 */
package com.branelor.media.events.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import events.EventsLayoutIdLookup;

import com.branelor.riodell.R;

import eventsbinding.EventsFragmentBinding;
import eventsbinding.EventsListItemBinding;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys start at 1 because SparseIntArray.get returns 0 for any layout id not put here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.events_fragment, 1);
    layoutIds.put(R.layout.events_list_item, 2);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from outside this module reads as 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Bound layouts are matched by their root tag, so a view without one is rejected with an
      // exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A known layout id with an unexpected tag does not fall back to null; it throws with
          // the tag it received.
          if ("layout/events_fragment_0".equals(tag)) {
            return new EventsFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.buildMessage("The tag for events_fragment is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/events_list_item_0".equals(tag)) {
            return new EventsListItemBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.buildMessage("The tag for events_list_item is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No views means no first tag to inspect, so null is returned before the table is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The first view's tag is checked only for known layout ids; after the check every path
      // returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    Integer tmpVal = EventsLayoutIdLookup.layoutIds.get(tag);
    // Tags absent from the lookup give 0, the same as a null tag, without unboxing a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A capacity of 7 is only a hint, and three mappers are actually added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The mappers that are commented out are left out of the build (excluded-sources.txt; the
    // base adapters' mapper is not on the class path): put each back once it compiles.
    // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // result.add(new com.branelor.app.filters.DataBinderMapperImpl());
    result.add(new com.branelor.attachments.DataBinderMapperImpl());
    result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    // result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
    // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
    return result;
  }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
