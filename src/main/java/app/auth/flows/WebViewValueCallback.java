package app.auth.flows;

import android.webkit.ValueCallback;

/**
 * Raw ValueCallback, so it accepts a value of any type.
 */
public final class WebViewValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object object) {
        // The reported value is intentionally ignored
    }
}
