/*
 * Maps the layout ids of three news layouts, a detail dialog, the news screen and a list item, to
 * their binding classes. A static table turns the layout id into a local number from 1 to 3. The
 * root view's tag then confirms the exact layout before a binding is built, and a wrong or missing
 * tag throws. Tags map back to layout ids through LayoutIdLookup, and collectDependencies lists
 * the mappers of other modules.
 */
package com.branelor.media.news.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import newsui.LayoutIdLookup;

import com.branelor.riodell.R;

import newsbinding.NewsDetailDialogFragmentBinding;
import newsbinding.NewsFragmentBinding;
import newsbinding.NewsListItemBinding;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_NEWSDETAILDIALOGFRAGMENT = 1;

  private static final int LAYOUT_NEWSFRAGMENT = 2;

  private static final int LAYOUT_NEWSLISTITEM = 3;

  /**
   * Sized for the three entries put in the static block; a key that was never put reads back as 0,
   * which is why callers test for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_detail_dialog_fragment, LAYOUT_NEWSDETAILDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_fragment, LAYOUT_NEWSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_item, LAYOUT_NEWSLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.news_fragment maps to 2, so the root tag must be "layout/news_fragment_0"
    // and a NewsFragmentBinding is returned; an id outside the table maps to 0 and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag is read only after the layout is known to belong here, so views of other layouts
        // never reach this throw.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NEWSDETAILDIALOGFRAGMENT: {
          // Matching is exact string equality; any other tag, including one with a different
          // numeric suffix, raises IllegalArgumentException quoting the received tag.
          if ("layout/news_detail_dialog_fragment_0".equals(tag)) {
            return new NewsDetailDialogFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for news_detail_dialog_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_NEWSFRAGMENT: {
          if ("layout/news_fragment_0".equals(tag)) {
            return new NewsFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for news_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_NEWSLISTITEM: {
          if ("layout/news_list_item_0".equals(tag)) {
            return new NewsListItemBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for news_list_item is invalid. Received: ", tag));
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

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call with the core UI mapper first and the gallery mapper
    // second; the capacity of 6 only sizes the backing array.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The mappers that are commented out are left out of the build (excluded-sources.txt; the
    // base adapters' mapper is not on the class path): put each back once it compiles.
    // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // result.add(new com.branelor.app.filters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.gallery.DataBinderMapperImpl());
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
