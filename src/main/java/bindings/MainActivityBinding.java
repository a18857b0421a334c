package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.branelor.core_ui.customviews.BranelorSwitch;
import com.branelor.riodell.R;

/**
 * The binding of main_activity: the views MainActivity and NavigationStateCollector reach, and the
 * viewModel variable. The layout binds no expression, so setting the view model only stores it.
 * MainActivity named it databinding.MainActivityBaseBinding: one class, joined here.
 */
public class MainActivityBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_main_activity_fragments_container, 1);
        sViewsWithIds.put(R.id.menu_button, 2);
        sViewsWithIds.put(R.id.rooms_switch, 3);
        sViewsWithIds.put(R.id.bottom_app_bar_view, 4);
        sViewsWithIds.put(R.id.clickable_view, 5);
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

    @Bindable
    @Nullable
    protected MainActivityViewModel mViewModel;

    private long mDirtyFlags = -1;

    public MainActivityBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private MainActivityBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.flMainActivityFragmentsContainer = (FrameLayout) bindings[1];
        this.menuButton = (ImageButton) bindings[2];
        this.roomsSwitch = (BranelorSwitch) bindings[3];
        this.bottomAppBarView = (View) bindings[4];
        this.clickableView = (View) bindings[5];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public MainActivityViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
