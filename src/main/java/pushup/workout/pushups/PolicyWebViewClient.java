/*
 * Keeps link navigation inside the same WebView. Each requested URL is loaded into it, and
 * returning true tells WebView the request was handled.
 */
package pushup.workout.pushups;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PolicyWebViewClient extends WebViewClient {
    final PrivacyPolicyActivity activity;

    PolicyWebViewClient(PrivacyPolicyActivity host){
        activity = host;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
