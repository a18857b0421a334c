package injection

import androidx.fragment.app.Fragment
import app.injection.ActivityComponentImpl
import app.injection.SingletonComponentImpl
import com.branelor.app.home.ui.HomeFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import generated.AttachmentsBottomSheetDialogInjector
import homefeed.HomeGeneratedInjector

/**
 * The component of one fragment, kept by hand in the form Hilt generates it: it sets the
 * fragments' injected fields from its activity's component and hands on that component's view
 * model factory.
 */
class FragmentComponentImpl(
    val singletonComponent: SingletonComponentImpl,
    val activityComponent: ActivityComponentImpl,
    val fragment: Fragment,
) : FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, HomeGeneratedInjector,
    AttachmentsBottomSheetDialogInjector, GeneratedComponent,
    notificationsui.NotificationsFragmentComponent, pages.PagesFragmentComponent,
    app.dining.ui.DiningFragmentGeneratedInjector, formsui.FormsV2ListFragmentComponent {

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()

    override fun injectHomeFragment(fragment: HomeFragment) {
        fragment.homeViewModelAssistedFactory = activityComponent.postsPresenterProvider.get()
    }
}
