package app.components

import com.branelor.app.main.activity.MainActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * What the activity component answers, as Hilt's generated activity component base: the view
 * model factory for its activity, the components of its fragments, and the injection of the
 * activity's fields.
 */
abstract class ActivityComponent : dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {

    abstract fun injectMainActivity(activity: MainActivity)
}
