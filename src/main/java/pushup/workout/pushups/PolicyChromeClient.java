/*
 * Hides the privacy policy activity's progress bar once page progress reaches 100. Lower values
 * leave the bar as it is, and nothing here shows it again.
 */
package pushup.workout.pushups;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PolicyChromeClient extends WebChromeClient {
    final PrivacyPolicyActivity activity;

    PolicyChromeClient(PrivacyPolicyActivity host){
        activity = host;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
