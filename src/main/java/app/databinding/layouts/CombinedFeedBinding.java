/*
 * Base binding for the combined feed layout, holding final references to its action button, root,
 * floating button, seven text views and pager, plus a mutable ItemGroup view model.
 * CombinedFeedVisibilityCollector switches the visibility of floatingButton and subtitleText from
 * resource state.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import t6.ItemGroup;

public abstract class CombinedFeedBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final MaterialButton actionButton;
    public final ConstraintLayout rootLayout;
    public final FloatingActionButton floatingButton;
    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView locationText;
    public final TextView statusText;
    public final TextView countText;
    public final TextView emptyText;
    public final ViewPager2 pager;
    /**
     * Not final and not set in the constructor, so it stays null until a subclass or caller
     * assigns it.
     */
    public ItemGroup viewModel;

    public CombinedFeedBinding(Object bindingComponent, View root, MaterialButton actionButton, ConstraintLayout rootLayout, FloatingActionButton floatingButton, TextView headerText, TextView subtitleText, TextView dateText, TextView timeText, TextView locationText, TextView statusText, TextView countText, TextView emptyText, ViewPager2 pager) {
        // Reserves one observable field slot for change tracking, unlike the other bindings here,
        // which reserve none.
        super(bindingComponent, root, 1);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.floatingButton = floatingButton;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.statusText = statusText;
        this.countText = countText;
        this.emptyText = emptyText;
        this.pager = pager;
    }
}
