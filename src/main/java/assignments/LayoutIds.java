package assignments;

import com.branelor.riodell.R;
import java.util.HashMap;

/** The assignment screens' layouts by their root tags, for the assignment module's binding mapper. */
public final class LayoutIds {

    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

    static {
        layoutIds.put("layout/assignment_attachment_list_item_0", R.layout.assignment_attachment_list_item);
        layoutIds.put("layout/preview_google_classroom_fragment_0", R.layout.preview_google_classroom_fragment);
        layoutIds.put("layout/submission_history_fragment_0", R.layout.submission_history_fragment);
        layoutIds.put("layout/view_assignment_fragment_0", R.layout.view_assignment_fragment);
    }
}
