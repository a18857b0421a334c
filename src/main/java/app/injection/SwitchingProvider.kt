/*
 * Builds the object bound to a numeric binding on each get() call, acting as one
 * javax.inject.Provider that switches on group and switchId to pick a constructor or factory.
 * Group 0 yields a ViewStateHolder. Any other group maps id 100 to WardClassesViewModel and ids 0
 * to 99 to view models, repositories, mappers, use cases and Retrofit service interfaces.
 * Arguments come from the SingletonComponentImpl, held locally as scope, and from the
 * ActivityComponent, which most branches cast to ActivityComponentImpl to read its providers. Many
 * ids build one link of a chain whose next link is read from a component field of matching type,
 * as with the calendar service, repository and view models.
 */
package app.injection

import app.assessments.api.AssessmentsAPI
import app.assessments.data.AssessmentsRepository
import app.assessments.state.AssessmentStateHolder
import app.athletics.AthleticsMapper
import app.attachments.AttachmentsAPI
import attachments.data.AttachmentsRepository
import app.attachments.helpers.AttachmentUtils
import app.bridge.TaskRouter
import app.calendar.CalendarRepository
import app.calendar.api.CalendarAPI
import app.chat.ThreadMapper
import chat.thread.FindChatThreadUseCase
import classinfo.ClassInfoApi
import app.classinfo.data.ClassInfoRepository
import classinfo2.ClassInfoDependencies
import app.classinfo.remote.ClassInfoRemoteSource
import app.classwork.ClassworkRepository
import app.components.ActivityComponent
import chat.usecase.ChatRepositoryContainer
import app.data.DocumentsCoordinator
import app.data.RepositoryCoordinator
import app.dining.api.DiningAPI
import app.dining.data.DiningRepository
import app.dining.remote.DiningRemoteSource
import app.documents.DocumentDetailsRepository
import app.events.api.EventsAPI
import app.events.data.EventsRepository
import app.events.format.EventFormatter
import app.events.mapping.EventsMapper
import app.feed.api.CombinedFeedApi
import app.feed.data.CombinedFeedRepository
import app.feed.prefs.FeedPreferences
import app.forms.repository.FormsRepository
import app.forms.esign.EmailVerificationAPI
import mappers.FormMapper
import app.forms.signature.SignatureState
import app.home.data.HomeRepository
import app.livefeed.data.LiveFeedRepository
import app.livefeed.mapping.LiveFeedMapper
import app.livefeed.remote.LiveFeedDataSource
import app.mapping.ModelMappers
import app.mediator.Mediator
import app.news.data.NewsRepository
import app.news.mapping.NewsMapper
import app.mapping.NotificationsMapper
import notifications2.NotificationRemoteSource
import app.notifications.repository.NotificationsRepository
import app.pages.data.PagesRepository
import app.paging.PagingFactory
import app.pbis.api.PbisAPI
import app.pbis.data.BehaviorRepository
import app.pbis.usecases.ChatThreadSyncUseCase
import app.pbis.usecases.FetchClassRewardsUseCase
import app.pbis.usecases.FetchStudentNotesUseCase
import app.pbis.usecases.FetchStudentOverviewUseCase
import app.schedule.mapping.AthleticsAPI
import app.schedule.mapping.AthleticsRepository
import app.staff.data.StaffRepository
import app.staff.remote.StaffRemoteSource
import app.state.ViewStateHolder
import posts.feed.PostListViewModel
import app.submissions.SubmissionRepository
import app.submit.SubmitRepository
import app.util.DispatchersProvider
import wards.WardMapper

import com.branelor.app.tallera.WardClassesViewModel
import com.branelor.app.home.combined.ui.CombinedFeedViewModel
import com.branelor.app.home.ui.HomeViewModel
import com.branelor.app.live_feed.ui.LiveFeedViewModel
import com.branelor.app.main.activity.MainActivityViewModel
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import com.branelor.app.main.menu.sections.SectionsMenuViewModel
import com.branelor.app.submit_assignment.SubmissionHistoryViewModel
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.attachments.AttachmentViewViewModel
import com.branelor.attachments.AttachmentsDialogViewModel
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.auth.login.ui.TermsOfUseViewModel
import com.branelor.chat.ui.MessagesListViewModel
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.MessagesThreadMembersViewModel
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsViewModel
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.branelor.classwork.ui.ClassworkListViewModel
import com.branelor.core_ui.SharedMenuViewModel
import com.branelor.image_editor.ImageEditorViewModel
import com.branelor.materials.documents.ui.DocumentDetailsViewModel
import com.branelor.materials.documents.ui.DocumentPreviewViewModel
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.media.athletics.ui.AthleticsViewModel
import com.branelor.media.dining.ui.DiningViewModel
import com.branelor.media.events.ui.EventsViewModel
import com.branelor.media.forms.ui.FormsViewModel
import com.branelor.media.forms_v2.details.ESignatureEmailValidationViewModel
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel
import com.branelor.media.news.ui.NewsViewModel
import com.branelor.media.notifications.ui.NotificationsViewModel
import com.branelor.media.pages.ui.PagesViewModel
import com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel
import com.branelor.media.settings.ui.MessagesNotificationsViewModel
import com.branelor.media.settings.ui.SettingsViewModel
import com.branelor.media.settings.ui.TimezoneListViewModel
import com.branelor.media.staff.ui.StaffViewModel
import com.branelor.pbis.behavior.BehaviorViewModel
import com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel
import com.branelor.rooms.class_info.ui.ClassInfoViewModel
import com.branelor.rooms.streams.ui.StreamsViewModel

import dagger.hilt.android.internal.managers.h_2

import forms.api.FormsApi

import java.util.Objects

/**
 * Holds the two components and the pair (group, switchId) that selects the binding. All four are
 * vals and get() only reads them, so every call on one instance runs the same branch, and each
 * binding needs its own instance. activityComponent is read only when group is non-zero and the id
 * is below 100. Group 0 reads neither component, and id 100 reads only singletonComponent.
 */
class SwitchingProvider(
    val singletonComponent: SingletonComponentImpl,
    val activityComponent: ActivityComponent,
    val switchId: Int,
    val group: Int,
) : javax.inject.Provider<Any> {
    /**
     * Tests group first, then the hundreds value of the id, then the id itself. With group 3, id
     * 100 gives WardClassesViewModel and id 42 gives FormsV2ListViewModel. Group 0 with id 42, and
     * group 3 with id 150, both throw AssertionError(id). Non-zero groups are not told apart:
     * group 1 and group 7 behave alike. No field is written, so repeated calls are independent.
     * The result is typed Any, so the caller must cast it to the type it expects.
     */
    override fun get(): Any {
        val id: Int = switchId
        when (group) {
            // Group 0 holds a single binding; every other group resolves view-model bindings by id.
            0 -> {
                // Group 0 accepts only id 0. Any other id throws AssertionError with the id as its
                // message, even one that is valid in other groups, such as 5.
                if (id != 0) {
                    throw AssertionError(id)
                }
                // A new ViewStateHolder is made on each call, and no component is read on this
                // path.
                return ViewStateHolder()
            }

            else -> {
                // Integer division truncates toward zero: 100 gives 1, 99 gives 0, 250 gives 2 and
                // -5 gives 0. Small negative ids such as -1 to -99 therefore reach the id switch
                // below and fail in its else arm, while -150 gives -1 and fails right here.
                val hundreds = id / 100
                // Local alias for the singleton component; every branch below reads
                // singleton-level providers through it.
                val scope: SingletonComponentImpl = this.singletonComponent
                val result: Any
                // Outside 0 to 99, only id 100 is accepted. A hundreds value other than 0 or 1
                // throws at once, and ids 101 to 199 pass this test but fail the exact comparison
                // with 100.
                if (hundreds != 0) {
                    if (hundreds != 1) {
                        throw AssertionError(id)
                    }
                    if (id != 100) {
                        throw AssertionError(id)
                    }
                    // Built from singleton providers and a new WardMapper only. activityComponent
                    // is not read on this path, so the ClassCastException possible in the lower
                    // branch cannot arise here.
                    result = WardClassesViewModel(
                        scope.loginRepository.get(),
                        scope.roomsInfoRepository.get(),
                        scope.classesRepository.get(),
                        WardMapper(),
                        scope.badgesNotifier.get()
                    )
                } else {
                    // Kept in a local val so that, after the first `as ActivityComponentImpl` in a
                    // branch, later uses in that branch compile through a smart cast without
                    // repeating the cast.
                    val component: ActivityComponent = this.activityComponent
                    // Ids 0 to 99 each have their own arm. The else arm catches only negative ids
                    // whose hundreds value came out as 0.
                    result = when (id) {
                        // This arm reads no component, and neither do arms 7, 17, 19, 24, 34, 42,
                        // 49, 53, 58, 62, 64, 65, 75, 79, 84, 98 and 99. Those arms cannot fail
                        // with a ClassCastException, whatever ActivityComponent type was supplied.
                        0 -> AnnouncementsNotificationsViewModel(
                            scope.loginRepository.get()
                        )

                        // The cast throws ClassCastException when activityComponent is some other
                        // ActivityComponent type. After it, component.athleticsMapper needs no
                        // second cast. DispatchersProvider is constructed here rather than read
                        // from a component, as in many arms below.
                        1 -> AthleticsViewModel(
                            (component as ActivityComponentImpl).calendarRepository.get(),
                            scope.schoolsRepository.get(),
                            component.athleticsMapper.get(),
                            DispatchersProvider()
                        )

                        // Takes the calendar service from the activity component; arm 3 creates
                        // that service type. Arm 37 also reads calendarRepository, so the
                        // athletics and events view models both depend on this repository type.
                        2 -> CalendarRepository(
                            (component as ActivityComponentImpl).calendarApi.get()
                        )

                        3 -> {
                            // Retrofit.create returns a proxy that implements the interface and
                            // throws IllegalArgumentException if the class is not an interface.
                            // Arms 3, 6, 28, 32, 40 and 45 create services from scope.retrofit,
                            // while arms 10, 14, 22 and 48 use scope.retrofitAlt. Moving a service
                            // between the two changes which configured instance carries its calls.
                            val calendarApi = scope.retrofit.get().create(CalendarAPI::class.java)
                            // Throws NullPointerException if create returned null. Its return
                            // value is discarded and the local is returned, which is the same
                            // reference.
                            dagger.internal.Preconditions.checkNotNullFromProvides(calendarApi)
                            calendarApi
                        }

                        // A new ModelMappers is made on each call. The repository is read from the
                        // activity component and has the type built by arm 5.
                        4 -> AthleticsMapper(
                            (component as ActivityComponentImpl).athleticsRepository.get(),
                            ModelMappers()
                        )

                        // AthleticsRepository and AthleticsAPI are imported from
                        // app.schedule.mapping, not from app.athletics. The service comes from the
                        // component field whose type arm 6 creates.
                        5 -> AthleticsRepository(
                            (component as ActivityComponentImpl).athleticsApi.get(),
                            FormMapper()
                        )

                        6 -> {
                            // Same create-then-check pattern as arm 3, against scope.retrofit.
                            val athleticsApi = scope.retrofit.get().create(AthleticsAPI::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(athleticsApi)
                            athleticsApi
                        }

                        // Takes no arguments, so this arm neither fails on a cast nor touches any
                        // provider.
                        7 -> AttachmentViewViewModel()

                        // AttachmentUtils is a new instance per view model. The repository has the
                        // type built by arm 9, and arms 66 and 95 read the same component field.
                        8 -> AttachmentsDialogViewModel(
                            (component as ActivityComponentImpl).attachmentsRepository.get(),
                            AttachmentUtils()
                        )

                        // Wraps the attachments service of arm 10's type.
                        9 -> AttachmentsRepository(
                            (component as ActivityComponentImpl).attachmentsApi.get()
                        )

                        10 -> {
                            // The first service in this switch created from retrofitAlt rather
                            // than retrofit.
                            val attachmentsApi = scope.retrofitAlt.get().create(AttachmentsAPI::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(attachmentsApi)
                            attachmentsApi
                        }

                        // Arguments are evaluated left to right, so the three singleton get()
                        // calls run before the cast. A failed cast therefore throws after they
                        // have run. The three behavior use cases read afterwards have the types
                        // built by arms 12, 15 and 16.
                        11 -> BehaviorViewModel(
                            scope.loginRepository.get(),
                            scope.classesRepository.get(),
                            scope.roomsInfoRepository.get(),
                            (component as ActivityComponentImpl).fetchClassRewardsUseCase.get(),
                            component.fetchStudentNotesUseCase.get(),
                            component.fetchStudentOverviewUseCase.get(),
                            component.sendNoteAsMessageUseCase.get(),
                            DispatchersProvider()
                        )

                        // Arms 12, 15 and 16 each read behaviorRepository from the component.
                        // Whether they share one repository depends on that provider, not on this
                        // code.
                        12 -> FetchClassRewardsUseCase(
                            (component as ActivityComponentImpl).behaviorRepository.get()
                        )

                        // Built on the PBIS service of arm 14's type.
                        13 -> BehaviorRepository(
                            (component as ActivityComponentImpl).pbisApi.get()
                        )

                        14 -> {
                            // Created from retrofitAlt, like the attachments, class info and
                            // assessments services.
                            val pbisApi = scope.retrofitAlt.get().create(PbisAPI::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(pbisApi)
                            pbisApi
                        }

                        // Reads the same behaviorRepository field as arms 12 and 16.
                        15 -> FetchStudentNotesUseCase(
                            (component as ActivityComponentImpl).behaviorRepository.get()
                        )

                        // Third use case over the same behaviorRepository field.
                        16 -> FetchStudentOverviewUseCase(
                            (component as ActivityComponentImpl).behaviorRepository.get()
                        )

                        // Assembled from singleton-level parts only. FindChatThreadUseCase is
                        // built inline with its own DispatchersProvider and the outer use case
                        // gets another, so each call makes two DispatchersProvider instances. The
                        // container and coordinator come from calls on SingletonComponentImpl that
                        // take scope as their argument.
                        17 -> ChatThreadSyncUseCase(
                            scope.roomsInfoRepository.get(),
                            FindChatThreadUseCase(
                                scope.chatMessageRepository.get(),
                                DispatchersProvider()
                            ),
                            SingletonComponentImpl.chatRepositoryContainer(scope),
                            SingletonComponentImpl.repositoryCoordinator(scope),
                            DispatchersProvider()
                        )

                        // Mixes activity providers with singleton ones: classInfoRepository has
                        // arm 19's type and classInfoDependencies has arm 20's type. The cast
                        // happens on the first argument, before any singleton get() call runs.
                        18 -> ClassInfoViewModel(
                            (component as ActivityComponentImpl).classInfoRepository.get(),
                            component.classInfoDependencies.get(),
                            DispatchersProvider(),
                            scope.scopeHolder.get(),
                            scope.classesRepository.get(),
                            scope.roomsInfoRepository.get()
                        )

                        // Built only from the singleton classes repository, so unlike its
                        // neighbours this arm never reads the activity component.
                        19 -> ClassInfoRepository(
                            scope.classesRepository.get()
                        )

                        // WardMapper is newly built here, as it is in arms 24, 59, 61, 66, 86, 91,
                        // 95 and 100; no instance is shared between them.
                        20 -> ClassInfoDependencies(
                            (component as ActivityComponentImpl).classInfoRemoteSource.get(),
                            WardMapper()
                        )

                        // Wraps the class info service of arm 22's type.
                        21 -> ClassInfoRemoteSource(
                            (component as ActivityComponentImpl).classInfoApi.get()
                        )

                        22 -> {
                            // Created from retrofitAlt.
                            val classInfoApi = scope.retrofitAlt.get().create(ClassInfoApi::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(classInfoApi)
                            classInfoApi
                        }

                        // The classwork repository read here has arm 24's type. The cast happens
                        // at the third argument, after the login and classes get() calls.
                        23 -> ClassworkListViewModel(
                            scope.loginRepository.get(),
                            scope.classesRepository.get(),
                            (component as ActivityComponentImpl).classworkRepository.get(),
                            scope.badgesNotifier.get(),
                            scope.roomsInfoRepository.get()
                        )

                        // PagingFactory gets 1 here, while arms 91 and 95 pass 0. The integer is
                        // passed through unchanged, so the two configurations stay distinct.
                        24 -> ClassworkRepository(
                            PagingFactory(
                                WardMapper(),
                                1
                            ),
                            scope.postsRepository.get()
                        )

                        // feedPreferences has arm 26's type. The other arguments are singleton
                        // providers and a new DispatchersProvider.
                        25 -> CombinedFeedViewModel(
                            scope.schoolsRepository.get(),
                            (component as ActivityComponentImpl).feedPreferences.get(),
                            scope.deviceDependencies.get(),
                            scope.notificationRepository.get(),
                            DispatchersProvider()
                        )

                        // Built from the combined feed repository of arm 27's type.
                        26 -> FeedPreferences(
                            (component as ActivityComponentImpl).combinedFeedRepository.get()
                        )

                        // Pairs the combined feed service of arm 28's type with a new
                        // ModelMappers.
                        27 -> CombinedFeedRepository(
                            (component as ActivityComponentImpl).combinedFeedApi.get(),
                            ModelMappers()
                        )

                        28 -> {
                            // Created from scope.retrofit.
                            val combinedFeedApi = scope.retrofit.get().create(CombinedFeedApi::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(combinedFeedApi)
                            combinedFeedApi
                        }

                        // diningRepository has arm 30's type, which in turn needs arm 31's remote
                        // source.
                        29 -> DiningViewModel(
                            (component as ActivityComponentImpl).diningRepository.get(),
                            scope.schoolsRepository.get(),
                            DispatchersProvider()
                        )

                        // Wraps the remote source of arm 31's type.
                        30 -> DiningRepository(
                            (component as ActivityComponentImpl).diningRemoteSource.get()
                        )

                        // Pairs the dining service of arm 32's type with a new FormMapper.
                        31 -> DiningRemoteSource(
                            (component as ActivityComponentImpl).diningApi.get(),
                            FormMapper()
                        )

                        32 -> {
                            // Created from scope.retrofit.
                            val diningApi = scope.retrofit.get().create(DiningAPI::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(diningApi)
                            diningApi
                        }

                        // DocumentDetailsRepository is built inline rather than read from a
                        // provider, so each view model gets its own repository and its own
                        // Mediator. repositoryCoordinator() is a method on ActivityComponentImpl
                        // and is called once here.
                        33 -> DocumentDetailsViewModel(
                            DocumentDetailsRepository(
                                (component as ActivityComponentImpl).repositoryCoordinator(),
                                Mediator()
                            ),
                            DispatchersProvider(),
                            scope.scopeHolder.get()
                        )

                        // Needs only the singleton classes repository.
                        34 -> DocumentPreviewViewModel(
                            scope.classesRepository.get()
                        )

                        // Builds two coordinators inline and calls
                        // component.repositoryCoordinator() once for each, so each gets the result
                        // of its own call. DocumentsCoordinator reads classesRepository and
                        // sharedPreferencesManager through component.singletonComponent, while the
                        // view model's own arguments read them through scope. The two match only
                        // when both refer to the same singleton component. Each Mediator is a new
                        // instance.
                        35 -> DocumentsListViewModel(
                            scope.classesRepository.get(),
                            DocumentsCoordinator(
                                (component as ActivityComponentImpl).singletonComponent.classesRepository.get(),
                                component.repositoryCoordinator(),
                                Mediator(),
                                component.singletonComponent.sharedPreferencesManager.get()
                            ),
                            RepositoryCoordinator(
                                component.repositoryCoordinator(),
                                Mediator(),
                                component.singletonComponent.sharedPreferencesManager.get()
                            ),
                            scope.schoolsRepository.get(),
                            DispatchersProvider(),
                            scope.roomsInfoRepository.get(),
                            scope.sharedPreferencesManager.get()
                        )

                        // Unlike the other service arms, this one builds a Retrofit instance on
                        // every call. It uses the singleton's Gson converter factory, its OkHttp
                        // client and the base URL returned by sharedPreferencesManager, rather
                        // than scope.retrofit or scope.retrofitAlt.
                        36 -> {
                            // The singleton is reached through the cast activity component, not
                            // through scope.
                            val singleton = (component as ActivityComponentImpl).singletonComponent
                            val gsonConverterFactory = singleton.gsonConverterFactory.get()
                            val okHttpClient = singleton.okHttpClient.get()
                            val sharedPreferencesManager = singleton.sharedPreferencesManager.get()
                            val builder = retrofit2.Retrofit.Builder()
                            // baseUrl(String) parses the value as an HTTP URL. It throws
                            // IllegalArgumentException if the value is not a valid HTTP URL or its
                            // path does not end in a slash. The value is read on each call of this
                            // arm.
                            builder.baseUrl(sharedPreferencesManager.baseUrl())
                            // Only this converter is registered and no call adapter factory is
                            // added, so the service interface can use only the return types
                            // Retrofit handles without one.
                            builder.addConverterFactory(gsonConverterFactory)
                            // If the singleton's client provider yields null, this throws
                            // NullPointerException with the message "client == null". That happens
                            // before the builder takes the client, so the failure is reported
                            // here and not later, when the service is built.
                            Objects.requireNonNull(okHttpClient, "client == null")
                            builder.client(okHttpClient)
                            // build() yields a new Retrofit each time, so the service proxy is not
                            // shared between view models built by this id.
                            val emailVerificationApi = builder.build().create(EmailVerificationAPI::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(emailVerificationApi)
                            // Here TaskRouter wraps the e-signature service, while arms 61 and 66
                            // pass an analytics value to TaskRouter instead.
                            ESignatureEmailValidationViewModel(
                                TaskRouter(emailVerificationApi)
                            )
                        }

                        // Reads the same calendarRepository field as arm 1, plus an eventsMapper
                        // of arm 38's type.
                        37 -> EventsViewModel(
                            (component as ActivityComponentImpl).calendarRepository.get(),
                            scope.schoolsRepository.get(),
                            component.eventsMapper.get(),
                            DispatchersProvider()
                        )

                        // Built from the events repository of arm 39's type and a new
                        // EventFormatter, whose integer argument is passed unchanged.
                        38 -> EventsMapper(
                            (component as ActivityComponentImpl).eventsRepository.get(),
                            EventFormatter(4)
                        )

                        // Pairs the events service of arm 40's type with a new FormMapper.
                        39 -> EventsRepository(
                            (component as ActivityComponentImpl).eventsApi.get(),
                            FormMapper()
                        )

                        40 -> {
                            // Created from scope.retrofit.
                            val eventsApi = scope.retrofit.get().create(EventsAPI::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(eventsApi)
                            eventsApi
                        }

                        // ChatRepositoryContainer is built inline around chatFormRepository and a
                        // new SignatureState, as in arm 82. Arms 17, 66 and 95 take
                        // SingletonComponentImpl.chatRepositoryContainer(scope) instead, and this
                        // code does not tie the two sources together. chatConfig is called on
                        // ActivityComponentImpl with the smart-cast component.
                        41 -> FormV2DetailsViewModel(
                            scope.schoolsRepository.get(),
                            ChatRepositoryContainer(
                                (component as ActivityComponentImpl).singletonComponent.chatFormRepository.get(),
                                SignatureState()
                            ),
                            AttachmentUtils(),
                            ActivityComponentImpl.chatConfig(component)
                        )

                        // Reads only singleton providers. formsV2Repository comes from scope,
                        // whereas the older forms repository of arms 43 and 44 comes from the
                        // activity component.
                        42 -> FormsV2ListViewModel(
                            scope.schoolsRepository.get(),
                            scope.formsV2Repository.get(),
                            NotificationsMapper(4)
                        )

                        // formsRepository has arm 44's type.
                        43 -> FormsViewModel(
                            (component as ActivityComponentImpl).formsRepository.get(),
                            scope.schoolsRepository.get()
                        )

                        // Takes two form services, one from the activity component of arm 45's
                        // type and scope.formApi from the singleton. Both get() calls run on each
                        // build.
                        44 -> FormsRepository(
                            NotificationsMapper(5),
                            (component as ActivityComponentImpl).formsApi.get(),
                            scope.formApi.get()
                        )

                        45 -> {
                            // Created from scope.retrofit.
                            val formsApi = scope.retrofit.get().create(FormsApi::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(formsApi)
                            formsApi
                        }

                        // The value of h_2.a(scope.applicationContextModule) is passed without the
                        // null check that arms 60 and 81 apply to the same call.
                        // assessmentStateHolder has arm 49's type.
                        46 -> GradedAssessmentViewModel(
                            h_2.a(scope.applicationContextModule),
                            (component as ActivityComponentImpl).assessmentsRepository.get(),
                            component.assessmentStateHolder.get()
                        )

                        // Arms 46 and 94 both read this repository type from the component's
                        // assessmentsRepository field.
                        47 -> AssessmentsRepository(
                            (component as ActivityComponentImpl).assessmentsApi.get(),
                            ModelMappers()
                        )

                        48 -> {
                            // Created from retrofitAlt.
                            val assessmentsApi = scope.retrofitAlt.get().create(AssessmentsAPI::class.java)
                            dagger.internal.Preconditions.checkNotNullFromProvides(assessmentsApi)
                            assessmentsApi
                        }

                        // Takes no arguments; arm 46 reads this type through the component's
                        // assessmentStateHolder field.
                        49 -> AssessmentStateHolder()

                        // homeRepository has arm 51's type, and the cast happens on the first
                        // argument.
                        50 -> HomeViewModel(
                            (component as ActivityComponentImpl).homeRepository.get(),
                            scope.schoolsRepository.get(),
                            scope.notificationRepository.get(),
                            scope.deviceDependencies.get()
                        )

                        // Gets a new Mediator, as do arms 33, 35, 59, 66 and 79.
                        51 -> HomeRepository(
                            (component as ActivityComponentImpl).homeApi.get(),
                            Mediator()
                        )

                        // Delegates to h_2.c with the component's homeApiModule and
                        // scope.retrofit. Unlike arms 3 to 48, no checkNotNullFromProvides is
                        // applied to the result here. The h_2 arms 52, 57, 70, 74, 78 and 88 pass
                        // scope.retrofit, and arms 93 and 97 pass scope.retrofitAlt.
                        52 -> h_2.c(
                            (component as ActivityComponentImpl).homeApiModule,
                            scope.retrofit.get()
                        )

                        // Takes no arguments and reads no component.
                        53 -> ImageEditorViewModel()

                        // liveFeedRepository has arm 55's type.
                        54 -> LiveFeedViewModel(
                            (component as ActivityComponentImpl).liveFeedRepository.get(),
                            scope.schoolsRepository.get(),
                            DispatchersProvider()
                        )

                        // Wraps the data source of arm 56's type.
                        55 -> LiveFeedRepository(
                            (component as ActivityComponentImpl).liveFeedDataSource.get()
                        )

                        // Pairs the live feed service with a new LiveFeedMapper.
                        56 -> LiveFeedDataSource(
                            (component as ActivityComponentImpl).liveFeedApi.get(),
                            LiveFeedMapper()
                        )

                        // Delegates to h_2.d with the component's liveFeedApiModule and
                        // scope.retrofit.
                        57 -> h_2.d(
                            (component as ActivityComponentImpl).liveFeedApiModule,
                            scope.retrofit.get()
                        )

                        // All nine arguments come from scope, except a new DispatchersProvider, so
                        // this arm never reads component.
                        58 -> LoginViewModel(
                            h_2.a(scope.applicationContextModule),
                            scope.appScope.get(),
                            scope.analytics.get(),
                            scope.loginRepository.get(),
                            scope.classesRepository.get(),
                            scope.roomsInfoRepository.get(),
                            scope.chatPreferences.get(),
                            scope.variant.get(),
                            DispatchersProvider()
                        )

                        // Fifteen arguments, of which only skuProvider comes from the activity
                        // component. Its cast sits at the thirteenth position, so the twelve
                        // earlier arguments, including several get() calls, are evaluated before a
                        // failed cast throws.
                        59 -> MainActivityViewModel(
                            scope.loginRepository.get(),
                            scope.roomsInfoRepository.get(),
                            scope.classesRepository.get(),
                            scope.deviceDependencies.get(),
                            scope.schoolsRepository.get(),
                            scope.sharedPreferencesManager.get(),
                            Mediator(),
                            scope.notificationRepository.get(),
                            scope.variant.get(),
                            scope.sessionToken.get(),
                            WardMapper(),
                            NotificationsMapper(27),
                            (component as ActivityComponentImpl).skuProvider.get(),
                            scope.badgesNotifier.get(),
                            scope.appScope.get()
                        )

                        60 -> {
                            // Reads skuProviderModule through the cast before anything else in
                            // this arm.
                            val module = (component as ActivityComponentImpl).skuProviderModule
                            val context = h_2.a(scope.applicationContextModule)
                            // Checks the value from h_2.a for null before h_2.e receives it, so a
                            // null surfaces here as NullPointerException. Arms 46, 58, 94 and 95
                            // pass the same call's value unchecked.
                            dagger.internal.Preconditions.checkNotNullFromProvides(context)
                            h_2.e(module, context)
                        }

                        // messagesRepository is called on ActivityComponentImpl with the cast done
                        // inline, and the later component use relies on the smart cast. TaskRouter
                        // is built from component.singletonComponent.analytics, not from
                        // scope.analytics.
                        61 -> MessagesListViewModel(
                            ActivityComponentImpl.messagesRepository(component as ActivityComponentImpl),
                            WardMapper(),
                            scope.classesRepository.get(),
                            scope.chatPreferences.get(),
                            TaskRouter(component.singletonComponent.analytics.get()),
                            scope.roomsInfoRepository.get()
                        )

                        // Needs only the singleton login repository.
                        62 -> MessagesNotificationsViewModel(
                            scope.loginRepository.get()
                        )

                        // attachmentStore is called on ActivityComponentImpl and is this arm's
                        // only argument.
                        63 -> MessagesThreadAttachmentsViewModel(
                            ActivityComponentImpl.attachmentStore(component as ActivityComponentImpl)
                        )

                        // ThreadMapper is a new instance here and in arms 65 and 66.
                        64 -> MessagesThreadDetailsViewModel(
                            scope.chatMessageRepository.get(),
                            ThreadMapper()
                        )

                        // Reads two singleton repositories and builds a new ThreadMapper; no
                        // component access.
                        65 -> MessagesThreadMembersViewModel(
                            scope.roomsInfoRepository.get(),
                            scope.chatMessageRepository.get(),
                            ThreadMapper()
                        )

                        // Fourteen arguments. chatMessageRepository.get() is called twice, once
                        // directly and once for the inline FindChatThreadUseCase, which also gets
                        // its own DispatchersProvider. Three values come from calls on
                        // SingletonComponentImpl. TaskRouter wraps the analytics value read
                        // through component.singletonComponent.
                        66 -> MessagesThreadViewModel(
                            scope.roomsInfoRepository.get(),
                            scope.chatMessageRepository.get(),
                            scope.classesRepository.get(),
                            (component as ActivityComponentImpl).attachmentsRepository.get(),
                            ThreadMapper(),
                            Mediator(),
                            scope.chatPreferences.get(),
                            DispatchersProvider(),
                            FindChatThreadUseCase(
                                scope.chatMessageRepository.get(),
                                DispatchersProvider()
                            ),
                            SingletonComponentImpl.repositoryCoordinator(scope),
                            SingletonComponentImpl.chatRepositoryContainer(scope),
                            SingletonComponentImpl.analyticEventsRecorder(scope),
                            TaskRouter(component.singletonComponent.analytics.get()),
                            WardMapper()
                        )

                        // NewsViewModel and NewsMapper (arm 68) each get their own
                        // NotificationsMapper(20). newsMapper has arm 68's type.
                        67 -> NewsViewModel(
                            scope.schoolsRepository.get(),
                            (component as ActivityComponentImpl).newsMapper.get(),
                            NotificationsMapper(20)
                        )

                        // Built from the news repository of arm 69's type.
                        68 -> NewsMapper(
                            (component as ActivityComponentImpl).newsRepository.get(),
                            NotificationsMapper(20)
                        )

                        // Pairs the news service with a new FormMapper.
                        69 -> NewsRepository(
                            (component as ActivityComponentImpl).newsApi.get(),
                            FormMapper()
                        )

                        // Delegates to h_2.f with the component's newsApiModule and
                        // scope.retrofit.
                        70 -> h_2.f(
                            (component as ActivityComponentImpl).newsApiModule,
                            scope.retrofit.get()
                        )

                        // Reads notificationsRepository of arm 72's type from the component. This
                        // is separate from scope.notificationRepository, which arms 25, 50, 59, 75
                        // and 83 use.
                        71 -> NotificationsViewModel(
                            scope.schoolsRepository.get(),
                            (component as ActivityComponentImpl).notificationsRepository.get()
                        )

                        // Wraps the remote source of arm 73's type.
                        72 -> NotificationsRepository(
                            (component as ActivityComponentImpl).notificationRemoteSource.get()
                        )

                        // Pairs the notification service with a new FormMapper.
                        73 -> NotificationRemoteSource(
                            (component as ActivityComponentImpl).notificationApi.get(),
                            FormMapper()
                        )

                        // Delegates to h_2.g with the component's notificationApiModule and
                        // scope.retrofit.
                        74 -> h_2.g(
                            (component as ActivityComponentImpl).notificationApiModule,
                            scope.retrofit.get()
                        )

                        // Named in full because NotificationsViewModel is already imported from
                        // com.branelor.media.notifications.ui for arm 71. This settings view model
                        // reads only singleton providers.
                        75 -> com.branelor.media.settings.ui.NotificationsViewModel(
                            scope.notificationRepository.get(),
                            scope.deviceDependencies.get(),
                            scope.schoolsRepository.get(),
                            NotificationsMapper(27),
                            scope.sharedPreferencesManager.get(),
                            scope.loginRepository.get()
                        )

                        // pagesRepository has arm 77's type.
                        76 -> PagesViewModel(
                            (component as ActivityComponentImpl).pagesRepository.get(),
                            scope.schoolsRepository.get()
                        )

                        // Wraps the pages service from the component.
                        77 -> PagesRepository(
                            (component as ActivityComponentImpl).pagesApi.get()
                        )

                        // Delegates to h_2.h with the component's pagesApiModule and
                        // scope.retrofit.
                        78 -> h_2.h(
                            (component as ActivityComponentImpl).pagesApiModule,
                            scope.retrofit.get()
                        )

                        // Singleton providers plus a new Mediator; no component access.
                        79 -> VelvoRioViewModel(
                            scope.roomsInfoRepository.get(),
                            scope.classesRepository.get(),
                            Mediator(),
                            scope.badgesNotifier.get()
                        )

                        // schoolsMenuState is read through the cast component at the last
                        // argument, after the two singleton get() calls.
                        80 -> SchoolsMenuViewModel(
                            scope.schoolsRepository.get(),
                            scope.sharedPreferencesManager.get(),
                            (component as ActivityComponentImpl).schoolsMenuState.get()
                        )

                        81 -> {
                            // Same pattern as arm 60: the value from h_2.a is null-checked before
                            // h_2.k receives it together with schoolsMenuModule.
                            val module = (component as ActivityComponentImpl).schoolsMenuModule
                            val context = h_2.a(scope.applicationContextModule)
                            dagger.internal.Preconditions.checkNotNullFromProvides(context)
                            h_2.k(module, context)
                        }

                        // Builds its own ChatRepositoryContainer exactly as arm 41 does, so the
                        // two view models never share a container instance.
                        82 -> SectionsMenuViewModel(
                            scope.schoolsRepository.get(),
                            ChatRepositoryContainer(
                                (component as ActivityComponentImpl).singletonComponent.chatFormRepository.get(),
                                SignatureState()
                            ),
                            NotificationsMapper(4),
                            scope.sharedPreferencesManager.get()
                        )

                        // Two separate DispatchersProvider instances are passed, at the eighth and
                        // tenth positions. settingsRepositoryCoordinator, called with the cast
                        // component, is the only activity-level argument, so the ten earlier
                        // arguments are evaluated before a failed cast throws.
                        83 -> SettingsViewModel(
                            scope.loginRepository.get(),
                            scope.notificationRepository.get(),
                            scope.deviceDependencies.get(),
                            scope.schoolsRepository.get(),
                            scope.roomsInfoRepository.get(),
                            scope.classesRepository.get(),
                            NotificationsMapper(27),
                            DispatchersProvider(),
                            scope.sharedPreferencesManager.get(),
                            DispatchersProvider(),
                            ActivityComponentImpl.settingsRepositoryCoordinator(component as ActivityComponentImpl),
                            scope.timeZoneConfig.get(),
                            scope.languageConfig.get()
                        )

                        // Takes no arguments and reads no component.
                        84 -> SharedMenuViewModel()

                        // staffRepository has arm 86's type. The cast happens at the second
                        // argument, after the schools get() call.
                        85 -> StaffViewModel(
                            scope.schoolsRepository.get(),
                            (component as ActivityComponentImpl).staffRepository.get(),
                            DispatchersProvider()
                        )

                        // Wraps the remote source of arm 87's type with a new WardMapper.
                        86 -> StaffRepository(
                            (component as ActivityComponentImpl).staffRemoteSource.get(),
                            WardMapper()
                        )

                        // Pairs the staff service with a new FormMapper.
                        87 -> StaffRemoteSource(
                            (component as ActivityComponentImpl).staffApi.get(),
                            FormMapper()
                        )

                        // Delegates to h_2.i with the component's staffApiModule and
                        // scope.retrofit.
                        88 -> h_2.i(
                            (component as ActivityComponentImpl).staffApiModule,
                            scope.retrofit.get()
                        )

                        // postList is the only activity-level argument. The posts repository is
                        // also passed directly, from scope.
                        89 -> StreamsViewModel(
                            scope.loginRepository.get(),
                            (component as ActivityComponentImpl).postList.get(),
                            scope.classesRepository.get(),
                            scope.postsRepository.get(),
                            scope.badgesNotifier.get(),
                            scope.deviceDependencies.get(),
                            scope.roomsInfoRepository.get()
                        )

                        90 -> {
                            // postsRepository.get() runs before the cast in the argument list
                            // below, so it is fetched even when that cast then fails.
                            val postsRepository = scope.postsRepository.get()
                            // pagingFactory is called on ActivityComponentImpl, unlike the
                            // PagingFactory built inline in arms 24, 91 and 95.
                            PostListViewModel(
                                ActivityComponentImpl.pagingFactory(component as ActivityComponentImpl),
                                postsRepository
                            )
                        }

                        // Builds its own PagingFactory with 0, the same value as arm 95 and unlike
                        // arm 24. submissionRepository has arm 92's type.
                        91 -> SubmissionHistoryViewModel(
                            (component as ActivityComponentImpl).submissionRepository.get(),
                            PagingFactory(
                                WardMapper(),
                                0
                            )
                        )

                        // Pairs the submission service from the component with a new
                        // AttachmentUtils.
                        92 -> SubmissionRepository(
                            (component as ActivityComponentImpl).submissionApi.get(),
                            AttachmentUtils()
                        )

                        // Delegates to h_2.j with the component's submissionApiModule and
                        // scope.retrofitAlt.
                        93 -> h_2.j(
                            (component as ActivityComponentImpl).submissionApiModule,
                            scope.retrofitAlt.get()
                        )

                        // Reads the same assessmentsRepository field as arm 46, but takes a new
                        // DispatchersProvider instead of the state holder.
                        94 -> SubmitAssessmentViewModel(
                            h_2.a(scope.applicationContextModule),
                            (component as ActivityComponentImpl).assessmentsRepository.get(),
                            DispatchersProvider()
                        )

                        // The cast happens on submissionRepository at the third argument. The
                        // later attachmentsRepository and submitRepository reads rely on the smart
                        // cast. It builds its own PagingFactory with 0, like arm 91.
                        95 -> SubmitAssignmentViewModel(
                            h_2.a(scope.applicationContextModule),
                            scope.loginRepository.get(),
                            (component as ActivityComponentImpl).submissionRepository.get(),
                            scope.classesRepository.get(),
                            scope.chatMessageRepository.get(),
                            SingletonComponentImpl.chatRepositoryContainer(scope),
                            SingletonComponentImpl.repositoryCoordinator(scope),
                            scope.roomsInfoRepository.get(),
                            PagingFactory(
                                WardMapper(),
                                0
                            ),
                            component.attachmentsRepository.get(),
                            component.submitRepository.get()
                        )

                        // Pairs the submit service from the component with a new FormMapper.
                        96 -> SubmitRepository(
                            (component as ActivityComponentImpl).submitApi.get(),
                            FormMapper()
                        )

                        // Delegates to h_2.b with the component's submitApiModule and
                        // scope.retrofitAlt.
                        97 -> h_2.b(
                            (component as ActivityComponentImpl).submitApiModule,
                            scope.retrofitAlt.get()
                        )

                        // Singleton providers only; no component access.
                        98 -> TermsOfUseViewModel(
                            scope.loginRepository.get(),
                            scope.sharedPreferencesManager.get()
                        )

                        // Singleton login repository and a new NotificationsMapper(27), the same
                        // argument as arms 59, 75 and 83.
                        99 -> TimezoneListViewModel(
                            scope.loginRepository.get(),
                            NotificationsMapper(27)
                        )

                        else -> throw AssertionError(id)
                    }
                }
                // Reached only for ids 0 to 100 in a non-zero group. Group 0 has already returned,
                // and every other id has thrown AssertionError.
                return result
            }
        }
    }
}
