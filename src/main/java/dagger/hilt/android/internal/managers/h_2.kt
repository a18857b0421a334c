package dagger.hilt.android.internal.managers

import android.app.Application
import android.content.Context
import app.home.api.HomeApi
import app.livefeed.api.LiveFeedApi
import app.news.api.NewsApi
import app.pages.api.PagesAPI
import app.staff.api.StaffAPI
import app.submissions.SubmissionApi
import app.submit.SubmitApi
import com.branelor.app.main.menu.schools.SchoolsMenuState
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.Preconditions.checkNotNullFromProvides
import notifications2.NotificationApi
import resources.ResourceProvider
import retrofit2.Retrofit

/**
 * The app's module provisions under the one name the component code calls them by: [a] gives
 * the application; the others create a service from the Retrofit they are handed, or a helper
 * from the context. The modules keep no state, so each component holds a plain [Module].
 */
object h_2 {

    class Module

    @JvmStatic
    fun a(module: ApplicationContextModule): Application =
        ApplicationContextModule_ProvideApplicationFactory.provideApplication(module)

    @JvmStatic
    fun b(module: Module, retrofit: Retrofit): SubmitApi = create(retrofit)

    @JvmStatic
    fun c(module: Module, retrofit: Retrofit): HomeApi = create(retrofit)

    @JvmStatic
    fun d(module: Module, retrofit: Retrofit): LiveFeedApi = create(retrofit)

    @JvmStatic
    fun e(module: Module, context: Context): ResourceProvider = ResourceProvider(context)

    @JvmStatic
    fun f(module: Module, retrofit: Retrofit): NewsApi = create(retrofit)

    @JvmStatic
    fun g(module: Module, retrofit: Retrofit): NotificationApi = create(retrofit)

    @JvmStatic
    fun h(module: Module, retrofit: Retrofit): PagesAPI = create(retrofit)

    @JvmStatic
    fun i(module: Module, retrofit: Retrofit): StaffAPI = create(retrofit)

    @JvmStatic
    fun j(module: Module, retrofit: Retrofit): SubmissionApi = create(retrofit)

    @JvmStatic
    fun k(module: Module, context: Context): SchoolsMenuState = SchoolsMenuState(context)

    private inline fun <reified T : Any> create(retrofit: Retrofit): T =
        checkNotNullFromProvides(retrofit.create(T::class.java))
}
