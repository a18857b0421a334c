package app.main.coroutines;

import android.os.Bundle;

import b8.Event;
import com.branelor.app.main.activity.MainActivity;

/**
 * Opens the class-side ward selection graph once for each Event whose content has not yet been
 * handled.
 */
public final class OpenSelectWardClassNav extends vo.h_2 implements ap.p_2 {

    public final MainActivity activity;
    public Object state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        to.d_2 continuation = (to.d_2) obj2;
        OpenSelectWardClassNav continuation2 = (OpenSelectWardClassNav) this.e((Event) obj, continuation);
        po.m_2 unit = po.m_2.a;
        continuation2.h(unit);
        return unit;
    }

    @Override
    public final to.d_2 e(Object obj, to.d_2 continuation) {
        OpenSelectWardClassNav openSelectWardClassNav = new OpenSelectWardClassNav(this.activity, continuation);
        openSelectWardClassNav.state = obj;
        return openSelectWardClassNav;
    }

    @Override
    public final Object h(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);

        Event navigationEvent = (Event) this.state;
        // The event's content gates navigation; when getContentIfNotHandled returns null, nothing
        // happens.
        if (navigationEvent.getContentIfNotHandled() != null) {
            Integer graphId = com.branelor.riodell.R.id.select_ward_class_nav_graph;

            po.g_2[] pairs = new po.g_2[1];
            // isGuardian is false here, while the three OpenSelectWard handlers that open
            // action_global_select_ward all send true.
            po.g_2 pair = new po.g_2("isGuardian", Boolean.FALSE);
            pairs[0] = pair;

            Bundle bundle = ai.o_2.f(pairs);
            MainActivity.navigateTo(this.activity, new Integer(graphId), bundle, 4);
        }
        po.m_2 result = po.m_2.a;
        return result;
    }

    public OpenSelectWardClassNav(MainActivity mainActivity, to.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
