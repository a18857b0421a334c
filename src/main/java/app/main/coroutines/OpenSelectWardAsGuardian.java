/*
 * On each invocation, navigates the main activity through action_global_select_ward with a bundle
 * whose isGuardian flag is true. The value passed to invoke is ignored, and the body runs at once
 * on a fresh copy made by create.
 */
package app.main.coroutines;

import android.os.Bundle;

import com.branelor.app.main.activity.MainActivity;

public final class OpenSelectWardAsGuardian extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        OpenSelectWardAsGuardian continuation2 = (OpenSelectWardAsGuardian) this.create(obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The argument is dropped, and the copy keeps only the activity reference.
        return new OpenSelectWardAsGuardian(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        Bundle bundle = new Bundle();
        Integer actionId = com.branelor.riodell.R.id.action_global_select_ward;

        kotlin.Pair[] pArr = new kotlin.Pair[1];
        Boolean bl = Boolean.TRUE;
        kotlin.Pair pair = new kotlin.Pair("isGuardian", bl);
        pArr[0] = pair;

        // bundleOf turns the single pair into the Bundle given to navigateTo, so the destination
        // receives isGuardian set to true.
        Bundle finalBundle = androidx.core.os.BundleKt.bundleOf(pArr);
        // Options value 4 goes with the bundle, matching the other navigations in this package
        // that carry a bundle.
        MainActivity.navigateTo(this.activity, new Integer(actionId), finalBundle, 4);
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        return result;
    }

    public OpenSelectWardAsGuardian(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
