/*
 * Handles each DeviceRecord emitted for the main view model and decides what the device still
 * needs for notifications. A null record, a null device token or an empty device token leads to a
 * signal on refreshSignal. Otherwise, a non-empty FCM token starts collecting notification groups
 * in the app scope, while a missing or empty FCM token starts a FirebaseMessaging token fetch
 * whose result goes to a TokenSuccessHandler. invoke makes a copy holding the new record and runs
 * it at once.
 */
package app.main.coroutines;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.google.firebase.messaging.FirebaseMessaging;
import notificationdevice.DeviceRecord;
import mapping.FlowMapper;
import app.notifications.NotificationRepository;
import tb.NotificationsFlowSource;

public final class FcmTokenRefresher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {

    public final MainActivityViewModel viewModel;
    /**
     * The record being handled, set by create; it may be null.
     */
    public Object value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        FcmTokenRefresher continuation2 = (FcmTokenRefresher) this.create((DeviceRecord) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        FcmTokenRefresher fcmTokenRefresher = new FcmTokenRefresher(this.viewModel, continuation);
        fcmTokenRefresher.value = obj;
        return fcmTokenRefresher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean bl;
        ph.ResultUtils.throwOnFailure(obj);
        DeviceRecord recordValue = (DeviceRecord) this.value;
        // bl is true for an empty device token, false for a non-empty one, and null when the
        // record or its token is null; orTrue then turns bl into needsToken.
        if (recordValue != null) {
            String deviceToken = recordValue.deviceToken;
            if (deviceToken != null) {
                int length = deviceToken.length();
                boolean isBlank = length == 0;
                bl = isBlank;
            } else {
                bl = null;
            }
        } else {
            bl = null;
        }

        boolean needsToken = ph.ResultUtils.orTrue(bl);
        if (needsToken) {
            MainActivityViewModel model = this.viewModel;
            // A new plain Object is passed as the signal value on each call.
            model.refreshSignal.i(
                    new Object()
            );
        } else {
            String fcmToken;
            if (recordValue != null) {
                fcmToken = recordValue.fcmToken;
            } else {
                fcmToken = null;
            }

            boolean isNullOrBlank = false;
            // Null and empty count the same here. For example, an fcmToken of "" takes the
            // FirebaseMessaging branch.
            if (fcmToken != null && fcmToken.length() != 0) {
                isNullOrBlank = false;
            } else {
                isNullOrBlank = true;
            }

            if (!isNullOrBlank) {
                NotificationRepository notificationRepo = this.viewModel.notificationsRepository;
                // The repository's notifications flow is wrapped in FlowMapper with argument 6 and
                // paired with a NotificationGroupsCollector for this record. It is then started
                // with launchIn on appScope, so collection goes on as its own job.
                NotificationsFlowSource source = new NotificationsFlowSource(notificationRepo);
                kotlinx.coroutines.flow.Flow flow2 = source.flow;
                FlowMapper mapper = new FlowMapper(flow2, 6);
                NotificationGroupsCollector collector = new NotificationGroupsCollector(this.viewModel, recordValue, null);

                kotlinx.coroutines.flow.FlowKt.launchIn(ai.o_2.P(collector, mapper), this.viewModel.appScope);
            } else {
                kn.v_2 store = FirebaseMessaging.k;

                FirebaseMessaging messaging;
                // getInstance is called while holding the FirebaseMessaging class lock.
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(dm.g_2.b());
                }

                gk.h_2 completionSource = new gk.h_2();
                tm.c_2 fetchRunnable = new tm.c_2(2, messaging, completionSource);
                messaging.f.execute(fetchRunnable);
                gk.n_2 task = completionSource.a;
                // The token result reaches the TokenSuccessHandler through the success callback
                // registered on the task, not through this method's return value.
                TokenSuccessHandler tokenSuccessHandler = new TokenSuccessHandler(this.viewModel, 1);
                SuccessCallbackAdapter successCallbackAdapter = new SuccessCallbackAdapter(0, tokenSuccessHandler);
                task.a(gk.i_2.a, successCallbackAdapter);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public FcmTokenRefresher(MainActivityViewModel mainActivityViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainActivityViewModel;
    }
}
