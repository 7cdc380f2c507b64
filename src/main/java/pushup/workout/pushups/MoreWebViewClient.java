package pushup.workout.pushups;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MoreWebViewClient extends WebViewClient {
	final More moreActivity;

	MoreWebViewClient(More activity) {
		moreActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads inside this WebView instead of opening another app.
		view.loadUrl(url);
		return true;
	}
}
