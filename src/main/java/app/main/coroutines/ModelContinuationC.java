/*
 * Resume frame for the view model's loadNotificationGroups. On resume it stores the result, marks
 * the label with its sign bit, and calls loadNotificationGroups again with a null first argument
 * and itself, so the suspend function continues from this frame.
 */
package app.main.coroutines;

import com.branelor.app.main.activity.MainActivityViewModel;
import notificationdevice.DeviceRecord;

public final class ModelContinuationC extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MainActivityViewModel viewModel;
    public MainActivityViewModel model;
    public DeviceRecord record;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object res) {
        MainActivityViewModel activityViewModel;
        result = res;
        // The sign bit tells the suspend function that this frame is being resumed.
        label |= Integer.MIN_VALUE;
        activityViewModel = viewModel;
        return activityViewModel.loadNotificationGroups(null, this);
    }

    public ModelContinuationC(MainActivityViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

}
