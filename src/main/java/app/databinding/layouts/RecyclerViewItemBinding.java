/*
 * Concrete binding whose layout root is the RecyclerView itself. It maps one slot, tags the root
 * with this binding and keeps a pending-rebind mark in dirtyFlags that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewItemBinding extends RecyclerViewBinding {
    public long dirtyFlags = -1L;

    public RecyclerViewItemBinding(View view) {
        // Slot 0 is the root view, so this cast requires the layout root to be a RecyclerView.
        super(null, view, (RecyclerView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0]);
        recyclerView.setTag(null);
        view.setTag(com.branelor.riodell.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
