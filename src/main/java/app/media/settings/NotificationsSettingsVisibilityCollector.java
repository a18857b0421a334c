/*
 * Hides the email section of the notifications settings screen when an emitted Resource carries
 * false: the section title, its divider, both email rows and their dividers are set to GONE. A
 * true value leaves their visibility as it was, so views hidden once stay hidden until something
 * else shows them. invoke makes a new instance holding the emission and runs invokeSuspend
 * directly, returning Unit.
 */
package app.media.settings;

import kotlin.jvm.functions.Function2;
import resource.Resource;
import com.branelor.media.settings.ui.NotificationsSettingsFragment;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NotificationsSettingsVisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final NotificationsSettingsFragment fragment;

    public NotificationsSettingsVisibilityCollector(NotificationsSettingsFragment notificationsSettingsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = notificationsSettingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // Requires the Resource's data to be a non-null Boolean: null data throws
        // NullPointerException on unboxing, and data of any other type fails the cast.
        if (!((Boolean) ((Resource) this.state).getData()).booleanValue()) {
            // 8 is View.GONE, so the hidden views also free their layout space.
            NotificationsSettingsFragment.getBinding(this.fragment).emailSectionTitle.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).emailSectionDivider.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).announcementsEmailDivider.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).messagesEmailDivider.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).messagesEmailRow.setVisibility(8);
            NotificationsSettingsFragment.getBinding(this.fragment).announcementsEmailRow.setVisibility(8);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NotificationsSettingsVisibilityCollector notificationsSettingsVisibilityCollector = new NotificationsSettingsVisibilityCollector(this.fragment, continuation);
        notificationsSettingsVisibilityCollector.state = obj;
        return notificationsSettingsVisibilityCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NotificationsSettingsVisibilityCollector notificationsSettingsVisibilityCollector = (NotificationsSettingsVisibilityCollector) create((Resource) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        notificationsSettingsVisibilityCollector.invokeSuspend(unit);
        return unit;
    }
}
