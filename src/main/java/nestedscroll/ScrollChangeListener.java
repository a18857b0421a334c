package nestedscroll;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import viewcompat.ElevationCompat;

/**
 * Keeps the given view's elevation in step with a NestedScrollView's vertical scroll: raised by
 * 4 dp while the content is scrolled, back to 0 once it is at the top again.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final View view;

    public ScrollChangeListener(View view) {
        this.view = view;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The same 4 dp that ScrollingViewCustomBehavior uses as its raised height.
        float raised = (float) 4 * view.getResources().getDisplayMetrics().density;
        if (scrollY > 0 && ElevationCompat.getElevation(view) != raised) {
            ElevationCompat.setElevation(view, raised);
        } else if (scrollY == 0 && ElevationCompat.getElevation(view) != 0.0f) {
            ElevationCompat.setElevation(view, 0.0f);
        }
    }
}
