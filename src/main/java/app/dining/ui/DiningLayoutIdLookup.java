package app.dining.ui;

import com.branelor.riodell.R;

import java.util.HashMap;

/** The dining module's layout tags and the layout each one names, for its DataBinderMapperImpl.getLayoutId. */
public final class DiningLayoutIdLookup {

    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(2);

    static {
        layoutIds.put("layout/dining_fragment_0", R.layout.dining_fragment);
        layoutIds.put("layout/dining_list_item_0", R.layout.dining_list_item);
    }
}
