package notificationsui;

import com.branelor.riodell.R;

import java.util.HashMap;

/**
 * The notifications module's layout tags ("layout/name_0", as each layout's root carries it) and
 * the layout each one names, for its DataBinderMapperImpl.getLayoutId.
 */
public final class LayoutIdLookup {

    public static final HashMap<String, Integer> keys = new HashMap<String, Integer>(2);

    static {
        keys.put("layout/notifications_fragment_0", R.layout.notifications_fragment);
        keys.put("layout/notifications_list_item_0", R.layout.notifications_list_item);
    }
}
