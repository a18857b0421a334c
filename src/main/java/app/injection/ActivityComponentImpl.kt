/*
 * Wires one activity's object graph. Each field is a lazily built binding: a DoubleCheck around a
 * SwitchingProvider chosen by an id and a group. View models instead reach Hilt's factory through
 * VIEW_MODEL_IDS and ViewModelComponentImpl, which hand out SwitchingProviders with no cache
 * around them. Fragment components are built from this component and the singleton one. The
 * companion's static factories build further objects from a component passed in, reading shared
 * state through singletonComponent.
 */
package app.injection

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.assessments.api.AssessmentsAPI
import app.assessments.data.AssessmentsRepository
import app.assessments.state.AssessmentStateHolder
import app.athletics.AthleticsMapper
import app.attachments.AttachmentsAPI
import app.calendar.CalendarRepository
import app.calendar.api.CalendarAPI
import app.classinfo.data.ClassInfoRepository
import app.classinfo.remote.ClassInfoRemoteSource
import app.classwork.ClassworkRepository
import app.components.ActivityComponent
import app.dining.api.DiningAPI
import app.dining.data.DiningRepository
import app.dining.remote.DiningRemoteSource
import app.events.api.EventsAPI
import app.events.data.EventsRepository
import app.events.mapping.EventsMapper
import app.feed.api.CombinedFeedApi
import app.feed.data.CombinedFeedRepository
import app.feed.prefs.FeedPreferences
import app.forms.repository.FormsRepository
import app.home.api.HomeApi
import app.home.data.HomeRepository
import app.livefeed.api.LiveFeedApi
import app.livefeed.data.LiveFeedRepository
import app.livefeed.remote.LiveFeedDataSource
import app.news.api.NewsApi
import app.news.data.NewsRepository
import app.news.mapping.NewsMapper
import app.notifications.repository.NotificationsRepository
import app.pages.api.PagesAPI
import app.pages.data.PagesRepository
import app.pbis.api.PbisAPI
import app.pbis.data.BehaviorRepository
import app.pbis.usecases.ChatThreadSyncUseCase
import app.pbis.usecases.FetchClassRewardsUseCase
import app.pbis.usecases.FetchStudentNotesUseCase
import app.pbis.usecases.FetchStudentOverviewUseCase
import app.schedule.mapping.AthleticsAPI
import app.schedule.mapping.AthleticsRepository
import app.staff.api.StaffAPI
import app.staff.data.StaffRepository
import app.staff.remote.StaffRemoteSource
import app.state.ViewStateHolder
import app.submissions.SubmissionApi
import app.submissions.SubmissionRepository
import app.submit.SubmitApi
import app.submit.SubmitRepository
import attachments.data.AttachmentsRepository
import classinfo.ClassInfoApi
import classinfo2.ClassInfoDependencies
import com.branelor.app.main.menu.schools.SchoolsMenuState
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.h_2
import dagger.internal.DoubleCheck
import forms.api.FormsApi
import notifications2.NotificationApi
import notifications2.NotificationRemoteSource
import posts.feed.PostListViewModel
import resources.ResourceProvider
import javax.inject.Provider
import dagger.hilt.internal.GeneratedComponent
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import injection.FragmentComponentImpl
import posts.PostsPresenter
import remote.ChatSyncApi
import app.documents.DocumentsApi
import app.languages.FetchSupportedLanguageList
import app.chat.attachments.AttachmentStore
import app.chat.sync.ChatRepository
import app.mapping.ModelMappers
import app.paging.PagingFactory
import app.util.DispatchersProvider
import connectivity.NetworkMonitor
import local.ChatDatabaseImpl
import repositories.BrandRepository
import wards.WardMapper

/**
 * The component of one activity, kept by hand in the form Hilt generates it. Its providers are
 * the activity-scoped bindings of [SwitchingProvider] (built once per activity); the view models
 * come from [ViewModelComponentImpl], whose providers run [SwitchingProvider] on each request.
 */
class ActivityComponentImpl(
    val singletonComponent: SingletonComponentImpl,
    val activityRetainedComponent: SingletonComponentImpl.ActivityRetainedComponentImpl,
    val activity: Activity,
) : ActivityComponent() {

    /**
     * Property initializers run top to bottom, so these objects exist before any scoped provider
     * below is made. Those providers build nothing until their first get().
     */
    val homeApiModule = h_2.Module()
    val liveFeedApiModule = h_2.Module()
    val skuProviderModule = h_2.Module()
    val newsApiModule = h_2.Module()
    val notificationApiModule = h_2.Module()
    val pagesApiModule = h_2.Module()
    val schoolsMenuModule = h_2.Module()
    val staffApiModule = h_2.Module()
    val submissionApiModule = h_2.Module()
    val submitApiModule = h_2.Module()

    /**
     * This is the only binding in group 0. Its id 0 is also AnnouncementsNotificationsViewModel's
     * id in VIEW_MODEL_IDS, which runs in group 1, so only the group keeps the two apart.
     */
    val viewStateHolder: Provider<ViewStateHolder> = scoped(0, 0)
    /**
     * The remaining bindings use the default group 1. Their ids skip the numbers held by
     * VIEW_MODEL_IDS (1, 7, 8, 11 and so on), so within group 1 no id is shared between a scoped
     * binding and a view model. A new binding keeps that by taking an id used by neither.
     */
    val calendarRepository: Provider<CalendarRepository> = scoped(2)
    val calendarApi: Provider<CalendarAPI> = scoped(3)
    val athleticsMapper: Provider<AthleticsMapper> = scoped(4)
    val athleticsRepository: Provider<AthleticsRepository> = scoped(5)
    val athleticsApi: Provider<AthleticsAPI> = scoped(6)
    val attachmentsRepository: Provider<AttachmentsRepository> = scoped(9)
    val attachmentsApi: Provider<AttachmentsAPI> = scoped(10)
    val fetchClassRewardsUseCase: Provider<FetchClassRewardsUseCase> = scoped(12)
    val behaviorRepository: Provider<BehaviorRepository> = scoped(13)
    val pbisApi: Provider<PbisAPI> = scoped(14)
    val fetchStudentNotesUseCase: Provider<FetchStudentNotesUseCase> = scoped(15)
    val fetchStudentOverviewUseCase: Provider<FetchStudentOverviewUseCase> = scoped(16)
    val sendNoteAsMessageUseCase: Provider<ChatThreadSyncUseCase> = scoped(17)
    val classInfoRepository: Provider<ClassInfoRepository> = scoped(19)
    val classInfoDependencies: Provider<ClassInfoDependencies> = scoped(20)
    val classInfoRemoteSource: Provider<ClassInfoRemoteSource> = scoped(21)
    val classInfoApi: Provider<ClassInfoApi> = scoped(22)
    val classworkRepository: Provider<ClassworkRepository> = scoped(24)
    val feedPreferences: Provider<FeedPreferences> = scoped(26)
    val combinedFeedRepository: Provider<CombinedFeedRepository> = scoped(27)
    val combinedFeedApi: Provider<CombinedFeedApi> = scoped(28)
    val diningRepository: Provider<DiningRepository> = scoped(30)
    val diningRemoteSource: Provider<DiningRemoteSource> = scoped(31)
    val diningApi: Provider<DiningAPI> = scoped(32)
    val eventsMapper: Provider<EventsMapper> = scoped(38)
    val eventsRepository: Provider<EventsRepository> = scoped(39)
    val eventsApi: Provider<EventsAPI> = scoped(40)
    val formsRepository: Provider<FormsRepository> = scoped(44)
    val formsApi: Provider<FormsApi> = scoped(45)
    val assessmentsRepository: Provider<AssessmentsRepository> = scoped(47)
    val assessmentsApi: Provider<AssessmentsAPI> = scoped(48)
    val assessmentStateHolder: Provider<AssessmentStateHolder> = scoped(49)
    /**
     * HomeRepository and its HomeApi are separate bindings, ids 51 and 52. HomeViewModel is id 50
     * in VIEW_MODEL_IDS.
     */
    val homeRepository: Provider<HomeRepository> = scoped(51)
    val homeApi: Provider<HomeApi> = scoped(52)
    val liveFeedRepository: Provider<LiveFeedRepository> = scoped(55)
    val liveFeedDataSource: Provider<LiveFeedDataSource> = scoped(56)
    val liveFeedApi: Provider<LiveFeedApi> = scoped(57)
    val skuProvider: Provider<ResourceProvider> = scoped(60)
    val newsMapper: Provider<NewsMapper> = scoped(68)
    val newsRepository: Provider<NewsRepository> = scoped(69)
    val newsApi: Provider<NewsApi> = scoped(70)
    val notificationsRepository: Provider<NotificationsRepository> = scoped(72)
    val notificationRemoteSource: Provider<NotificationRemoteSource> = scoped(73)
    val notificationApi: Provider<NotificationApi> = scoped(74)
    val pagesRepository: Provider<PagesRepository> = scoped(77)
    val pagesApi: Provider<PagesAPI> = scoped(78)
    val schoolsMenuState: Provider<SchoolsMenuState> = scoped(81)
    val staffRepository: Provider<StaffRepository> = scoped(86)
    val staffRemoteSource: Provider<StaffRemoteSource> = scoped(87)
    val staffApi: Provider<StaffAPI> = scoped(88)
    /**
     * This is a view model class held as an activity-scoped binding with id 90, outside
     * VIEW_MODEL_IDS. So within one activity every get() returns the same PostListViewModel.
     */
    val postList: Provider<PostListViewModel> = scoped(90)
    val submissionRepository: Provider<SubmissionRepository> = scoped(92)
    val submissionApi: Provider<SubmissionApi> = scoped(93)
    val submitRepository: Provider<SubmitRepository> = scoped(96)
    val submitApi: Provider<SubmitApi> = scoped(97)

    /**
     * It is built on the first get() and then reused for the life of this component, so every
     * caller within one activity shares one PostsPresenter.
     */
    @JvmField val postsPresenterProvider: Provider<PostsPresenter> = DoubleCheck.provider(Provider { PostsPresenter() })

    /**
     * Each call returns a new builder. fragment() must be called before build(): the builder keeps
     * the fragment in a nullable field and build() unwraps it with !!, so build() without it
     * throws NullPointerException.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }
        override fun build() = FragmentComponentImpl(singletonComponent, this@ActivityComponentImpl, fragment!!)
    }

    /** The documents service; its paths are absolute, so either Retrofit serves it. */
    fun repositoryCoordinator(): DocumentsApi = singletonComponent.retrofitAlt.get().create(DocumentsApi::class.java)

    /**
     * Casts the provider to Provider<T>. The cast is erased at run time, so if the id yields a
     * type other than T, the ClassCastException appears only where the caller uses the value from
     * get(). Inside DoubleCheck the binding is created at most once per component, and repeated
     * get() calls return that first object.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> scoped(id: Int, group: Int = 1): Provider<T> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, id, group)) as Provider<T>

    /**
     * Gives Hilt the view model class names it may build, which are the keys of VIEW_MODEL_IDS,
     * together with a fresh builder of view model components.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            VIEW_MODEL_IDS.keys,
            ViewModelComponentBuilderImpl()
        )

    /**
     * Both fields come from scoped singleton providers, so every MainActivity gets the same
     * BadgesNotifier and EventLogger instances as the rest of the app.
     */
    override fun injectMainActivity(activity: com.branelor.app.main.activity.MainActivity) {
        activity.badgesNotifier = singletonComponent.badgesNotifier.get()
        activity.eventLogger = singletonComponent.eventLogger.get()
    }

    /**
     * The setters return the builder itself so calls can chain, and each build() yields a new
     * ViewModelComponentImpl.
     */
    private inner class ViewModelComponentBuilderImpl : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): ViewModelComponent = ViewModelComponentImpl()
    }

    /** Gives [HiltViewModelFactory] a new provider per view model, each running [SwitchingProvider]. */
    inner class ViewModelComponentImpl : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
        /**
         * Each call makes a new map. Every class name in VIEW_MODEL_IDS maps to a
         * SwitchingProvider built with that name's id and group 1; for example, HomeViewModel's
         * key maps to a provider for id 50. No DoubleCheck wraps these, so nothing here caches a
         * view model.
         */
        @Suppress("UNCHECKED_CAST")
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
            VIEW_MODEL_IDS.mapValues { (_, id) ->
                SwitchingProvider(singletonComponent, this@ActivityComponentImpl, id, 1) as Provider<ViewModel>
            }
    }

    companion object {
        /**
         * The component argument is not used; each call returns a new BrandRepository.
         */
        @JvmStatic
        fun chatConfig(component: ActivityComponentImpl): BrandRepository = BrandRepository()

        /**
         * Passes the application context rather than the activity itself.
         */
        @JvmStatic
        fun settingsRepositoryCoordinator(component: ActivityComponentImpl): FetchSupportedLanguageList =
            FetchSupportedLanguageList(component.activity.applicationContext)

        /**
         * A new ChatRemoteApi is created on retrofitAlt for each store. The attachments repository
         * is this component's scoped one, shared by every store made for the same activity.
         */
        @JvmStatic
        fun attachmentStore(component: ActivityComponentImpl): AttachmentStore = AttachmentStore(
            component.singletonComponent.retrofitAlt.get().create(api.ChatRemoteApi::class.java),
            component.attachmentsRepository.get()
        )

        /**
         * Each call makes a new WardMapper; the component argument is not used.
         */
        @JvmStatic
        fun pagingFactory(component: ActivityComponentImpl): PagingFactory = PagingFactory(WardMapper(), 2)

        /**
         * Each call builds a new ChatRepository with new mapper, network monitor, dispatcher and
         * web socket factory objects. Its Retrofit, database, classes and rooms info come from the
         * singleton's scoped providers, so they are shared app-wide. ChatDatabaseImpl is a new
         * wrapper, but around that one AppDatabase.
         */
        @JvmStatic
        fun messagesRepository(component: ActivityComponentImpl): ChatRepository {
            val singleton = component.singletonComponent
            return ChatRepository(
                singleton.retrofitAlt.get().create(ChatSyncApi::class.java),
                ChatDatabaseImpl(singleton.database.get()),
                ModelMappers(),
                singleton.classesRepository.get(),
                singleton.roomsInfoRepository.get(),
                NetworkMonitor(),
                singleton.webSocketFactory(),
                DispatchersProvider()
            )
        }

        /** Each view model's class name and its id in [SwitchingProvider]. */
        val VIEW_MODEL_IDS: Map<String, Int> = mapOf(
            "com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel" to 0,
            "com.branelor.media.athletics.ui.AthleticsViewModel" to 1,
            "com.branelor.attachments.AttachmentViewViewModel" to 7,
            "com.branelor.attachments.AttachmentsDialogViewModel" to 8,
            "com.branelor.pbis.behavior.BehaviorViewModel" to 11,
            "com.branelor.rooms.class_info.ui.ClassInfoViewModel" to 18,
            "com.branelor.classwork.ui.ClassworkListViewModel" to 23,
            "com.branelor.app.home.combined.ui.CombinedFeedViewModel" to 25,
            "com.branelor.media.dining.ui.DiningViewModel" to 29,
            "com.branelor.materials.documents.ui.DocumentDetailsViewModel" to 33,
            "com.branelor.materials.documents.ui.DocumentPreviewViewModel" to 34,
            "com.branelor.materials.documents.ui.DocumentsListViewModel" to 35,
            "com.branelor.media.forms_v2.details.ESignatureEmailValidationViewModel" to 36,
            "com.branelor.media.events.ui.EventsViewModel" to 37,
            "com.branelor.media.forms_v2.details.FormV2DetailsViewModel" to 41,
            "com.branelor.media.forms_v2.ui.FormsV2ListViewModel" to 42,
            "com.branelor.media.forms.ui.FormsViewModel" to 43,
            "com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel" to 46,
            "com.branelor.app.home.ui.HomeViewModel" to 50,
            "com.branelor.image_editor.ImageEditorViewModel" to 53,
            "com.branelor.app.live_feed.ui.LiveFeedViewModel" to 54,
            "com.branelor.auth.login.ui.LoginViewModel" to 58,
            "com.branelor.app.main.activity.MainActivityViewModel" to 59,
            "com.branelor.chat.ui.MessagesListViewModel" to 61,
            "com.branelor.media.settings.ui.MessagesNotificationsViewModel" to 62,
            "com.branelor.chat.ui.attachments.MessagesThreadAttachmentsViewModel" to 63,
            "com.branelor.chat.ui.MessagesThreadDetailsViewModel" to 64,
            "com.branelor.chat.ui.MessagesThreadMembersViewModel" to 65,
            "com.branelor.chat.ui.MessagesThreadViewModel" to 66,
            "com.branelor.media.news.ui.NewsViewModel" to 67,
            "com.branelor.media.notifications.ui.NotificationsViewModel" to 71,
            "com.branelor.media.settings.ui.NotificationsViewModel" to 75,
            "com.branelor.media.pages.ui.PagesViewModel" to 76,
            "com.branelor.classsectionmenu.VelvoRioViewModel" to 79,
            "com.branelor.app.main.menu.schools.SchoolsMenuViewModel" to 80,
            "com.branelor.app.main.menu.sections.SectionsMenuViewModel" to 82,
            "com.branelor.media.settings.ui.SettingsViewModel" to 83,
            "com.branelor.core_ui.SharedMenuViewModel" to 84,
            "com.branelor.media.staff.ui.StaffViewModel" to 85,
            "com.branelor.rooms.streams.ui.StreamsViewModel" to 89,
            "com.branelor.app.submit_assignment.SubmissionHistoryViewModel" to 91,
            "com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel" to 94,
            "com.branelor.app.submit_assignment.SubmitAssignmentViewModel" to 95,
            "com.branelor.auth.login.ui.TermsOfUseViewModel" to 98,
            "com.branelor.media.settings.ui.TimezoneListViewModel" to 99,
            "com.branelor.app.tallera.WardClassesViewModel" to 100,
        )
    }
}
