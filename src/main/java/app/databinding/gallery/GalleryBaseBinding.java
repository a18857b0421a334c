/*
 * Holds final references to the gallery screen's root layout, close button, counter text and
 * pager, handed in by a subclass that has already located them in the view tree.
 */
package app.databinding.gallery;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class GalleryBaseBinding extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;
    public final FloatingActionButton closeButton;
    public final TextView counterText;
    public final ViewPager2 pager;

    public GalleryBaseBinding(Object bindingComponent, View root, CoordinatorLayout rootLayout, FloatingActionButton closeButton, TextView counterText, ViewPager2 pager) {
        // The 0 tells ViewDataBinding there are no observable fields to watch for this layout.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.counterText = counterText;
        this.pager = pager;
    }
}
