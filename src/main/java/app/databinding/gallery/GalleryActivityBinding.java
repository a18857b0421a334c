/*
 * Binds the gallery screen layout to typed view references and tracks whether a rebind is pending.
 * The public constructor maps the inflated view tree into a five-slot array using viewIds and
 * passes the typed slots to GalleryBaseBinding. It then tags the root with this binding and marks
 * everything dirty. dirtyFlags is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding.gallery;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class GalleryActivityBinding extends GalleryBaseBinding {
    /**
     * Maps each view resource id to its slot in the mapBindings array; slot 0 is not listed here
     * and is cast to the root CoordinatorLayout.
     */
    public static final SparseIntArray viewIds;
    /**
     * Starts non-zero, so the binding reports pending work even before invalidateAll runs.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(com.branelor.riodell.R.id.constraintLayout, 1);
        viewIds.put(com.branelor.riodell.R.id.tv_gallery_counter, 2);
        viewIds.put(com.branelor.riodell.R.id.vp_gallery_activity, 3);
        viewIds.put(com.branelor.riodell.R.id.fab_gallery_activity_close, 4);
    }

    public GalleryActivityBinding(View view) {
        // The size 5 must be one more than the highest slot in viewIds, which is 4.
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, viewIds));
    }

    private GalleryActivityBinding(View view, Object[] bindings) {
        super(null, view, (CoordinatorLayout) bindings[0], (FloatingActionButton) bindings[4], (TextView) bindings[2], (ViewPager2) bindings[3]);
        // The constraint layout has no field of its own but is still type-checked
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        // Lets code holding the view find this binding again through the dataBinding tag.
        view.setTag(com.branelor.riodell.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No variables are bound, so executing only clears the pending mark.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
