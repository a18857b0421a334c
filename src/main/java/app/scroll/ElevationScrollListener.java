/*
 * RecyclerView scroll listener that raises a view's elevation to the behavior's offsetPx, or drops
 * it back to zero.
 */
package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.main.fragment.behaviors.ScrollingViewCustomBehavior;

import viewcompat.ElevationCompat;

public final class ElevationScrollListener extends RecyclerView.OnScrollListener {
    public final ScrollingViewCustomBehavior behavior;
    public final View view;

    public ElevationScrollListener(ScrollingViewCustomBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int offsetPx) {
        // offsetPx is this scroll step's vertical delta. A zero delta matches neither branch, and
        // the inequality checks skip redundant sets.
        View view = this.view;
        // Raise the view while scrolling down, drop it back once the list is at the top again.
        if (offsetPx > 0 && ElevationCompat.getElevation(view) != behavior.offsetPx) {
            ElevationCompat.setElevation(view, behavior.offsetPx);
        } else if (offsetPx < 0 && recyclerView.computeVerticalScrollOffset() == 0 && ElevationCompat.getElevation(view) != 0.0f) {
            ElevationCompat.setElevation(view, 0.0f);
        }
    }
}
