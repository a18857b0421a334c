/*
 * Coordinator behavior that keeps the default app-bar positioning of a scrolling view. Whenever
 * the dependency view changes, it looks inside the child for a view carrying a tag from string
 * resources. For a RecyclerView or NestedScrollView it attaches a scroll listener linked to the
 * dependency view, and it remembers that view's id so the listener is not added again.
 */
package com.branelor.app.main.fragment.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.riodell.R;
import com.google.android.material.appbar.AppBarLayout;

import app.scroll.ElevationScrollListener;

import nestedscroll.ScrollChangeListener;

public class ScrollingViewCustomBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Starts at -1 and holds the id of the last tagged view that received a listener.
     */
    public int lastScrolledViewId = -1;
    public final float offsetPx;
    public final String scrollingViewTag;
    
    public ScrollingViewCustomBehavior(final Context context, final AttributeSet set) {
        super(context, set);
        // Four density-independent pixels converted to pixels; for example, density 2.75 gives
        // 11.0 px.
        this.offsetPx = (float)4 * context.getResources().getDisplayMetrics().density;
        this.scrollingViewTag = context.getString(R.string.tag_scrolling_view);
    }
    
    @Override
    public final boolean onDependentViewChanged(final CoordinatorLayout coordinatorLayout, final View view, final View view2) {
        super.onDependentViewChanged(coordinatorLayout, view, view2);
        // findViewWithTag checks the child itself as well as its descendants, and returns null
        // when no view has the tag.
        final View view3 = view.findViewWithTag(this.scrollingViewTag);
        // Attaches a scroll listener only once per tagged scrolling view.
        if (view3 != null && this.lastScrolledViewId != view3.getId()) {
            if (view3 instanceof RecyclerView) {
                // The id is recorded only when a listener is attached, so a tagged view of any
                // other type is examined again on the next change.
                this.lastScrolledViewId = view3.getId();
                ((RecyclerView) view3).addOnScrollListener(new ElevationScrollListener(this, view2));
            } else if (view3 instanceof NestedScrollView) {
                this.lastScrolledViewId = view3.getId();
                ((NestedScrollView) view3).setOnScrollChangeListener(new ScrollChangeListener(view2));
            }
        }
        // Reports to CoordinatorLayout that this method did not change the child's size or
        // position, whatever super returned.
        return false;
    }
}
