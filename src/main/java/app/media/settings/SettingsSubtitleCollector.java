/*
 * Shows the current language name from each emitted SettingsState in the settings screen's
 * languageText. invoke creates a fresh instance holding the emission and runs invokeSuspend at
 * once, which returns Unit without suspending.
 */
package app.media.settings;

import kotlin.jvm.functions.Function2;
import android.widget.TextView;
import app.navigation.FeedFilter;
import com.branelor.media.settings.ui.SettingsFragment;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SettingsSubtitleCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final SettingsFragment fragment;

    public SettingsSubtitleCollector(SettingsFragment settingsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        SettingsState settingsState = (SettingsState) this.state;
        TextView languageText = SettingsFragment.getBinding(this.fragment).languageText;
        // Either a null currentLanguage or a null name yields an empty string, so the view is
        // cleared rather than left showing stale text.
        FeedFilter feedFilter = settingsState.currentLanguage;
        String name = feedFilter != null ? feedFilter.name : null;
        languageText.setText(name == null ? "" : name);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SettingsSubtitleCollector settingsSubtitleCollector = new SettingsSubtitleCollector(this.fragment, continuation);
        settingsSubtitleCollector.state = obj;
        return settingsSubtitleCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Emissions that are not a SettingsState fail this cast; a null emission passes it but
        // throws when currentLanguage is read.
        SettingsSubtitleCollector settingsSubtitleCollector = (SettingsSubtitleCollector) create((SettingsState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        settingsSubtitleCollector.invokeSuspend(unit);
        return unit;
    }
}
