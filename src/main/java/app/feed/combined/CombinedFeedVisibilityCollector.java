/*
 * Reacts to each emitted Resource by toggling two views of the combined feed screen: the floating
 * button shows only on success and the subtitle text only on error, while loading hides both.
 * invoke builds a fresh instance through create, with the emitted value in state, and then runs
 * invokeSuspend on it at once. That body never suspends, so it returns Unit directly.
 */
package app.feed.combined;

import kotlin.jvm.functions.Function2;
import resource.ResourceLoading;
import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CombinedFeedVisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final CombinedFeedFragment fragment;

    public CombinedFeedVisibilityCollector(CombinedFeedFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // A Resource of any other subtype leaves both views unchanged.
        Resource resource = (Resource) this.state;
        if (resource instanceof ResourceSuccess) {
            // 0 is View.VISIBLE and 8 is View.GONE, so GONE views also give up their layout space.
            CombinedFeedFragment.getBinding(this.fragment).floatingButton.setVisibility(0);
            CombinedFeedFragment.getBinding(this.fragment).subtitleText.setVisibility(8);
        } else if (resource instanceof ResourceError) {
            CombinedFeedFragment.getBinding(this.fragment).subtitleText.setVisibility(0);
            CombinedFeedFragment.getBinding(this.fragment).floatingButton.setVisibility(8);
        } else if (resource instanceof ResourceLoading) {
            CombinedFeedFragment.getBinding(this.fragment).floatingButton.setVisibility(8);
            CombinedFeedFragment.getBinding(this.fragment).subtitleText.setVisibility(8);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CombinedFeedVisibilityCollector combinedFeedVisibilityCollector = new CombinedFeedVisibilityCollector(this.fragment, continuation);
        combinedFeedVisibilityCollector.state = obj;
        return combinedFeedVisibilityCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each emission gets its own instance, so state is never shared between emissions.
        CombinedFeedVisibilityCollector combinedFeedVisibilityCollector = (CombinedFeedVisibilityCollector) create((Resource) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        combinedFeedVisibilityCollector.invokeSuspend(unit);
        return unit;
    }
}
