/*
 * Drawer entry that, whenever it is invoked, navigates the main activity through
 * action_global_select_ward with isGuardian set to true. The argument to invoke is ignored, and
 * create only carries the activity into the new copy that runs.
 */
package app.main.coroutines;

import android.os.Bundle;

import com.branelor.app.main.activity.MainActivity;

public final class OpenSelectWardFromDrawer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        OpenSelectWardFromDrawer continuation2 = (OpenSelectWardFromDrawer) this.create(obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The input value is not kept, so every run behaves the same.
        return new OpenSelectWardFromDrawer(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        Bundle bundle = new Bundle();
        Integer actionId = com.branelor.riodell.R.id.action_global_select_ward;

        kotlin.Pair[] pairs = new kotlin.Pair[1];
        kotlin.Pair guardianPair = new kotlin.Pair("isGuardian", Boolean.TRUE);
        pairs[0] = guardianPair;

        // The one-pair array becomes the Bundle, so the destination sees isGuardian as true.
        Bundle payload = androidx.core.os.BundleKt.bundleOf(pairs);
        // Options value 4 is passed with the bundle, the same value used by the other select-ward
        // navigations.
        MainActivity.navigateTo(this.activity, new Integer(actionId), payload, 4);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }

    public OpenSelectWardFromDrawer(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
