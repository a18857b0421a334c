/*
 * Handles each emitted Resource of notification preferences. On success it copies the response's
 * service, channel and enabled flag into a NotificationService and saves it through the view
 * model's LoginRepository. invoke creates a fresh instance with the emission in state and runs
 * invokeSuspend immediately; that body never suspends and returns Unit.
 */
package app.media.settings;

import kotlin.jvm.functions.Function2;
import app.feed.model.NotificationService;
import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import com.branelor.auth.provider.repository.models.NotificationPreferenceResponseDTO;
import com.branelor.media.settings.ui.MessagesNotificationsViewModel;
import app.auth.LoginRepository;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MessagesNotificationsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final MessagesNotificationsViewModel viewModel;

    public MessagesNotificationsCollector(MessagesNotificationsViewModel messagesNotificationsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = messagesNotificationsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is checked before state is read.
        ResultUtils.throwOnFailure(obj);
        Resource resource = (Resource) this.state;
        boolean z = resource instanceof ResourceSuccess;
        if (z) {
            // Success data may be null; each field below then falls back on its own.
            NotificationPreferenceResponseDTO notificationPreferenceResponseDTO = (NotificationPreferenceResponseDTO) resource.getData();
            LoginRepository loginRepository = this.viewModel.loginRepository;
            // Default for a missing channel, so the saved record never holds a null channel
            // string.
            String str = "";
            // Example: a response with a service and a null channel saves that service with an
            // empty channel, while a null response saves empty strings for both.
            String service = notificationPreferenceResponseDTO != null ? notificationPreferenceResponseDTO.getService() : null;
            if (service == null) {
                service = "";
            }
            String channel = notificationPreferenceResponseDTO != null ? notificationPreferenceResponseDTO.getChannel() : null;
            if (channel != null) {
                str = channel;
            }
            // enabled may be null too; ResultUtils.asBoolean converts the boxed value into the
            // flag that is stored.
            loginRepository.saveNotification(new NotificationService(service, str, ResultUtils.asBoolean(notificationPreferenceResponseDTO != null ? notificationPreferenceResponseDTO.getEnabled() : null)));
        }
        boolean z2 = resource instanceof ResourceError;
        if (z2) {
            Object data = resource.getData();
            ResourceError resourceError = (ResourceError) resource;
            NotificationPreferenceResponseDTO notificationPreferenceResponseDTO2 = (NotificationPreferenceResponseDTO) data;
        }
        if (!z2 && !z) {
            NotificationPreferenceResponseDTO notificationPreferenceResponseDTO3 = (NotificationPreferenceResponseDTO) resource.getData();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MessagesNotificationsCollector messagesNotificationsCollector = new MessagesNotificationsCollector(this.viewModel, continuation);
        messagesNotificationsCollector.state = obj;
        return messagesNotificationsCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to Resource means a non-Resource emission fails here before any work is done.
        MessagesNotificationsCollector messagesNotificationsCollector = (MessagesNotificationsCollector) create((Resource) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        messagesNotificationsCollector.invokeSuspend(unit);
        return unit;
    }
}
