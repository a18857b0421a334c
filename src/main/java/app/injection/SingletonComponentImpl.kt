/*
 * Builds the application-wide object graph. Each field is a provider, most wrapped by scoped in
 * DoubleCheck, so an object is built on its first get(), pulling in the providers it depends on at
 * that moment, and reused after. Network calls run through one OkHttpClient with three
 * interceptors. That client is shared by two Retrofit instances that differ only in base URL, by a
 * separate Retrofit for JSON:API forms, and by every web socket factory.
 * ActivityRetainedComponentImpl carries this component down to each activity's graph, and the
 * companion's static factories build fresh use cases over shared repositories.
 */
package app.injection

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.auth.AuthApi
import app.auth.AuthTokenInterceptor
import app.auth.LoginRepository
import app.common.SharedPreferencesManager
import app.mapper.AuthMapper
import app.util.ClassesMapper
import app.util.DispatchersProvider
import badges.BadgesApi
import badges.BadgesNotifier
import com.branelor.riodell.R
import com.google.gson.Gson
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import database.AppDatabase
import database.SchoolsDaoImpl
import flags.FlagManager
import interceptors.CacheVersioningInterceptor
import interceptors.RoomsRequestInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.SchoolsApi
import notificationdevice.DeviceApi
import notificationdevice.DeviceDependencies
import notificationdevice.DeviceLocalDataSourceImpl
import notificationdevice.DeviceMapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rooms.classes.ClassesApi
import rooms.classes.ClassesRepository
import app.lambda.SchoolsMapper
import schools.repository.SchoolsRepository
import javax.inject.Provider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import roomsinfo.RoomsInfoRepository
import app.notifications.NotificationRepository
import notificationdb.NotificationDao
import app.chat.sync.ChatMessageRepository
import api.ChatRemoteApi
import mapper.ChatMapper
import dao.ChatDatabaseSyncImpl
import dao.RemoteKeysDaoImpl
import local.ChatDatabaseImpl
import app.socket.WebSocketFactory
import com.branelor.posts.data.PostRepository
import com.branelor.posts.data.PostsApi
import app.forms.repository.FormsV2Repository
import forms.api.FormsV2Api
import forms.api.FormApi
import forms.api.FormsApi
import app.forms.repository.FormsRepository
import app.mapping.NotificationsMapper
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.github.jasminb.jsonapi.ResourceConverter
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import chat.usecase.ChatFormRepository
import analytics.Analytics
import logging.EventLogger
import app.forms.signature.SignatureState
import chat.usecase.ChatRepositoryContainer
import chat.usecase.SendMessageUseCase
import kotlinx.coroutines.CoroutineDispatcher
import sendusecases.ResendMessageUseCase

/**
 * The app's singleton component, kept by hand in the form Hilt generates it: one scoped provider
 * per application-wide binding, built on first use. The server addresses are settings read from
 * [SharedPreferencesManager] when the first service is created.
 */
class SingletonComponentImpl(val applicationContextModule: ApplicationContextModule) :
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {

    /**
     * This is a getter, so the context is looked up through applicationContextModule on each use
     * rather than held in a field.
     */
    private val context: Context get() = dagger.hilt.android.internal.managers.h_2.a(applicationContextModule)

    /**
     * The settings file is opened in private mode. Other scoped providers read the server
     * addresses from this manager, so each address is read once, when that provider is first
     * built. A later change of the setting does not reach a Retrofit or interceptor already made.
     */
    val sharedPreferencesManager: Provider<SharedPreferencesManager> = scoped {
        SharedPreferencesManager(context.getSharedPreferences(SharedPreferencesManager.FILE, Context.MODE_PRIVATE))
    }
    /**
     * Wraps the same SharedPreferences object the manager holds, so both see the same stored
     * values.
     */
    val chatPreferences: Provider<FlagManager> = scoped { FlagManager(sharedPreferencesManager.get().sharedPreferences) }
    val database: Provider<AppDatabase> = scoped {
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME).build()
    }
    /**
     * SupervisorJob keeps one failing child from cancelling the others. Dispatchers.Main.immediate
     * runs a launch at once, instead of posting it, when already on the main thread.
     */
    val appScope: Provider<CoroutineScope> = scoped { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }
    val gson: Provider<Gson> = scoped { Gson() }
    @JvmField val combinedFeedDependencyProvider: Provider<feed.CombinedFeedDependency> = scoped { feed.CombinedFeedDependency() }
    /** The documents sheet's permission requests. */
    @JvmField val presenterProvider: Provider<presenter.DocumentsInteractionPresenter> = Provider { presenter.DocumentsInteractionPresenter() }
    /**
     * Shares the one scoped Gson, so every Retrofit built with this factory parses with the same
     * instance.
     */
    val gsonConverterFactory: Provider<GsonConverterFactory> = scoped { GsonConverterFactory.create(gson.get()) }
    /**
     * Built with the rooms URL as read at its first use. The same object is also handed to
     * loginRepository.
     */
    val authTokenInterceptor: Provider<AuthTokenInterceptor> = scoped {
        AuthTokenInterceptor(sharedPreferencesManager.get().roomsUrl())
    }
    val cacheVersioningInterceptor: Provider<CacheVersioningInterceptor> = scoped { CacheVersioningInterceptor() }
    val roomsRequestInterceptor: Provider<RoomsRequestInterceptor> = scoped { RoomsRequestInterceptor() }
    /**
     * OkHttp runs application interceptors in the order added: auth token first, then cache
     * versioning, then rooms request. The same client serves retrofit, retrofitAlt, formApi and
     * the chat socket, so a change here reaches all of them.
     */
    val okHttpClient: Provider<OkHttpClient> = scoped {
        OkHttpClient.Builder()
            .addInterceptor(authTokenInterceptor.get())
            .addInterceptor(cacheVersioningInterceptor.get())
            .addInterceptor(roomsRequestInterceptor.get())
            .build()
    }
    /**
     * The two Retrofits differ only in base URL: retrofit uses baseUrl() and retrofitAlt uses
     * roomsUrl(). Retrofit rejects a base URL whose path lacks a trailing slash by throwing
     * IllegalArgumentException at the provider's first get().
     */
    val retrofit: Provider<Retrofit> = scoped { retrofit(sharedPreferencesManager.get().baseUrl()) }
    val retrofitAlt: Provider<Retrofit> = scoped { retrofit(sharedPreferencesManager.get().roomsUrl()) }

    /**
     * These are plain providers without DoubleCheck, so each get() reads the resource again.
     */
    val variant: Provider<Int> = Provider { context.resources.getInteger(R.integer.variant) }
    val sessionToken: Provider<String> = Provider { context.getString(R.string.session_token) }
    /** The app's version, as the manifest gives it. */
    val versionName: Provider<String> = Provider { context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty() }
    val staffDetailDependencyProvider: Provider<dependencies.StaffDetailDependency> = scoped { dependencies.StaffDetailDependency() }

    /**
     * The auth service sits on retrofitAlt. The repository shares the scoped authTokenInterceptor
     * with the OkHttpClient, so both hold one object.
     */
    val loginRepository: Provider<LoginRepository> = scoped {
        LoginRepository(
            variant.get(),
            retrofitAlt.get().create(AuthApi::class.java),
            AuthMapper(),
            authTokenInterceptor.get(),
            sharedPreferencesManager.get(),
            DispatchersProvider()
        )
    }
    /**
     * First use here also builds roomsInfoRepository, which in turn builds loginRepository and
     * starts following its user info, because the constructor arguments are evaluated in order.
     */
    val classesRepository: Provider<ClassesRepository> = scoped {
        ClassesRepository(
            roomsRequestInterceptor.get(),
            roomsInfoRepository.get(),
            retrofitAlt.get().create(ClassesApi::class.java),
            ClassesMapper(),
            appScope.get(),
            chatPreferences.get()
        )
    }
    /**
     * Unlike the classes and chat services, schools use retrofit on baseUrl(). The organization id
     * is a resource integer widened to Long.
     */
    val schoolsRepository: Provider<SchoolsRepository> = scoped {
        SchoolsRepository(
            retrofit.get().create(SchoolsApi::class.java),
            SchoolsDaoImpl(database.get()),
            SchoolsMapper(gson.get()),
            cacheVersioningInterceptor.get(),
            sharedPreferencesManager.get(),
            roomsRequestInterceptor.get(),
            context.resources.getInteger(R.integer.organization_id).toLong()
        )
    }
    /**
     * Device registration goes through retrofit, and its local data source is a new wrapper around
     * the one scoped database.
     */
    val deviceDependencies: Provider<DeviceDependencies> = scoped {
        DeviceDependencies(
            retrofit.get().create(DeviceApi::class.java),
            DeviceMapper(),
            DeviceLocalDataSourceImpl(database.get()),
            sharedPreferencesManager.get()
        )
    }
    val badgesNotifier: Provider<BadgesNotifier> = scoped {
        BadgesNotifier(retrofitAlt.get().create(BadgesApi::class.java), gson.get())
    }

    /** The selected room carries the signed-in user's role; a guardian's rooms come from the classes server. */
    val roomsInfoRepository: Provider<RoomsInfoRepository> = scoped {
        // The collection starts when this repository is first built and runs in appScope,
        // independent of any screen. Each user info emitted by loginRepository sets the role from
        // its roomsRole.
        RoomsInfoRepository(retrofitAlt.get().create(roomsinfo.RoomsInfoApi::class.java)).also { rooms ->
            loginRepository.get().userInfoFlow.onEach { rooms.setRole(it.roomsRole) }.launchIn(appScope.get())
        }
    }
    /**
     * The device's ANDROID_ID is read once, at first use, and a null becomes an empty string
     * through orEmpty.
     */
    val notificationRepository: Provider<NotificationRepository> = scoped {
        NotificationRepository(
            NotificationDao(database.get()),
            retrofit.get().create(app.notifications.NotificationGroupsApi::class.java),
            android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty()
        )
    }
    @JvmField val mediaHelperProvider: Provider<common.MediaHelper> = scoped { common.MediaHelper(context) }
    /**
     * Its three database helpers are new wrappers around the one scoped AppDatabase.
     * webSocketFactory() builds a new factory over the shared client at this first get().
     */
    val chatMessageRepository: Provider<ChatMessageRepository> = scoped {
        ChatMessageRepository(
            retrofitAlt.get().create(ChatRemoteApi::class.java),
            ChatMapper(),
            ChatDatabaseSyncImpl(database.get()),
            ChatDatabaseImpl(database.get()),
            RemoteKeysDaoImpl(database.get()),
            webSocketFactory(),
            roomsInfoRepository.get(),
            DispatchersProvider(),
            chatPreferences.get()
        )
    }
    /** Builds the workers that WorkManager runs, as Hilt's worker factory would. */
    val workerFactory by lazy { AppWorkerFactory(this) }
    val postsRepository: Provider<PostRepository> = scoped { PostRepository(retrofitAlt.get().create(PostsApi::class.java)) }
    val formsV2Repository: Provider<FormsV2Repository> = scoped { FormsV2Repository(retrofit.get().create(FormsV2Api::class.java)) }
    /** A v2 form's elements come as a JSON:API document; its other answers, and errors, as plain JSON. */
    val formApi: Provider<FormApi> = scoped {
        // A separate Retrofit on baseUrl() with the shared client. Retrofit asks converter
        // factories in the order added, and the Gson factory accepts any type, so the JSON:API
        // factory must come first to handle its registered FormElementDTO type.
        Retrofit.Builder()
            .baseUrl(sharedPreferencesManager.get().baseUrl())
            .addConverterFactory(JSONAPIConverterFactory(ResourceConverter(FormElementDTO::class.java)))
            .addConverterFactory(gsonConverterFactory.get())
            .client(okHttpClient.get())
            .build()
            .create(FormApi::class.java)
    }
    /**
     * Builds its own FormsRepository rather than taking one from an activity, so the chat path
     * keeps one instance of its own shared through this provider.
     */
    val chatFormRepository: Provider<ChatFormRepository> = scoped {
        ChatFormRepository(
            retrofitAlt.get().create(ChatRemoteApi::class.java),
            FormsRepository(NotificationsMapper(5), retrofit.get().create(FormsApi::class.java), formApi.get())
        )
    }
    val analytics: Provider<Analytics> = scoped { Analytics() }
    val eventLogger: Provider<EventLogger> = scoped { EventLogger() }
    /**
     * This provider is not scoped, but each get() returns Dispatchers.IO, which is one shared
     * dispatcher object.
     */
    val scopeHolder: Provider<CoroutineDispatcher> = Provider { Dispatchers.IO }
    /**
     * These are aliases of the providers above, not new ones. timeZoneConfig yields the same
     * CacheVersioningInterceptor as cacheVersioningInterceptor, and languageConfig the same
     * RoomsRequestInterceptor.
     */
    val timeZoneConfig: Provider<CacheVersioningInterceptor> = cacheVersioningInterceptor
    val languageConfig: Provider<RoomsRequestInterceptor> = roomsRequestInterceptor

    /** The chat socket; its path segment "query" is where AuthTokenInterceptor adds the user's token. */
    fun webSocketFactory(): WebSocketFactory =
        WebSocketFactory(okHttpClient.get(), sharedPreferencesManager.get().roomsUrl() + "query")

    /**
     * Called only by the retrofit and retrofitAlt providers, so it runs once per base URL. Both
     * results share the converter factory and the client.
     */
    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(gsonConverterFactory.get())
        .client(okHttpClient.get())
        .build()

    /** No module disables Hilt's fragment context fix. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Each build() yields a new ActivityRetainedComponentImpl over this singleton component.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        ActivityRetainedComponentBuilder { ActivityRetainedComponentImpl(this) }

    /** The component kept across configuration changes; it builds the activity components. */
    class ActivityRetainedComponentImpl(val singletonComponent: SingletonComponentImpl) :
        ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent {

        /**
         * Each call returns a new builder. activity() must be called before build(): the builder
         * unwraps its nullable field with !!, so build() without it throws NullPointerException.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private var activity: android.app.Activity? = null
            override fun activity(activity: android.app.Activity): ActivityComponentBuilder = apply { this.activity = activity }
            override fun build() = ActivityComponentImpl(singletonComponent, this@ActivityRetainedComponentImpl, activity!!)
        }
    }

    /**
     * Each call builds a new use case or container, but all of them reuse the scoped
     * chatMessageRepository or chatFormRepository, so shared state lives there.
     * chatRepositoryContainer also makes a new SignatureState each time.
     */
    companion object {
        @JvmStatic
        fun chatRepositoryContainer(scope: SingletonComponentImpl): ChatRepositoryContainer =
            ChatRepositoryContainer(scope.chatFormRepository.get(), SignatureState())

        @JvmStatic
        fun repositoryCoordinator(scope: SingletonComponentImpl): SendMessageUseCase =
            SendMessageUseCase(scope.chatMessageRepository.get(), DispatchersProvider())

        @JvmStatic
        fun analyticEventsRecorder(scope: SingletonComponentImpl): ResendMessageUseCase =
            ResendMessageUseCase(scope.chatMessageRepository.get())

        /**
         * DoubleCheck locks around the first creation, so concurrent first get() calls still yield
         * one instance, and every later get() returns it.
         */
        private fun <T : Any> scoped(create: () -> T): Provider<T> = DoubleCheck.provider(Provider(create))
    }
}
