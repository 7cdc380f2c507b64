/*
 * Displays the privacy policy page in a WebView with PolicyChromeClient and PolicyWebViewClient
 * attached and password and form saving turned off. When the static pendingBrowserOpen flag is
 * set, the same page is also handed to an external viewer through go. The flag is then reset so
 * this happens only once. Back starts OptionsActivity and finishes this screen.
 */
package pushup.workout.pushups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import pushup.workout.common.AnalyticsTracker;

public class PrivacyPolicyActivity extends LanguageActivity {

    private static boolean pendingBrowserOpen = false;
    ProgressBar progressBar;
    private WebView webView;

	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the more layout, which supplies the progress bar and WebView looked up below.
		setContentView(R.layout.more);
		if (viewFailed)
			return;


		progressBar = (ProgressBar) findViewById(R.id.More_pb);
		webView = (WebView) findViewById(R.id.More_webView);
		webView.setWebChromeClient(new PolicyChromeClient(this));
		webView.setWebViewClient(new PolicyWebViewClient(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webView.loadUrl("http://www.app-policy.example/privacypolicy.html");
        if(pendingBrowserOpen) {
            go("http://www.app-policy.example/privacypolicy.html");
            pendingBrowserOpen = false;
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToOptions();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * OptionsActivity finished itself when it opened this screen, so a new instance is started.
	 */
	private void returnToOptions() {
		Intent intent = new Intent(this, OptionsActivity.class);
		startActivity(intent);
		finish();
	}

	public void go(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the external viewer open in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);
		startActivity(intent);
	}

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "Thanks");
    }
}
