/*
 * Resolves data-binding objects for seven documents-screen layouts. A layout resource id is first
 * turned into a local code from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the single tag that layout accepts, and the matching binding class is
 * built. getLayoutId maps a tag string back to a resource id through DocumentsLayoutIdLookup. A
 * miss gives null or 0, only a known layout whose view has no tag or the wrong one throws, and no
 * other mappers are listed as dependencies.
 */
package com.branelor.materials.documents.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import documents.ui.DocumentsLayoutIdLookup;

import documentsbinding.DocumentDetailsFragmentBinding;
import com.branelor.materials.documents.databinding.DocumentPreviewFragmentBinding;
import documentsbinding.DocumentsDownloadDialogFragmentBinding;
import documentsbinding.DocumentsFileItemBinding;
import documentsbinding.DocumentsFolderItemBinding;
import documentsbinding.DocumentsFragmentBinding;
import documentsbinding.DocumentsInteractionDialogBinding;

import java.util.ArrayList;
import java.util.List;

import util.ArgumentUtils;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes begin at 1 because SparseIntArray.get returns 0 for any key it lacks, so 0 means the
   * layout belongs to some other mapper.
   */
  private static final int  LAYOUT_DOCUMENTDETAILSFRAGMENT = 1;

  private static final int  LAYOUT_DOCUMENTPREVIEWFRAGMENT = 2;

  private static final int  LAYOUT_DOCUMENTSDOWNLOADDIALOGFRAGMENT = 3;

  private static final int  LAYOUT_DOCUMENTSFILEITEM = 4;

  private static final int  LAYOUT_DOCUMENTSFOLDERITEM = 5;

  private static final int  LAYOUT_DOCUMENTSFRAGMENT = 6;

  private static final int  LAYOUT_DOCUMENTSINTERACTIONDIALOG = 7;

  /**
   * Holds one entry per layout, seven in all, filled once by the static block and read by
   * getDataBinder on every call. It is public and mutable, so changes here change which layouts
   * are accepted.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Each put pairs a resource id with its code; a repeated resource id would overwrite the
    // earlier code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.riodell.R.layout.document_details_fragment, LAYOUT_DOCUMENTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.riodell.R.layout.document_preview_fragment, LAYOUT_DOCUMENTPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.riodell.R.layout.documents_download_dialog_fragment, LAYOUT_DOCUMENTSDOWNLOADDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.riodell.R.layout.documents_file_item, LAYOUT_DOCUMENTSFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.riodell.R.layout.documents_folder_item, LAYOUT_DOCUMENTSFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.riodell.R.layout.documents_fragment, LAYOUT_DOCUMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.riodell.R.layout.documents_interaction_dialog, LAYOUT_DOCUMENTSINTERACTIONDIALOG);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.documents_file_item yields 4, so a view tagged
    // "layout/documents_file_item_0" becomes a DocumentsFileItemBinding. The same view passed with
    // R.layout.documents_folder_item (code 5) throws, because its tag does not match.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // With no tag no branch could match, so the method fails early with its own message.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_DOCUMENTDETAILSFRAGMENT: {
          // equals is called on the constant, so a tag of another type fails the match and reaches
          // the exception instead of throwing a ClassCastException.
          if("layout/document_details_fragment_0".equals(tag)) {
            return new DocumentDetailsFragmentBinding(view);
          }
          // Each branch either returns or throws, so no case falls through to the next one.
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for document_details_fragment is invalid. Received: ", tag));
        }
        case LAYOUT_DOCUMENTPREVIEWFRAGMENT: {
          if("layout/document_preview_fragment_0".equals(tag)) {
            return new DocumentPreviewFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for document_preview_fragment is invalid. Received: ", tag));
        }
        case LAYOUT_DOCUMENTSDOWNLOADDIALOGFRAGMENT: {
          if("layout/documents_download_dialog_fragment_0".equals(tag)) {
            return new DocumentsDownloadDialogFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for documents_download_dialog_fragment is invalid. Received: ", tag));
        }
        case LAYOUT_DOCUMENTSFILEITEM: {
          if("layout/documents_file_item_0".equals(tag)) {
            return new DocumentsFileItemBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for documents_file_item is invalid. Received: ", tag));
        }
        case LAYOUT_DOCUMENTSFOLDERITEM: {
          if("layout/documents_folder_item_0".equals(tag)) {
            return new DocumentsFolderItemBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for documents_folder_item is invalid. Received: ", tag));
        }
        case LAYOUT_DOCUMENTSFRAGMENT: {
          if("layout/documents_fragment_0".equals(tag)) {
            return new DocumentsFragmentBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for documents_fragment is invalid. Received: ", tag));
        }
        case LAYOUT_DOCUMENTSINTERACTIONDIALOG: {
          if("layout/documents_interaction_dialog_0".equals(tag)) {
            return new DocumentsInteractionDialogBinding(view);
          }
          throw new IllegalArgumentException(ArgumentUtils.concat("The tag for documents_interaction_dialog is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is no tag to read, so an empty array returns null before the lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. No case here builds a binding from several root views, so the
      // method returns null for known and unknown layouts alike once the tag exists.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, so this mapper gives no names for binding-resource ids.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag is treated like an unknown one and maps to 0.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = DocumentsLayoutIdLookup.layoutIds.get(tag);
    // 0 stands for no layout, which matches the miss value of the SparseIntArray lookup above.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The other modules' mappers are added to the app's merged mapper on their own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    // Each call returns a fresh empty list, so a caller that adds to it does not affect later
    // calls.
    return result;
  }
}
