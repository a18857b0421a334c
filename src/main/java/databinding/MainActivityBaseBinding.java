package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.main.activity.MainActivityViewModel;
import com.branelor.core_ui.customviews.BranelorSwitch;

/**
 * The views of main_activity that MainActivity reaches, and its viewModel variable.
 */
public abstract class MainActivityBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flMainActivityFragmentsContainer;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final BranelorSwitch roomsSwitch;

    @Bindable
    protected MainActivityViewModel mViewModel;

    protected MainActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flMainActivityFragmentsContainer, ImageButton menuButton,
            BranelorSwitch roomsSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flMainActivityFragmentsContainer = flMainActivityFragmentsContainer;
        this.menuButton = menuButton;
        this.roomsSwitch = roomsSwitch;
    }

    public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

    @Nullable
    public MainActivityViewModel getViewModel() {
        return mViewModel;
    }
}
