package formsui;

import com.branelor.riodell.R;

import java.util.HashMap;

/** The forms v2 list module's layout tags and the layout each one names, for its DataBinderMapperImpl.getLayoutId. */
public final class LayoutIdLookup {

    public static final HashMap<String, Integer> keys = new HashMap<String, Integer>(2);

    static {
        keys.put("layout/forms_v2_list_fragment_0", R.layout.forms_v2_list_fragment);
        keys.put("layout/forms_v2_list_item_0", R.layout.forms_v2_list_item);
    }
}
