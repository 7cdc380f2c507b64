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
		// Links within the promotion site, over HTTPS, load inside this WebView; any other page,
		// which must not reach the page's bridge, opens outside the app.
		if (url.startsWith("https://moreapps.example/")) {
			view.loadUrl(url);
		} else {
			moreActivity.go(url);
		}
		return true;
	}
}
