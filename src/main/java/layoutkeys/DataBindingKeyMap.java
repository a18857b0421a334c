/*
 * Maps each data-bound layout of the app module, by the tag its root view carries, to its resource
 * id. The map is filled once, when the class is loaded, so the mapper can look tags up.
 */
package layoutkeys;

import com.branelor.riodell.R;

import java.util.HashMap;

/**
 * The app module's layout tags ("layout/name_0", as each layout's root carries it) and the layout
 * each one names, for com.branelor.app.DataBinderMapperImpl.getLayoutId.
 */
public final class DataBindingKeyMap {

    /**
     * Holds the sixteen entries put below; a tag that is not listed gets null from get.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(16);

    static {
        // A key is the layout name between "layout/" and "_0": combined_feed_fragment becomes
        // layout/combined_feed_fragment_0.
        layoutIdsByTag.put("layout/combined_feed_fragment_0", R.layout.combined_feed_fragment);
        layoutIdsByTag.put("layout/empty_fragment_0", R.layout.empty_fragment);
        layoutIdsByTag.put("layout/events_home_feed_list_item_0", R.layout.events_home_feed_list_item);
        layoutIdsByTag.put("layout/events_home_feed_see_all_item_0", R.layout.events_home_feed_see_all_item);
        layoutIdsByTag.put("layout/home_feed_list_live_feed_item_0", R.layout.home_feed_list_live_feed_item);
        layoutIdsByTag.put("layout/home_feed_list_news_item_0", R.layout.home_feed_list_news_item);
        layoutIdsByTag.put("layout/home_fragment_0", R.layout.home_fragment);
        layoutIdsByTag.put("layout/live_feed_fragment_0", R.layout.live_feed_fragment);
        layoutIdsByTag.put("layout/live_feed_list_item_0", R.layout.live_feed_list_item);
        layoutIdsByTag.put("layout/main_activity_0", R.layout.main_activity);
        layoutIdsByTag.put("layout/schools_menu_fragment_0", R.layout.schools_menu_fragment);
        layoutIdsByTag.put("layout/schools_menu_item_0", R.layout.schools_menu_item);
        layoutIdsByTag.put("layout/schools_menu_subscribe_0", R.layout.schools_menu_subscribe);
        layoutIdsByTag.put("layout/schools_menu_subscribe_item_0", R.layout.schools_menu_subscribe_item);
        layoutIdsByTag.put("layout/sections_menu_fragment_0", R.layout.sections_menu_fragment);
        // The last entry; a bound layout with no put here is not found by its tag.
        layoutIdsByTag.put("layout/sections_menu_item_0", R.layout.sections_menu_item);
    }

    /**
     * Private so no instance is made; the class is used only through its static map.
     */
    private DataBindingKeyMap() {
    }
}
