/*
 * Lets data binding create bindings for the selection sheet's three row layouts. getDataBinder
 * builds one only when both the layout id and the root view's tag name the same layout.
 * getLayoutId maps those tags back to layout ids.
 */
package com.branelor.selectionbottomdialog;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import java.util.ArrayList;
import java.util.List;

import databinding.SelectionDialogListHeaderBinding;
import databinding.SelectionDialogListItemBinding;
import databinding.SelectionDialogRadioListItemBinding;

/** Maps the selection sheet's row layouts to their bindings; any other layout gives null. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // Both checks must hold, so a view whose tag names another layout, or that has no tag, falls
    // through to null.
    if (layoutId == R.layout.selection_dialog_list_item && "layout/selection_dialog_list_item_0".equals(tag)) {
      return new SelectionDialogListItemBinding(view);
    }
    if (layoutId == R.layout.selection_dialog_radio_list_item && "layout/selection_dialog_radio_list_item_0".equals(tag)) {
      return new SelectionDialogRadioListItemBinding(view);
    }
    if (layoutId == R.layout.selection_dialog_list_header && "layout/selection_dialog_list_header_0".equals(tag)) {
      return new SelectionDialogListHeaderBinding(view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views get no binding from this mapper.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/selection_dialog_list_item_0".equals(tag)) return R.layout.selection_dialog_list_item;
    if ("layout/selection_dialog_radio_list_item_0".equals(tag)) return R.layout.selection_dialog_radio_list_item;
    if ("layout/selection_dialog_list_header_0".equals(tag)) return R.layout.selection_dialog_list_header;
    // 0 stands for an unknown tag, since resource ids are nonzero.
    return 0;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other module's mapper is chained behind this one.
    return new ArrayList<DataBinderMapper>(0);
  }
}
