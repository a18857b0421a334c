/*
 * Builds a static lookup from layout tag keys of the form layout/<name>_0 to the matching layout
 * resource ids for six settings layouts.
 */
package app.media.settings;

import streamui.StringBuilderHelper;

import com.branelor.riodell.R;

import java.util.HashMap;

public abstract class LayoutNameRegistry {
    public static final HashMap layoutIds;

    static {
        HashMap hashMap = new HashMap(6);
        layoutIds = hashMap;
        // After the map, the arguments alternate layout id then key, four pairs in all; the last
        // two layouts are put directly below.
        StringBuilderHelper.putEntries(R.layout.announcements_notifications_fragment, hashMap, "layout/announcements_notifications_fragment_0",
                R.layout.messages_notifications_fragment, "layout/messages_notifications_fragment_0",
                R.layout.notifications_settings_fragment, "layout/notifications_settings_fragment_0",
                R.layout.settings_fragment, "layout/settings_fragment_0");
        layoutIds.put("layout/timezone_list_fragment_0", R.layout.timezone_list_fragment);
        layoutIds.put("layout/timezone_list_item_0", R.layout.timezone_list_item);
    }
}
