package app.main.coroutines;

import com.branelor.app.main.activity.MainActivity;

/**
 * Opens the rooms menu navigation graph, passing no arguments.
 */
public final class OpenVelvoRio extends vo.h_2 implements ap.p_2 {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        to.d_2 continuation = (to.d_2) obj2;
        // The incoming value is ignored; e keeps only the activity.
        OpenVelvoRio continuation2 = (OpenVelvoRio) this.e(obj, continuation);
        po.m_2 unit = po.m_2.a;
        continuation2.h(unit);
        return unit;
    }

    @Override
    public final to.d_2 e(Object obj, to.d_2 continuation) {
        return new OpenVelvoRio(this.activity, continuation);
    }

    @Override
    public final Object h(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        Integer velvoRioNav = com.branelor.riodell.R.id.rooms_menu_nav_graph;
        // Passes 2 as the last argument, unlike the 4 or 6 that the other handlers in this package
        // pass.
        MainActivity.navigateTo(this.activity, new Integer(velvoRioNav), null, 2);
        po.m_2 unit = po.m_2.a;
        return unit;
    }

    public OpenVelvoRio(MainActivity mainActivity, to.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
