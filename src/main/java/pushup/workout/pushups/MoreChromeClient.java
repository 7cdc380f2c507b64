/*
 * Hides the More screen's progress bar once the WebView reports loading at 100 percent; any lower
 * progress leaves it as it is.
 */
package pushup.workout.pushups;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MoreChromeClient extends WebChromeClient {
	final More moreActivity;

	MoreChromeClient(More activity) {
		moreActivity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			moreActivity.progressBar.setVisibility(View.GONE);
		}
	}
}
