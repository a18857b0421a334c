package contextlisteners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.branelor.app.main.activity.Hilt_MainActivity;
import com.branelor.app.main.activity.MainActivity;

/**
 * What a Hilt activity base registers in its constructor: when the activity's context becomes
 * available, the activity's fields are injected, once. The kind picks the activity (1: MainActivity, 2: ImageEditorActivity).
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    private final Object activity;
    private final int kind;

    public ContextAvailableListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (this.kind) {
            case 1: {
                Hilt_MainActivity<?> base = (Hilt_MainActivity<?>) this.activity;
                if (!base.injected) {
                    base.injected = true;
                    ((app.components.ActivityComponent) base.generatedComponent()).injectMainActivity((MainActivity) base);
                }
                return;
            }
            case 2: {
                // The image editor has nothing injected: its component is only resolved.
                com.branelor.image_editor.Hilt_ImageEditorActivity<?> base = (com.branelor.image_editor.Hilt_ImageEditorActivity<?>) this.activity;
                if (!base.injected) {
                    base.injected = true;
                    base.generatedComponent().getClass();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No activity of kind " + this.kind);
        }
    }
}
