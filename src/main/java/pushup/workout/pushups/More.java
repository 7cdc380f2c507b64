/*
 * Full-screen web page whose script can open links outside the app. onCreate sets up the WebView
 * with JavaScript on, password and form saving off and zoom enabled. It also registers this
 * activity under the script name gomarket, so page code can call go. The back key always finishes
 * this screen rather than stepping back through page history.
 */
package pushup.workout.pushups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import pushup.workout.common.AnalyticsTracker;

@SuppressLint("JavascriptInterface")
public class More extends LanguageActivity {
	ProgressBar progressBar;
	private WebView webView;

	private static boolean shouldOpenMarket = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);   
		supportRequestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.more);
		// viewFailed is checked only after setContentView, and the early return leaves the WebView
		// unconfigured and unloaded.
		if (viewFailed) return;

		progressBar = (ProgressBar) findViewById(R.id.More_pb);
		webView = (WebView) findViewById(R.id.More_webView);

		webView.setWebChromeClient(new MoreChromeClient(this));

		webView.setWebViewClient(new MoreWebViewClient(this));

		webView.addJavascriptInterface(this, "gomarket");

		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.loadUrl("https://moreapps.example/more/MoreAppMarket/MoreApp.html");
		
		if (shouldOpenMarket) {
			go("https://moreapps.example/more/MoreAppMarket/MoreApp.html");
			shouldOpenMarket = false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Builds a browsable VIEW intent for any URL the page passes. FLAG_ACTIVITY_NEW_TASK starts
	 * whichever app handles it in its own task, so it is not stacked over this screen.
	 */
	@JavascriptInterface
	public void go(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.sendScreenView(this, "More");
	}

}
