package filtersmenu;

import com.branelor.riodell.R;

import java.util.HashMap;

/** The filters module's layout tags and the layout each one names, for its DataBinderMapperImpl.getLayoutId. */
public final class FiltersLayoutIdLookup {

    public static final HashMap<String, Integer> layoutIdLookup = new HashMap<String, Integer>(3);

    static {
        layoutIdLookup.put("layout/filters_dialog_0", R.layout.filters_dialog);
        layoutIdLookup.put("layout/filters_dialog_done_button_0", R.layout.filters_dialog_done_button);
        layoutIdLookup.put("layout/filters_dialog_item_0", R.layout.filters_dialog_item);
    }
}
