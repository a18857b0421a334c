/*
 * Base binding that exposes the single zoomable image view of its layout and watches no observable
 * fields.
 */
package app.databinding.gallery;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jsibbold.zoomage.ZoomageView;

public abstract class ZoomImageBinding extends ViewDataBinding {
    public final ZoomageView zoomImage;

    public ZoomImageBinding(Object bindingComponent, View root, ZoomageView zoomImage) {
        super(bindingComponent, root, 0);
        this.zoomImage = zoomImage;
    }
}
