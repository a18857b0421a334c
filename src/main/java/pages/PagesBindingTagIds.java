package pages;

import com.branelor.riodell.R;

import java.util.HashMap;

/** The pages module's layout tag and the layout it names, for its DataBinderMapperImpl.getLayoutId. */
public final class PagesBindingTagIds {

    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
        layoutIds.put("layout/pages_fragment_0", R.layout.pages_fragment);
    }
}
