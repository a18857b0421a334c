/*
 * Ignores its input and navigates the main activity to the rooms menu navigation graph with no
 * bundle. invoke runs a fresh copy made by create straight away and returns Unit.
 */
package app.main.coroutines;

import com.branelor.app.main.activity.MainActivity;

public final class OpenVelvoRio extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        OpenVelvoRio continuation2 = (OpenVelvoRio) this.create(obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Only the activity is copied, and the emitted value is discarded.
        return new OpenVelvoRio(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        Integer velvoRioNav = com.branelor.riodell.R.id.rooms_menu_nav_graph;
        // Options value 2 is passed straight to navigateTo; it differs from the 4 and 6 used by
        // other navigations in this package.
        MainActivity.navigateTo(this.activity, new Integer(velvoRioNav), null, 2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }

    public OpenVelvoRio(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
