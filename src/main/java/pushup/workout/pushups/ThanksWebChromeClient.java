package pushup.workout.pushups;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the progress bar once the acknowledgements page reports full progress.
 */
class ThanksWebChromeClient extends WebChromeClient {
    final ThanksActivity activity;

    ThanksWebChromeClient(ThanksActivity host){
        activity = host;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
