package app.components

import com.branelor.app.main.activity.MainActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * What the activity component answers, as Hilt's generated activity component base: the view
 * model factory for its activity, and the injection of the activity's fields.
 */
abstract class ActivityComponent : dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint {

    abstract fun injectMainActivity(activity: MainActivity)
}
