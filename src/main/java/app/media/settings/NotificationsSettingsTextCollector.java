/*
 * Turns two boolean flags into the email status labels of the notifications settings screen.
 * announcementsEmailStatus shows email_on or email_off according to the first flag, and
 * messagesEmailStatus according to the second. invoke unboxes both flags, stores them on a new
 * instance and runs invokeSuspend at once; nothing suspends and Unit is returned.
 */
package app.media.settings;

import kotlin.jvm.functions.Function3;
import com.branelor.media.settings.ui.NotificationsSettingsFragment;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NotificationsSettingsTextCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean announcementsEnabled;
    public boolean messagesEnabled;
    public final NotificationsSettingsFragment fragment;

    public NotificationsSettingsTextCollector(NotificationsSettingsFragment notificationsSettingsFragment, Continuation continuation) {
        super(3, continuation);
        this.fragment = notificationsSettingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        boolean z = this.announcementsEnabled;
        boolean z2 = this.messagesEnabled;
        // Example: flags true and false show the email_on string for announcements and the
        // email_off string for messages.
        NotificationsSettingsFragment.getBinding(this.fragment).announcementsEmailStatus.setText(z ? this.fragment.getString(com.branelor.riodell.R.string.email_on) : this.fragment.getString(com.branelor.riodell.R.string.email_off));
        NotificationsSettingsFragment.getBinding(this.fragment).messagesEmailStatus.setText(z2 ? this.fragment.getString(com.branelor.riodell.R.string.email_on) : this.fragment.getString(com.branelor.riodell.R.string.email_off));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Unboxing means a null flag throws NullPointerException here, before any text changes.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        // There is no create step; a new instance per call keeps the two flags separate between
        // calls.
        NotificationsSettingsTextCollector notificationsSettingsTextCollector = new NotificationsSettingsTextCollector(this.fragment, (Continuation) obj3);
        notificationsSettingsTextCollector.announcementsEnabled = booleanValue;
        notificationsSettingsTextCollector.messagesEnabled = booleanValue2;
        Unit unit = Unit.INSTANCE;
        notificationsSettingsTextCollector.invokeSuspend(unit);
        return unit;
    }
}
