/*
 * Reacts to each Resource carrying a list of FeedState entries for the main view model. On success
 * it looks for the entry whose id equals the model's selectedId, takes that entry's first
 * NOTIFICATIONS section, and tells the schools repository to select the school and then that
 * section. It then turns loading off and, when shouldRefresh is set, launches a SchoolRefreshJob.
 * A ResourceError posts a fixed splash-screen error message, and any other Resource kind turns
 * loading on. invoke makes a fresh copy holding the emitted value and runs its body at once.
 */
package app.main.coroutines;

import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import com.branelor.app.main.activity.MainActivityViewModel;
import sections.SectionType;
import models.FeedSettings;
import school.FeedState;
import schools.repository.SchoolsRepository;

import java.util.Iterator;
import java.util.List;

public final class ClassListStateHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainActivityViewModel model;
    public final boolean shouldRefresh;
    /**
     * The Resource being handled, which create sets before invokeSuspend casts and reads it.
     */
    public Object state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        // create copies model and shouldRefresh into a new instance that carries this Resource, so
        // each emission is handled by its own instance.
        ClassListStateHandler continuation2 = (ClassListStateHandler) this.create((Resource) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ClassListStateHandler classListStateHandler = new ClassListStateHandler(this.model, this.shouldRefresh, continuation);
        classListStateHandler.state = obj;
        return classListStateHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        Resource classResource = (Resource) this.state;
        boolean isClassSuccess = classResource instanceof ResourceSuccess;

        if (isClassSuccess) {
            List feedStates = (List) classResource.getData();
            MainActivityViewModel mainViewModel = this.model;
            long parentId = mainViewModel.selectedId;
            // selectedId is boxed and checked with isNotNullOrZero, so a zero id skips the whole
            // selection block and leaves only the loading and refresh steps.
            boolean selectedIdAvailable = ph.ResultUtils.isNotNullOrZero(new Long(parentId));
            if (selectedIdAvailable) {
                Iterator iterator = feedStates.iterator();

                Object candidate;
                // This is a linear search for the first FeedState whose id equals selectedId. For
                // example, with selectedId 7 and entries 3 and 5, candidate ends as null.
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }

                    candidate = iterator.next();
                    FeedState feedState = (FeedState) candidate;
                    if (feedState.getId() == this.model.selectedId) {
                        break;
                    }
                } while (true);
                FeedState activeClass = (FeedState) candidate;
                Object settingsObj = null;

                Iterable settingsIterable;
                // The section search runs only when a class was found and its sections list is
                // non-null; otherwise settingsObj stays null.
                if ((activeClass != null) && (settingsIterable = activeClass.getSections()) != null) {
                    Iterator iterator2 = settingsIterable.iterator();

                    Object match;
                    // The first FeedSettings of type NOTIFICATIONS wins, and any later ones are
                    // ignored.
                    do {
                        if (!iterator2.hasNext()) {
                            match = null;
                            break;
                        }

                        match = iterator2.next();
                        FeedSettings setting = (FeedSettings) match;
                        if (setting.getType() == SectionType.NOTIFICATIONS) {
                            break;
                        }
                    } while (true);

                    settingsObj = (FeedSettings) match;
                }

                SchoolsRepository schoolsRepository = this.model.organizationRepository;
                long currentId = this.model.selectedId;
                // The school is selected with selectedId even when no matching FeedState was found
                // in the list.
                schoolsRepository.selectSchool(currentId);
                SchoolsRepository schoolsRepository2 = this.model.organizationRepository;
                Long settingId = null;
                if (settingsObj != null) {
                    long settingsId = ((FeedSettings) settingsObj).getId();
                    settingId = new Long(settingsId);
                }

                // The section id is null when no notifications section was found, and it goes
                // through orZero before reaching selectSection; the last two arguments are always
                // null here.
                schoolsRepository2.selectSection(ph.ResultUtils.orZero(settingId), null, null);
            }

            // Loading is cleared on every success, whether or not a non-zero id was selected.
            this.model.setLoading(false);
            if (this.shouldRefresh) {
                MainActivityViewModel refreshScopeOwner = this.model;
                // The refresh job runs as a separate coroutine in the view model scope with
                // default start, so this handler returns without waiting for it.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(refreshScopeOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SchoolRefreshJob(this.model, null));
            }
        }

        boolean isFailure = classResource instanceof ResourceError;
        if (isFailure) {
            List failureMaybePayload = (List) classResource.getData();
            ResourceError error = (ResourceError) classResource;
            // Only a fixed string resource id is posted as the error message.
            this.model.getErrorMessage().postValue(com.branelor.riodell.R.string.error_splashscreen);
        }

        // A Resource that is neither a success nor an error is treated as still loading.
        boolean isLoadingState = (!isFailure) && (!isClassSuccess);
        if (isLoadingState) {
            List undefinedPayload = (List) classResource.getData();

            this.model.setLoading(true);
        }

        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }

    public ClassListStateHandler(MainActivityViewModel mainActivityViewModel, boolean bl, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.model = mainActivityViewModel;
        this.shouldRefresh = bl;
    }

}
