/*
 * Resolves this module's six settings layouts to their generated binding classes for the data
 * binding framework. A layout resource id is turned into a local index from 1 to 6 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected layout tag, and
 * the matching binding is built. Unknown layouts yield null. collectDependencies names the mappers
 * of other modules, and getLayoutId maps a tag back to a layout id through LayoutNameRegistry.
 */
package com.branelor.media.settings.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import app.media.settings.LayoutNameRegistry;

import java.util.ArrayList;
import java.util.List;

import settingsbinding.AnnouncementsNotificationsFragmentBinding;
import settingsbinding.MessagesNotificationsFragmentBinding;
import settingsbinding.NotificationsSettingsFragmentBinding;
import settingsbinding.SettingsFragmentBinding;
import settingsbinding.TimezoneListFragmentBinding;
import settingsbinding.TimezoneListItemBinding;

import util.ArgumentUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to this module's binding indexes.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        // The indexes 1–6 must match the case labels in getDataBinder. They must stay above zero, because the
        // lookup returns 0 for a missing key.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcements_notifications_fragment, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_notifications_fragment, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_settings_fragment, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timezone_list_fragment, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timezone_list_item, 6);
    }

    /**
     * Returns a new list on each call, holding only the core_ui mapper; the framework can walk
     * these mappers to resolve layouts outside this module.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 equals the number of mappers added below. The mappers that are
        // commented out are left out of the build (excluded-sources.txt, or not written): put each
        // back once it compiles.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.schools_app_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.selectionbottomdialog.DataBinderMapperImpl());
        return result;
    }

    /**
     * Example: R.layout.settings_fragment looks up 4, and a view tagged
     * "layout/settings_fragment_0" yields a SettingsFragmentBinding. The same layout with any
     * other tag throws IllegalArgumentException naming the tag received, and a null tag throws
     * RuntimeException. A layout id not in the lookup gives 0, skips all checks and returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // The tag check comes before the switch, so a missing tag fails the same way for
                // all six layouts.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/announcements_notifications_fragment_0".equals(tag)) {
                        return new AnnouncementsNotificationsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for announcements_notifications_fragment is invalid. Received: ", tag));
                }
                case  2: {
                    if ("layout/messages_notifications_fragment_0".equals(tag)) {
                        return new MessagesNotificationsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for messages_notifications_fragment is invalid. Received: ", tag));
                }
                case  3: {
                    if ("layout/notifications_settings_fragment_0".equals(tag)) {
                        return new NotificationsSettingsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for notifications_settings_fragment is invalid. Received: ", tag));
                }
                case  4: {
                    if ("layout/settings_fragment_0".equals(tag)) {
                        return new SettingsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for settings_fragment is invalid. Received: ", tag));
                }
                case  5: {
                    if ("layout/timezone_list_fragment_0".equals(tag)) {
                        return new TimezoneListFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for timezone_list_fragment is invalid. Received: ", tag));
                }
                case  6: {
                    if ("layout/timezone_list_item_0".equals(tag)) {
                        return new TimezoneListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for timezone_list_item is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for layout ids absent from the lookup, since every case either returns or
        // throws.
        return null;
    }

    /**
     * For an empty array this returns null without a lookup. For a known layout it only checks
     * that the first view has a tag and throws if not. Every path that does not throw returns
     * null, so no binding is created from a view array here.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    /**
     * A null tag, or one not in LayoutNameRegistry.layoutIds, gives 0; otherwise the Integer
     * stored for that tag is unboxed and returned.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutNameRegistry.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns null for every id, so no binding id here maps to a name.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
