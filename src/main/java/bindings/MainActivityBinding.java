/*
 * Binds the main screen's layout. The constructor caches the root and twelve id'd views found by
 * mapBindings, and setViewModel marks the binding dirty and requests a rebind. executeBindings
 * watches the view model's organization title and rooms toggle state, writing them into titleText
 * and the switch. Flag bits 0x1 and 0x2 record which LiveData changed and 0x4 a new view model, so
 * each pass updates only the views whose source changed.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.branelor.core_ui.customviews.BranelorSwitch;
import com.branelor.core_ui.customviews.OrganizationAliasView;
import com.branelor.riodell.R;

/**
 * The binding of main_activity: the views MainActivity, MainActivityLambda and
 * NavigationStateCollector reach, and the viewModel variable, whose school name shows in the top bar
 * and whose toggle name is the classes switch's word.
 * MainActivity named it databinding.MainActivityBaseBinding: one class, joined here.
 */
public class MainActivityBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's value is that view's index in the array mapBindings fills; index 0 is the root
        // FrameLayout, which has no entry here.
        sViewsWithIds.put(R.id.fl_main_activity_fragments_container, 1);
        sViewsWithIds.put(R.id.menu_button, 2);
        sViewsWithIds.put(R.id.rooms_switch, 3);
        sViewsWithIds.put(R.id.bottom_app_bar_view, 4);
        sViewsWithIds.put(R.id.clickable_view, 5);
        sViewsWithIds.put(R.id.navigation_layout, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.organization_alias_view, 8);
        sViewsWithIds.put(R.id.overlay_view, 9);
        sViewsWithIds.put(R.id.overlay_background, 10);
        sViewsWithIds.put(R.id.tv_menu_and_rooms_classes, 11);
        sViewsWithIds.put(R.id.tv_menu_secondary, 12);
    }

    @NonNull
    private final FrameLayout mboundView0;

    @NonNull
    public final FrameLayout flMainActivityFragmentsContainer;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final BranelorSwitch roomsSwitch;

    /** Clicked by NavigationStateCollector when a notification arrives while signed out. */
    @NonNull
    public final View bottomAppBarView;

    /** Clicked by DelayedClickJob a second after it starts. */
    @NonNull
    public final View clickableView;

    /** The top bar, holding the menu button, the school's names and the switch. */
    @NonNull
    public final ConstraintLayout navigationLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final OrganizationAliasView organizationAliasView;

    /** The loading overlay and its backdrop. */
    @NonNull
    public final View overlayView;

    @NonNull
    public final View overlayBackground;

    /** The menus' labels (t_2 case 4). */
    @NonNull
    public final TextView tvMenuAndRoomsClasses;

    @NonNull
    public final TextView tvMenuSecondary;

    @Bindable
    @Nullable
    protected MainActivityViewModel mViewModel;

    /**
     * Starts with every bit set, so nothing counts as clean until the constructor's invalidateAll
     * narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public MainActivityBinding(@NonNull View root) {
        // 13 is the root plus the twelve views listed in sViewsWithIds.
        this(root, mapBindings(null, root, 13, null, sViewsWithIds));
    }

    private MainActivityBinding(View root, Object[] bindings) {
        // Two local fields: slot 0 observes the title LiveData and slot 1 the toggle-state
        // LiveData.
        super(null, root, 2);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.flMainActivityFragmentsContainer = (FrameLayout) bindings[1];
        this.menuButton = (ImageButton) bindings[2];
        this.roomsSwitch = (BranelorSwitch) bindings[3];
        this.bottomAppBarView = (View) bindings[4];
        this.clickableView = (View) bindings[5];
        this.navigationLayout = (ConstraintLayout) bindings[6];
        this.titleText = (TextView) bindings[7];
        this.organizationAliasView = (OrganizationAliasView) bindings[8];
        this.overlayView = (View) bindings[9];
        this.overlayBackground = (View) bindings[10];
        this.tvMenuAndRoomsClasses = (TextView) bindings[11];
        this.tvMenuSecondary = (TextView) bindings[12];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks in executeBindings, so one pass redoes both the title
            // and the switch.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** No BR ids are generated in this tree; the view model is set through setViewModel. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    public void setViewModel(@Nullable MainActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps any pending LiveData bits. 0x4 alone is enough to reload both LiveData
            // from the new view model, and a null one clears both views.
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public MainActivityViewModel getViewModel() {
        return mViewModel;
    }

    /** Field 0 is the school's name, field 1 the switch's toggle name. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Field 0 sets bit 0x1 and every other id sets 0x2. Returning true makes the base
            // class request a rebind, which runs executeBindings.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and reset under the lock, so a change that lands during this pass sets
        // its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivityViewModel viewModel = mViewModel;
        // Runs when the title changed (0x1) or the view model did (0x4); for example, flags of 0x2
        // skip this block and refresh only the switch.
        if ((dirtyFlags & 0x5L) != 0) {
            LiveData<String> title = viewModel != null ? viewModel.getOrganizationTitle() : null;
            // Re-registers slot 0 on the current LiveData, so later values come back through
            // onFieldChange; a null LiveData drops the registration.
            updateLiveDataRegistration(0, title);
            titleText.setText(title != null ? title.getValue() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Same pattern for slot 1: bit 0x2 or 0x4 reloads the toggle state into the switch.
            LiveData<String> toggleName = viewModel != null ? viewModel.getRoomsToggleState() : null;
            updateLiveDataRegistration(1, toggleName);
            roomsSwitch.setToggleName(toggleName != null ? toggleName.getValue() : null);
        }
    }
}
