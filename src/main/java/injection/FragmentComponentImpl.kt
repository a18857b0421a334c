package injection

import androidx.fragment.app.Fragment
import app.injection.ActivityComponentImpl
import app.injection.SingletonComponentImpl
import com.branelor.app.home.ui.HomeFragment
import dagger.hilt.android.components.FragmentComponent
import documents.DocumentDetailsFragment_GeneratedInjector
import documents.DocumentPreviewFragment_GeneratedInjector
import documents.DocumentsBottomSheetDialog_GeneratedInjector
import documents.DocumentsFragment_GeneratedInjector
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
    singletonComponent: SingletonComponentImpl,
    val activityComponent: ActivityComponentImpl,
    val fragment: Fragment,
) : ApplicationComponent(singletonComponent), FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, HomeGeneratedInjector,
    AttachmentsBottomSheetDialogInjector, GeneratedComponent,
    DocumentsFragment_GeneratedInjector, DocumentDetailsFragment_GeneratedInjector,
    DocumentPreviewFragment_GeneratedInjector, DocumentsBottomSheetDialog_GeneratedInjector {

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()

    override fun injectHomeFragment(fragment: HomeFragment) {
        fragment.homeViewModelAssistedFactory = activityComponent.postsPresenterProvider.get()
    }
}
