/*
 * Implements a two-argument Kotlin suspend lambda that puts a received string into the title text
 * of a BehaviorFragment's binding; invoke builds a fresh copy through create and runs its body at
 * once.
 */
package app.behavior;

import com.branelor.pbis.behavior.BehaviorFragment;

import databinding.FragmentBehaviorBinding;

import ph.ResultUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BehaviorTitleSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object title;
    public final BehaviorFragment fragment;

    public BehaviorTitleSetter(BehaviorFragment behaviorFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = behaviorFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a new instance sharing the same fragment, so a title captured here
        // never carries over to another call.
        BehaviorTitleSetter behaviorTitleSetter = new BehaviorTitleSetter(this.fragment, continuation);
        behaviorTitleSetter.title = obj;
        return behaviorTitleSetter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to String, so a non-string value fails here with
        // ClassCastException.
        BehaviorTitleSetter behaviorTitleSetter = (BehaviorTitleSetter) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        behaviorTitleSetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value goes through throwOnFailure before the view is touched, so a failed
        // result stops here.
        ResultUtils.throwOnFailure(obj);
        ((FragmentBehaviorBinding) this.fragment.getBinding()).titleText.setText((String) this.title);
        return Unit.INSTANCE;
    }
}
