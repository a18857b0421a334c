/*
 * Maps this module's four layout resources to bindings. The static block converts each layout
 * resource id to a local constant from 1 to 4. The single-view getDataBinder looks up that
 * constant, checks the root view's tag and builds the matching binding. collectDependencies names
 * the mappers of other modules, and getLayoutId turns a tag back into a resource id through the
 * lookup map.
 */
package com.branelor.app.tallera;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import app.tallera.lambdas.ClassesMenuLayoutIdLookup;

import com.branelor.riodell.databinding.BottomSheetSelectClassBinding;
import classesmenubinding.BottomSheetSelectWardBinding;
import classesmenubinding.ItemClassBinding;
import classesmenubinding.ItemWardBinding;

import java.util.ArrayList;
import java.util.List;

import util.ArgumentUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
 /**
  * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
  * layout does not belong to this module.
  */
 static final int LAYOUT_BOTTOMSHEETSELECTCLASS = 1;
 static final int LAYOUT_BOTTOMSHEETSELECTWARD = 2;
 static final int LAYOUT_ITEMCLASS = 3;
 static final int LAYOUT_ITEMWARD = 4;
 public static final SparseIntArray layoutIds;
 static {
  // The initial capacity of 4 matches the four puts below, so the array does not grow.
  layoutIds = new SparseIntArray(4);
  layoutIds.put(R.layout.bottom_sheet_select_class, LAYOUT_BOTTOMSHEETSELECTCLASS);
  layoutIds.put(R.layout.bottom_sheet_select_ward, LAYOUT_BOTTOMSHEETSELECTWARD);
  layoutIds.put(R.layout.item_class, LAYOUT_ITEMCLASS);
  layoutIds.put(R.layout.item_ward, LAYOUT_ITEMWARD);
 }
 @Override
 public final List<DataBinderMapper> collectDependencies() {
  ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
  // Each mapper added here handles the layouts of its own module, so this list is how layouts
  // outside the four above are reached.
  result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  // result.add(new com.branelor.core_ui.DataBinderMapperImpl());
  result.add(new com.branelor.media.settings.ui.DataBinderMapperImpl());
  result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
  result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
  return result;
 }
 // Creates the binding for a single tagged root view.
 @Override
 public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
  // For example, R.layout.item_class gives 3 and the item_class case runs; any other id gives 0,
  // skips the switch and returns null.
  int localizedLayoutId = layoutIds.get(layoutId);
  if(localizedLayoutId > 0) {
   final Object tag = view.getTag();
   // A root view with no tag is rejected before any case runs, whichever of the four layouts it
   // is.
   if(tag == null) {
    throw new RuntimeException("view must have a tag");
   }
   switch(localizedLayoutId) {
     case  LAYOUT_BOTTOMSHEETSELECTCLASS: {
       // Calling equals on the literal means a tag that is not a String fails the comparison and
       // throws IllegalArgumentException, not ClassCastException.
       if (!"layout/bottom_sheet_select_class_0".equals(tag)) {
        throw new IllegalArgumentException(ArgumentUtils.concat("The tag for bottom_sheet_select_class is invalid. Received: ", tag));
       }
       return new BottomSheetSelectClassBinding(view);
     }
     case  LAYOUT_BOTTOMSHEETSELECTWARD: {
       if (!"layout/bottom_sheet_select_ward_0".equals(tag)) {
        throw new IllegalArgumentException(ArgumentUtils.concat("The tag for bottom_sheet_select_ward is invalid. Received: ", tag));
       }
       return new BottomSheetSelectWardBinding(view);
     }
     case  LAYOUT_ITEMCLASS: {
       if (!"layout/item_class_0".equals(tag)) {
        throw new IllegalArgumentException(ArgumentUtils.concat("The tag for item_class is invalid. Received: ", tag));
       }
       return new ItemClassBinding(view);
     }
     case  LAYOUT_ITEMWARD: {
       if (!"layout/item_ward_0".equals(tag)) {
        throw new IllegalArgumentException(ArgumentUtils.concat("The tag for item_ward is invalid. Received: ", tag));
       }
       return new ItemWardBinding(view);
     }
   }
  }
  // Reached only for layout ids missing from layoutIds, because every case of the switch returns
  // or throws.
  return null;
 }
 // No merged layouts here; only the tag of the first view is checked.
 @Override
 public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
  // An empty array returns null before views[0] is read.
  if(views.length == 0) {
   return null;
  }
  int localizedLayoutId = layoutIds.get(layoutId);
  // A known layout still returns null after its tag check, so only the single-view overload builds
  // these bindings.
  if(localizedLayoutId > 0) {
   final Object tag = views[0].getTag();
   if(tag == null) {
    throw new RuntimeException("view must have a tag");
   }
  }
  return null;
 }
 @Override
 public final int getLayoutId(String tag) {
  // A null tag and an unknown tag both give 0, so a caller cannot tell them apart.
  if (tag == null) {
   return 0;
  }
  Integer tmpVal = ClassesMenuLayoutIdLookup.layoutIdLookup.get(tag);
  // The null check comes before unboxing; unboxing a missing entry would throw
  // NullPointerException.
  return tmpVal == null ? 0 : tmpVal;
 }
 /** The bindings of this module notify by fixed ids and name none of them. */
 @Override
 public String convertBrIdToString(int localId) {
  return null;
 }
}
