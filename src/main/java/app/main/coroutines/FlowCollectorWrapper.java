/*
 * A Flow that collects an upstream flow through a FlowEmitter bound to the main view model, with
 * index choosing the emitter variant 0, 1 or 2. collect passes COROUTINE_SUSPENDED back when
 * upstream collection suspends, and returns Unit otherwise.
 */
package app.main.coroutines;

import com.branelor.app.main.activity.MainActivityViewModel;

public final class FlowCollectorWrapper implements kotlinx.coroutines.flow.Flow {

    public final int index;
    public final kotlinx.coroutines.flow.Flow upstream;
    public final MainActivityViewModel model;

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result;
        switch (this.index) {
            case 0: {
                result = this.upstream.collect(new FlowEmitter(collector, this.model, 0), continuation);
                // The suspended marker must be passed back unchanged so the caller's continuation
                // is resumed later.
                return (result == suspended) ? result : unit;
            }
            case 1: {
                result = this.upstream.collect(new FlowEmitter(collector, this.model, 1), continuation);
                return (result == suspended) ? result : unit;
            }
            // Any index other than 0 or 1, for example 5 or -1, uses emitter variant 2.
            default: {
                result = this.upstream.collect(new FlowEmitter(collector, this.model, 2), continuation);
                return (result == suspended) ? result : unit;
            }
        }
    }

    public FlowCollectorWrapper(kotlinx.coroutines.flow.Flow source, MainActivityViewModel mainActivityViewModel, int variant) {
        this.index = variant;
        this.upstream = source;
        this.model = mainActivityViewModel;
    }

}
