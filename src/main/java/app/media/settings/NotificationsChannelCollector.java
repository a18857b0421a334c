/*
 * Forwards each emitted string into the view model's searchQueryState, using one fresh instance
 * per emission. invoke stores the value in channel via create and then runs invokeSuspend, which
 * sets the state and returns Unit without suspending.
 */
package app.media.settings;

import kotlin.jvm.functions.Function2;
import com.branelor.media.settings.ui.NotificationsViewModel;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NotificationsChannelCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object channel;
    public final NotificationsViewModel viewModel;

    public NotificationsChannelCollector(NotificationsViewModel notificationsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = notificationsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // A null emission survives this cast and is passed on to setValue.
        String str = (String) this.channel;
        this.viewModel.searchQueryState.setValue(str);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NotificationsChannelCollector notificationsChannelCollector = new NotificationsChannelCollector(this.viewModel, continuation);
        notificationsChannelCollector.channel = obj;
        return notificationsChannelCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Emissions that are not a String fail this cast before the view model is touched.
        NotificationsChannelCollector notificationsChannelCollector = (NotificationsChannelCollector) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        notificationsChannelCollector.invokeSuspend(unit);
        return unit;
    }
}
