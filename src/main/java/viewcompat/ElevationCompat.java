/*
 * A holder that cannot be instantiated, with two static calls, each passing the view straight to
 * ViewCompat's matching elevation getter or setter.
 */
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Reads and sets a view's elevation through ViewCompat.
 */
public final class ElevationCompat {
    private ElevationCompat() {
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
