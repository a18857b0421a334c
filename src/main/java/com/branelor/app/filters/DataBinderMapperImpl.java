package com.branelor.app.filters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import java.util.ArrayList;
import java.util.List;

import filtersmenu.FiltersLayoutIdLookup;

import filtersbinding.FiltersDialogBinding;
import filtersbinding.FiltersDialogDoneButtonBinding;
import filtersbinding.FiltersDialogItemBinding;

import util.ArgumentUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
 /**
  * Ids start at 1 since SparseIntArray.get returns 0 for a missing key, so 0 marks a foreign
  * layout.
  */
 static final int LAYOUT_FILTERSDIALOG = 1;
 static final int LAYOUT_FILTERSDIALOGDONEBUTTON = 2;
 static final int LAYOUT_FILTERSDIALOGITEM = 3;
 public static final SparseIntArray layoutIds;
 static {
  // Capacity 3 matches the three layouts below. Adding one needs a constant, a put and a case in
  // b.
  layoutIds = new SparseIntArray(3);
  layoutIds.put(R.layout.filters_dialog, LAYOUT_FILTERSDIALOG);
  layoutIds.put(R.layout.filters_dialog_done_button, LAYOUT_FILTERSDIALOGDONEBUTTON);
  layoutIds.put(R.layout.filters_dialog_item, LAYOUT_FILTERSDIALOGITEM);
 }
 @Override
 public final List<DataBinderMapper> collectDependencies() {
  // Capacity 2 matches the two mappers added below.
  ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
  // The mappers that are commented out are left out of the build (excluded-sources.txt; the base
  // adapters' mapper is not on the class path): put each back once it compiles.
  // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  // result.add(new com.branelor.core_ui.DataBinderMapperImpl());
  return result;
 }
 // Creates the binding for a single tagged root view.
 @Override
 public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
  // Ids not registered here become 0 and reach the final return null.
  int localizedLayoutId = layoutIds.get(layoutId);
  if(localizedLayoutId > 0) {
   final Object tag = view.getTag();
   if(tag == null) {
    throw new RuntimeException("view must have a tag");
   }
   switch(localizedLayoutId) {
     case  LAYOUT_FILTERSDIALOG: {
       // Only the exact tag with the "_0" suffix is accepted. Otherwise this throws rather than
       // returning null.
       if (!"layout/filters_dialog_0".equals(tag)) {
        throw new IllegalArgumentException(ArgumentUtils.concat("The tag for filters_dialog is invalid. Received: ", tag));
       }
       return new FiltersDialogBinding(view);
     }
     case  LAYOUT_FILTERSDIALOGDONEBUTTON: {
       if (!"layout/filters_dialog_done_button_0".equals(tag)) {
        throw new IllegalArgumentException(ArgumentUtils.concat("The tag for filters_dialog_done_button is invalid. Received: ", tag));
       }
       return new FiltersDialogDoneButtonBinding(view);
     }
     case  LAYOUT_FILTERSDIALOGITEM: {
       if (!"layout/filters_dialog_item_0".equals(tag)) {
        throw new IllegalArgumentException(ArgumentUtils.concat("The tag for filters_dialog_item is invalid. Received: ", tag));
       }
       return new FiltersDialogItemBinding(view);
     }
   }
  }
  return null;
 }
 // No merged layouts here; only the tag of the first view is checked.
 @Override
 public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
  // Returns null for an empty array before views[0] is read.
  if(views.length == 0) {
   return null;
  }
  int localizedLayoutId = layoutIds.get(layoutId);
  if(localizedLayoutId > 0) {
   // This method always returns null, and a known layout with an untagged first view throws.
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
  // Null and unknown tags both yield 0.
  Integer tmpVal = FiltersLayoutIdLookup.layoutIdLookup.get(tag);
  return tmpVal == null ? 0 : tmpVal;
 }
}
