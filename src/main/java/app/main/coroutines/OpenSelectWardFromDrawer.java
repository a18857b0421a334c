package app.main.coroutines;

import android.os.Bundle;

import com.branelor.app.main.activity.MainActivity;

/**
 * Opens ward selection from the drawer with isGuardian true. The body matches
 * OpenSelectWardFromMenu.
 */
public final class OpenSelectWardFromDrawer extends vo.h_2 implements ap.p_2 {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        to.d_2 continuation = (to.d_2) obj2;
        // The incoming value is ignored; e keeps only the activity.
        OpenSelectWardFromDrawer continuation2 = (OpenSelectWardFromDrawer) this.e(obj, continuation);
        po.m_2 unit = po.m_2.a;
        continuation2.h(unit);
        return unit;
    }

    @Override
    public final to.d_2 e(Object obj, to.d_2 continuation) {
        return new OpenSelectWardFromDrawer(this.activity, continuation);
    }

    @Override
    public final Object h(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        Bundle bundle = new Bundle();
        Integer actionId = com.branelor.riodell.R.id.action_global_select_ward;

        po.g_2[] pairs = new po.g_2[1];
        po.g_2 guardianPair = new po.g_2("isGuardian", Boolean.TRUE);
        pairs[0] = guardianPair;

        // Only the bundle built from pairs is sent; the bundle created above is unused.
        Bundle payload = ai.o_2.f(pairs);
        MainActivity.navigateTo(this.activity, new Integer(actionId), payload, 4);
        po.m_2 unit = po.m_2.a;
        return unit;
    }

    public OpenSelectWardFromDrawer(MainActivity mainActivity, to.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
