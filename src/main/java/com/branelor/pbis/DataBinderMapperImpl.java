/*
 * Maps the behavior and student screens' layouts to their generated binding classes for the data
 * binding runtime. A static table turns an app-wide layout resource id into a local number from 1
 * to 7. getDataBinder switches on that number, requires the root view's tag to name that layout
 * and builds the binding, and getLayoutId resolves a tag name through PbisLayoutIdLookup.
 * collectDependencies supplies the base adapters' mapper and the core UI mapper so those modules'
 * layouts are resolved too.
 */
package com.branelor.pbis;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import pbismodule.PbisLayoutIdLookup;

import pbisbinding.ActivityLogListItemBinding;
import pbisbinding.BehaviorActivityLogFragmentBinding;
import pbisbinding.BehaviorFragmentBinding;
import pbisbinding.RedeemableRewardListItemBinding;
import pbisbinding.StudentNoteListItemBinding;
import pbisbinding.StudentNotesFragmentBinding;
import pbisbinding.StudentOverviewFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id. SparseIntArray.get returns 0 for a missing key, so local numbers start
     * at 1 and 0 means the layout is not in this module. Adding a layout needs both an entry here
     * and a matching case in getDataBinder.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        // Capacity matches the seven entries put below.
        SparseIntArray sparseIntArray = new SparseIntArray(7);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.activity_log_list_item, 1);
        sparseIntArray.put(R.layout.behavior_activity_log_fragment, 2);
        sparseIntArray.put(R.layout.behavior_fragment, 3);
        sparseIntArray.put(R.layout.redeemable_reward_list_item, 4);
        sparseIntArray.put(R.layout.student_note_list_item, 5);
        sparseIntArray.put(R.layout.student_notes_fragment, 6);
        sparseIntArray.put(R.layout.student_overview_fragment, 7);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // arrayList.add(new com.branelor.chat.ui.DataBinderMapperImpl());
        arrayList.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // arrayList.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        // arrayList.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        // arrayList.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // Null and unknown names both give 0; the lookup is only reached when the name is not
        // null.
        if (str == null || (num = PbisLayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.student_notes_fragment gives 6 and leads to case 6, while another
        // module's layout gives 0 and returns null.
        int localLayoutId = layoutIdMap.get(layoutId);
        if (localLayoutId <= 0) {
            return null;
        }
        // The tag is read only for layouts in the table, so a tagless foreign view has already
        // returned null above instead of throwing.
        Object tag = view.getTag();
        if (tag != null) {
            switch (localLayoutId) {
                case 1:
                    // Each case accepts only the exact tag layout/<name>_0. A view tagged for
                    // another layout throws IllegalArgumentException with the received tag
                    // appended, rather than returning null.
                    if ("layout/activity_log_list_item_0".equals(tag)) {
                        return new ActivityLogListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for activity_log_list_item is invalid. Received: ", tag));
                case 2:
                    if ("layout/behavior_activity_log_fragment_0".equals(tag)) {
                        return new BehaviorActivityLogFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for behavior_activity_log_fragment is invalid. Received: ", tag));
                case 3:
                    if ("layout/behavior_fragment_0".equals(tag)) {
                        return new BehaviorFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for behavior_fragment is invalid. Received: ", tag));
                case 4:
                    if ("layout/redeemable_reward_list_item_0".equals(tag)) {
                        return new RedeemableRewardListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for redeemable_reward_list_item is invalid. Received: ", tag));
                case 5:
                    if ("layout/student_note_list_item_0".equals(tag)) {
                        return new StudentNoteListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for student_note_list_item is invalid. Received: ", tag));
                case 6:
                    if ("layout/student_notes_fragment_0".equals(tag)) {
                        return new StudentNotesFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for student_notes_fragment is invalid. Received: ", tag));
                case 7:
                    if ("layout/student_overview_fragment_0".equals(tag)) {
                        return new StudentOverviewFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for student_overview_fragment is invalid. Received: ", tag));
                // Not reached by values from the table, which holds only 1 to 7.
                default:
                    return null;
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array or an unknown layout returns null without touching a tag. For a known
        // layout only the first view must be tagged, and the result is null either way, since no
        // case here builds a binding from several roots.
        if (views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
