/*
 * Opens each link the page follows in the same WebView by loading it there directly.
 */
package pushup.workout.pushups;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ThanksWebViewClient extends WebViewClient {
    final ThanksActivity activity;

    ThanksWebViewClient(ThanksActivity host){
        activity = host;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // True marks the navigation as handled, since loadUrl already started it.
        return true;
    }
}
