/*
 * Maps the ten shared UI layouts to their generated binding classes. Each layout resource id
 * becomes a local id from 1 to 10 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the
 * root view's tag against that layout's expected tag before it constructs the binding, and it
 * throws if the tag is missing or different. getLayoutId turns a tag back into a layout id, and
 * collectDependencies supplies the base adapters' mapper as the only dependency.
 */
package com.branelor.core_ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import coreuigen.LayoutIdLookup;

import util.ArgumentUtils;

import coreuibinding.BranelorSwitchBinding;
import coreuibinding.DownloadProgressButtonBinding;
import coreuibinding.FragmentAddDocumentDialogBinding;
import coreuibinding.FragmentInsertLinkDialogBinding;
import coreuibinding.FragmentInsertUrlDialogBinding;
import coreuibinding.HaveQuestionViewBinding;
import coreuibinding.InstructionsDialogBinding;
import coreuibinding.ItemBreadCrumbBinding;
import coreuibinding.ProgressIndicatorDialogBinding;
import coreuibinding.WebviewFragmentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper for the shared UI layouts. Only branelor_switch may be bound from more than one
 * root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids begin at 1 because SparseIntArray.get answers 0 for a key it lacks, so 0 marks a
     * layout from outside this module.
     */
    private static final int LAYOUT_APPTEGYSWITCH = 1;
    private static final int LAYOUT_DOWNLOADPROGRESSBUTTON = 2;
    private static final int LAYOUT_FRAGMENTADDDOCUMENTDIALOG = 3;
    private static final int LAYOUT_FRAGMENTINSERTLINKDIALOG = 4;
    private static final int LAYOUT_FRAGMENTINSERTURLDIALOG = 5;
    private static final int LAYOUT_HAVEQUESTIONVIEW = 6;
    private static final int LAYOUT_INSTRUCTIONSDIALOG = 7;
    private static final int LAYOUT_ITEMBREADCRUMB = 8;
    private static final int LAYOUT_PROGRESSINDICATORDIALOG = 9;
    private static final int LAYOUT_WEBVIEWFRAGMENT = 10;

    /**
     * The initial capacity of 10 matches the ten entries put in the static block below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.branelor_switch, LAYOUT_APPTEGYSWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_progress_button, LAYOUT_DOWNLOADPROGRESSBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_document_dialog, LAYOUT_FRAGMENTADDDOCUMENTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insert_link_dialog, LAYOUT_FRAGMENTINSERTLINKDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insert_url_dialog, LAYOUT_FRAGMENTINSERTURLDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.have_question_view, LAYOUT_HAVEQUESTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.instructions_dialog, LAYOUT_INSTRUCTIONSDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bread_crumb, LAYOUT_ITEMBREADCRUMB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_indicator_dialog, LAYOUT_PROGRESSINDICATORDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layout id from the classwork module has no entry here, so the lookup yields 0
        // and the method returns null without reading the view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root has no tag is an error rather than a miss, since every
                // case below compares that tag.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_APPTEGYSWITCH: {
                    if ("layout/branelor_switch_0".equals(tag)) {
                        // BranelorSwitchBinding takes an array of root views, so the single view is
                        // wrapped in a one-element array.
                        return new BranelorSwitchBinding(new View[]{view});
                    }
                    // The id named this layout but the tag did not match it, so the tag that was
                    // received goes into the message.
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for branelor_switch is invalid. Received: ", tag));
                }
                case  LAYOUT_DOWNLOADPROGRESSBUTTON: {
                    if ("layout/download_progress_button_0".equals(tag)) {
                        return new DownloadProgressButtonBinding(view);
                    }
                    // Every remaining case follows the same two outcomes: a matching tag builds
                    // the binding from the single view, and any other tag throws.
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for download_progress_button is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTADDDOCUMENTDIALOG: {
                    if ("layout/fragment_add_document_dialog_0".equals(tag)) {
                        return new FragmentAddDocumentDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for fragment_add_document_dialog is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTINSERTLINKDIALOG: {
                    if ("layout/fragment_insert_link_dialog_0".equals(tag)) {
                        return new FragmentInsertLinkDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for fragment_insert_link_dialog is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTINSERTURLDIALOG: {
                    if ("layout/fragment_insert_url_dialog_0".equals(tag)) {
                        return new FragmentInsertUrlDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for fragment_insert_url_dialog is invalid. Received: ", tag));
                }
                case  LAYOUT_HAVEQUESTIONVIEW: {
                    if ("layout/have_question_view_0".equals(tag)) {
                        return new HaveQuestionViewBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for have_question_view is invalid. Received: ", tag));
                }
                case  LAYOUT_INSTRUCTIONSDIALOG: {
                    if ("layout/instructions_dialog_0".equals(tag)) {
                        return new InstructionsDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for instructions_dialog is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMBREADCRUMB: {
                    if ("layout/item_bread_crumb_0".equals(tag)) {
                        return new ItemBreadCrumbBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for item_bread_crumb is invalid. Received: ", tag));
                }
                case  LAYOUT_PROGRESSINDICATORDIALOG: {
                    if ("layout/progress_indicator_dialog_0".equals(tag)) {
                        return new ProgressIndicatorDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for progress_indicator_dialog is invalid. Received: ", tag));
                }
                case  LAYOUT_WEBVIEWFRAGMENT: {
                    if ("layout/webview_fragment_0".equals(tag)) {
                        return new WebviewFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for webview_fragment is invalid. Received: ", tag));
                }
            }
        }
        // This is reached only for layout ids absent from the lookup, because each of the ten
        // known cases either returns or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array offers no first root to take a tag from, so null is returned before the
        // lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag is read and compared; tags on the other roots are not
            // checked.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // branelor_switch is the only layout handled for several roots. Every other known
            // layout falls through to null after its tag check.
            switch (localizedLayoutId) {
                case  LAYOUT_APPTEGYSWITCH: {
                    if ("layout/branelor_switch_0".equals(tag)) {
                        // Here the caller's whole array is passed through, unlike the single-view
                        // path, which wraps one view.
                        return new BranelorSwitchBinding(views);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for branelor_switch is invalid. Received: ", tag));
                }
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
        // A null tag returns 0 without touching the lookup map, and a tag that is not in the map
        // also yields 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The only dependency is the base adapters' mapper, so no other module's layouts are
        // reached through this mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
