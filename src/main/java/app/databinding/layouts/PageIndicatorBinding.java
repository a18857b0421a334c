/*
 * Base binding for a page indicator with one title view, two model fields and four Integer
 * variables whose setters subclasses must supply.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import t6.ItemGroup;
import t6.ItemState;

public abstract class PageIndicatorBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final TextView titleView;
    public ItemState viewModel;
    public ItemGroup state;
    public Integer position;
    public Integer selectedIndex;
    public Integer count;
    public Integer totalCount;

    public PageIndicatorBinding(Object obj, View view, TextView textView) {
        // Reserves three observable field slots for change tracking.
        super(obj, view, 3);
        this.titleView = textView;
    }

    /**
     * Each setter takes a boxed Integer, so callers may pass null.
     */
    public abstract void setCount(Integer num);
    public abstract void setPosition(Integer num);
    public abstract void setSelectedIndex(Integer num);
    public abstract void setTotalCount(Integer num);
}
