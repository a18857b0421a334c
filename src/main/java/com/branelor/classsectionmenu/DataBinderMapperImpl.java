/*
 * Data-binding mapper for a module that binds no layouts itself. It lists the mappers of the
 * modules it depends on so they can be searched, and maps layout tags to ids through the shared
 * LayoutIds table.
 */
package com.branelor.classsectionmenu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.velvorio.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the tag checks below pass over any layout
   * not entered here.
   */
  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final List collectDependencies() {
    // The capacity is only a hint. Four mappers are added.
    ArrayList list = new ArrayList<>(5);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // list.add(new com.branelor.core_ui.DataBinderMapperImpl());
    list.add(new com.branelor.media.settings.ui.DataBinderMapperImpl());
    list.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
    list.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
    return list;
  }

  // This module binds no layouts itself; a known layout whose view lacks a tag is rejected.
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array skips the check instead of reading views[0].
    if (views.length != 0 && LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag absent from LayoutIds.KEYS yields 0, the same result as a null tag.
    Integer layoutId = (Integer) LayoutIds.KEYS.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  /** The bindings of this module notify by fixed ids and name none of them. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
