package app.main.coroutines;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.main.menu.sections.SectionsMenuFragment;

/**
 * Opens the sections menu by showing a new SectionsMenuFragment each time it runs.
 */
public final class OpenSectionsMenu extends vo.h_2 implements ap.p_2 {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        to.d_2 continuation = (to.d_2) obj2;
        // The incoming value is ignored; e keeps only the activity.
        OpenSectionsMenu continuation2 = (OpenSectionsMenu) this.e(obj, continuation);
        po.m_2 unit = po.m_2.a;
        continuation2.h(unit);
        return unit;
    }

    @Override
    public final to.d_2 e(Object obj, to.d_2 continuation) {
        return new OpenSectionsMenu(this.activity, continuation);
    }

    @Override
    public final Object h(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        // A new fragment is made on every run, so no state carries over from an earlier menu.
        SectionsMenuFragment fragmentSectionsMenu = new SectionsMenuFragment();
        MainActivity.showFragment(this.activity, fragmentSectionsMenu);
        po.m_2 unit = po.m_2.a;
        return unit;
    }

    public OpenSectionsMenu(MainActivity mainActivity, to.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
