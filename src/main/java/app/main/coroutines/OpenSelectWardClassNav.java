/*
 * Handles one-shot Event values by navigating the main activity to the select-ward-class graph
 * with isGuardian false. Navigation happens only when getContentIfNotHandled returns non-null
 * content. invoke builds a copy holding the event through create and runs it straight away.
 */
package app.main.coroutines;

import android.os.Bundle;

import events.Event;
import com.branelor.app.main.activity.MainActivity;

public final class OpenSelectWardClassNav extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * The Event being handled, stored by create for invokeSuspend to read.
     */
    public Object state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        OpenSelectWardClassNav continuation2 = (OpenSelectWardClassNav) this.create((Event) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        OpenSelectWardClassNav openSelectWardClassNav = new OpenSelectWardClassNav(this.activity, continuation);
        openSelectWardClassNav.state = obj;
        return openSelectWardClassNav;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);

        Event navigationEvent = (Event) this.state;
        // A null result from getContentIfNotHandled skips navigation entirely, and Unit is still
        // returned.
        if (navigationEvent.getContentIfNotHandled() != null) {
            Integer graphId = com.branelor.riodell.R.id.select_ward_class_nav_graph;

            kotlin.Pair[] pairs = new kotlin.Pair[1];
            // isGuardian is false here, unlike the select-ward action opened from the drawer and
            // the menu, which pass true.
            kotlin.Pair pair = new kotlin.Pair("isGuardian", Boolean.FALSE);
            pairs[0] = pair;

            Bundle bundle = androidx.core.os.BundleKt.bundleOf(pairs);
            // The graph id, the bundle and options value 4 go to navigateTo together.
            MainActivity.navigateTo(this.activity, new Integer(graphId), bundle, 4);
        }
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        return result;
    }

    public OpenSelectWardClassNav(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
