/*
 * Handles each NavigationEvent for the main activity, and a null event does nothing. When the view
 * model's isAuthenticated resource holds true, the event's concrete type picks the destination.
 * ClassIdLookupKey opens the streams graph, ClassIdKey the classwork list graph and ThreadClassKey
 * the messages graph with its thread id. Each of these first selects the target class and clears
 * the content text, content type and current class id state. Any other event type goes to the
 * streams fragment without selecting a class. When the user is not authenticated, the bottom app
 * bar is clicked programmatically instead.
 */
package app.main.coroutines;

import android.os.Bundle;

import events.Event;
import resource.Resource;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.main.activity.MainActivityViewModel;
import bindings.MainActivityBinding;
import rooms.classes.ClassesRepository;

public final class NavigationStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * The event being handled, set by create before invokeSuspend reads it.
     */
    public Object navigationState;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        // Each emission gets its own instance from create, and that instance's body runs straight
        // away.
        NavigationStateCollector continuation2 = (NavigationStateCollector) this.create((NavigationEvent) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        NavigationStateCollector navigationStateCollector = new NavigationStateCollector(this.activity, continuation);
        navigationStateCollector.navigationState = obj;
        return navigationStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        NavigationEvent navigationEvent = (NavigationEvent) this.navigationState;
        if (navigationEvent != null) {
            int flags = MainActivity.defaultFlags;
            // Either the resource or its data may be null, in which case bool is null and goes
            // through orFalse.
            Resource authResource = (Resource) this.activity.getMainViewModel().isAuthenticated().getValue();
            Boolean bool = authResource != null ? (Boolean) authResource.getData() : null;
            if (ph.ResultUtils.orFalse(bool)) {
                // The checks run in this order, and only the first matching key type is handled.
                if (navigationEvent instanceof ClassIdLookupKey) {
                    this.activity.getMainViewModel().selectClass(navigationEvent.getTarget());
                    MainActivityViewModel mainViewModel = this.activity.getMainViewModel();
                    // This resets the view model's content selection and the current class id
                    // state before moving to the new destination.
                    mainViewModel.contentText = "";
                    mainViewModel.contentType = "";
                    Event event = ClassesRepository.DEFAULT_STATE;
                    mainViewModel.classesRepository.getCurrentClassIdState().setValue(null);
                    MainActivity mainActivity = this.activity;
                    Integer graphId = com.branelor.riodell.R.id.streams_nav_graph;
                    // Options value 6 is used for both class graphs and for the fallback, while
                    // the messages graph passes 4 together with a bundle.
                    MainActivity.navigateTo(mainActivity, new Integer(graphId), null, 6);
                } else if (navigationEvent instanceof ClassIdKey) {
                    this.activity.getMainViewModel().selectClass(navigationEvent.getTarget());
                    MainActivityViewModel mainViewModel2 = this.activity.getMainViewModel();
                    mainViewModel2.contentText = "";
                    mainViewModel2.contentType = "";
                    Event event2 = ClassesRepository.DEFAULT_STATE;
                    mainViewModel2.classesRepository.getCurrentClassIdState().setValue(null);
                    MainActivity mainActivity2 = this.activity;
                    Integer id3 = com.branelor.riodell.R.id.classwork_list_nav_graph;
                    MainActivity.navigateTo(mainActivity2, new Integer(id3), null, 6);
                } else if (navigationEvent instanceof ThreadClassKey) {
                    this.activity.getMainViewModel().selectClass(navigationEvent.getTarget());
                    MainActivityViewModel mainViewModel3 = this.activity.getMainViewModel();
                    mainViewModel3.contentText = "";
                    mainViewModel3.contentType = "";
                    Event event3 = ClassesRepository.DEFAULT_STATE;
                    mainViewModel3.classesRepository.getCurrentClassIdState().setValue(null);
                    Integer chat = com.branelor.riodell.R.id.messages_nav_graph;
                    Bundle bundle = new Bundle();
                    // The thread id is sent to the messages graph under the chatThreadId bundle
                    // key.
                    bundle.putString("chatThreadId", ((ThreadClassKey) navigationEvent).getThreadId());
                    MainActivity mainActivity3 = this.activity;
                    MainActivity.navigateTo(mainActivity3, new Integer(chat), bundle, 4);
                } else {
                    // For other event types no class is selected and no state is cleared before
                    // navigating.
                    MainActivity mainActivity4 = this.activity;
                    Integer streams = com.branelor.riodell.R.id.streams_fragment;
                    MainActivity.navigateTo(mainActivity4, new Integer(streams), null, 6);
                }
            } else {
                // Not signed in: trigger the bar's own click handling instead of navigating
                ((MainActivityBinding) this.activity.getBinding()).bottomAppBarView.performClick();
            }
        }
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }

    public NavigationStateCollector(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }
}
