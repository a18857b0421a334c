package app.main.coroutines;

import android.os.Bundle;

import com.branelor.app.main.activity.MainActivity;

/**
 * Opens ward selection with isGuardian set to true.
 */
public final class OpenSelectWardAsGuardian extends vo.h_2 implements ap.p_2 {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        to.d_2 continuation = (to.d_2) obj2;
        OpenSelectWardAsGuardian continuation2 = (OpenSelectWardAsGuardian) this.e(obj, continuation);
        po.m_2 unit = po.m_2.a;
        continuation2.h(unit);
        return unit;
    }

    @Override
    public final to.d_2 e(Object obj, to.d_2 continuation) {
        return new OpenSelectWardAsGuardian(this.activity, continuation);
    }

    @Override
    public final Object h(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        Bundle bundle = new Bundle();
        Integer actionId = com.branelor.riodell.R.id.action_global_select_ward;

        po.g_2[] pArr = new po.g_2[1];
        Boolean bl = Boolean.TRUE;
        // The destination reads this flag from the bundle. OpenSelectWardClassNav sends the same
        // key with false.
        po.g_2 pair = new po.g_2("isGuardian", bl);
        pArr[0] = pair;

        // The bundle built from pairs is the one that gets sent; the bundle created above is not
        // passed on.
        Bundle finalBundle = ai.o_2.f(pArr);
        // Passes 4 as the last argument, the same value as the other ward-selection handlers.
        MainActivity.navigateTo(this.activity, new Integer(actionId), finalBundle, 4);
        po.m_2 result = po.m_2.a;
        return result;
    }

    public OpenSelectWardAsGuardian(MainActivity mainActivity, to.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
