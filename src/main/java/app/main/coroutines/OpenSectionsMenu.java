/*
 * Suspend lambda that ignores its argument and shows a new SectionsMenuFragment on the main
 * activity each time it is invoked. invoke builds a fresh copy through create, runs its body
 * straight away and returns Unit.
 */
package app.main.coroutines;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.main.menu.sections.SectionsMenuFragment;

public final class OpenSectionsMenu extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        OpenSectionsMenu continuation2 = (OpenSectionsMenu) this.create(obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The emitted value is discarded, and only the activity is carried over to the copy.
        return new OpenSectionsMenu(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        // A new fragment is created on every invocation rather than reused.
        SectionsMenuFragment fragmentSectionsMenu = new SectionsMenuFragment();
        MainActivity.showFragment(this.activity, fragmentSectionsMenu);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }

    public OpenSectionsMenu(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

}
