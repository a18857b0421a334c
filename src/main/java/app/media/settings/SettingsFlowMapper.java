/*
 * Wraps an upstream Flow so that collecting this flow collects upstream through a
 * TermsOfUseLoadSuspend built from the downstream collector, the view model and a mode flag.
 */
package app.media.settings;

import com.branelor.media.settings.ui.SettingsViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SettingsFlowMapper implements Flow {
    public final int mode;
    public final Flow upstream;
    public final SettingsViewModel model;

    public SettingsFlowMapper(Flow source, SettingsViewModel settingsViewModel, int i) {
        this.mode = i;
        this.upstream = source;
        this.model = settingsViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Mode 0 passes 0; any other mode, such as 1 or 5, passes 1.
        switch (this.mode) {
            case 0:
                Object collect = this.upstream.collect(new TermsOfUseLoadSuspend(flowCollector, this.model, 0), continuation);
                // Passes COROUTINE_SUSPENDED up unchanged so the caller suspends; any other result
                // means upstream has finished, and it maps to Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                Object collect2 = this.upstream.collect(new TermsOfUseLoadSuspend(flowCollector, this.model, 1), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}
