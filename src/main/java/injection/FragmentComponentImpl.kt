/*
 * Sets the injected fields of the app's fragments and hands them their activity's view model
 * factory. Each instance is built for one fragment from the singleton component, that fragment's
 * activity component and the fragment itself. It implements each per-screen injector interface
 * listed below, so any of those fragments can be injected through it. An inject method reads a
 * value from a provider of the activity component or of the singleton component and writes it into
 * a field of the fragment it is given; several of them write nothing.
 */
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
import app.auth.flows.LoginFragmentInjector
import app.auth.flows.TermsOfUseFragmentInjector
import homefeed.HomeGeneratedInjector
import app.velvorio.VelvoRioComponent
import streams.StreamsFragmentInjector
import classinfo.ClassInfoFragmentInjector
import app.chat.MessagesListFragmentInjector
import app.chat.MessagesThreadFragmentInjector
import com.branelor.classsectionmenu.VelvoRioFragment
import menus.SectionsMenuComponent
import app.media.settings.SettingsFragmentComponent
import submitassessment.SubmitAssessmentInjector
import app.media.settings.NotificationsSettingsFragmentComponent
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.media.settings.ui.SettingsFragment

/**
 * The component of one fragment, kept by hand in the form Hilt generates it: it sets the
 * fragments' injected fields from its activity's component and hands on that component's view
 * model factory.
 */
class FragmentComponentImpl(
    singletonComponent: SingletonComponentImpl,
    @JvmField val activityComponent: ActivityComponentImpl,
    val fragment: Fragment,
) : ApplicationComponent(singletonComponent),
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    HomeGeneratedInjector,
    AttachmentsBottomSheetDialogInjector,
    generated.InsertLinkBottomSheetDialogInjector,
    generated.GoogleDriveLinkBottomSheetDialogInjector,
    VelvoRioComponent,
    SectionsMenuComponent,
    schoolsmenu.SchoolsMenuGeneratedInjector,
    schoolsmenu.SelectSchoolsGeneratedInjector,
    GeneratedComponent,
    LoginFragmentInjector,
    SettingsFragmentComponent,
    NotificationsSettingsFragmentComponent,
    app.media.settings.TimezoneListFragmentComponent,
    app.media.settings.MessagesNotificationsFragmentComponent,
    app.media.settings.AnnouncementsNotificationsFragmentComponent,
    TermsOfUseFragmentInjector,
    newsui.NewsFragmentComponent,
    staffmodule.StaffFragmentGeneratedInjector,
    events.EventsFragmentGeneratedInjector,
    athletics.AthleticsFragmentGeneratedInjector,
    staffdetailinjection.StaffDetailBottomSheetGeneratedInjector,
    StreamsFragmentInjector,
    classworkgen.ClassworkListFragmentInjector,
    DocumentsFragment_GeneratedInjector,
    DocumentDetailsFragment_GeneratedInjector,
    DocumentPreviewFragment_GeneratedInjector,
    DocumentsBottomSheetDialog_GeneratedInjector,
    ClassInfoFragmentInjector,
    notificationsui.NotificationsFragmentComponent,
    pages.PagesFragmentComponent,
    app.dining.ui.DiningFragmentGeneratedInjector,
    formsui.FormsV2ListFragmentComponent,
    app.forms.ui.FormV2DetailsFragmentInjector,
    app.forms.ui.ESignatureEmailValidationFragmentInjector,
    ka.FormsFragmentInjector,
    SubmitAssessmentInjector,
    gradedassessment.GradedAssessmentInjector,
    assignments.TermsSecondCollector,
    assignments.ResponseField,
    assignments.SubmissionHistoryComponent,
    assignments.PreviewGoogleClassroomComponent,
    app.tallera.lambdas.SelectWardClassFragmentInjector,
    app.tallera.lambdas.SelectClassBottomSheetInjector,
    wardsmenu.SelectWardBottomSheetInjector,
    MessagesListFragmentInjector,
    MessagesThreadFragmentInjector,
    app.chat.MessagesThreadMembersFragmentInjector,
    app.chat.MessagesThreadDetailsFragmentInjector,
    app.chat.ReportMessageComponent,
    app.chat.RemoveMessageFlagComponent,
    app.behavior.BehaviorFragmentGeneratedInjector,
    app.behavior.StudentOverviewFragmentGeneratedInjector,
    app.behavior.BehaviorActivityLogFragmentGeneratedInjector,
    app.behavior.StudentNotesFragmentGeneratedInjector,
    generated.AttachmentViewerFragmentInjector,
    app.chat.attachments.MessagesThreadAttachmentsComponent,
    combinedfeed.CombinedFeedGeneratedInjector,
    livefeed.LiveFeedGeneratedInjector {

    // Delegates to the activity component instead of building a factory, so the fragment's view
    // models come through the same factory source as its activity's.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()

    // Called with the fragment being injected, which is a parameter separate from the fragment
    // property the component was built with.
    override fun injectHomeFragment(fragment: HomeFragment) {
        // get() is called on each injection, and its result is stored as the home screen's view
        // model assisted factory.
        fragment.homeViewModelAssistedFactory = activityComponent.postsPresenterProvider.get()
    }

    // VelvoRioFragment takes no field from this component, so the body is empty.
    override fun injectVelvoRioFragment(fragment: VelvoRioFragment) {
    }

    override fun injectSettingsFragment(fragment: SettingsFragment) {
        // The version name is read from the singleton component's provider rather than from the
        // activity component.
        fragment.versionName = singletonComponent.versionName.get()
    }

    /** The notification settings fragment has no injected field that is written yet. */
    override fun injectNotificationsSettingsFragment(fragment: NotificationsSettingsFragment) {
    }

    // This and the timezone, messages notifications, attachments, thread members, report and
    // flag-removal overrides below set no field on what they are given.
    override fun injectTimezoneListFragment(fragment: com.branelor.media.settings.ui.TimezoneListFragment) {
    }

    override fun injectMessagesNotificationsFragment(fragment: com.branelor.media.settings.ui.MessagesNotificationsFragment) {
    }

    override fun injectMessagesThreadAttachmentsFragment(fragment: com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment) {
    }

    override fun injectMessagesThreadMembersFragment(fragment: com.branelor.chat.ui.MessagesThreadMembersFragment) {
    }

    override fun injectReportMessageFragment(fragment: com.branelor.chat.ui.ReportMessageFragment) {
    }

    override fun injectRemoveMessageFlagBottomSheetDialog(dialog: com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog) {
    }
}
