/*
 * Shows a web page full screen, with a progress bar whose updates are handled by the chrome and
 * view clients given this activity. Form data and password saving are turned off on the WebView.
 * When the static pendingOpen flag is set, the same page is also handed to an external viewer
 * through go and the flag is cleared. Back opens OptionsActivity and finishes this screen.
 */
package pushup.workout.pushups;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import pushup.workout.common.AnalyticsTracker;

public class ThanksActivity extends LanguageActivity {

    private WebView webView;

    /**
     * Static, so it outlives a single instance; onCreate resets it to false after acting on it.
     */
    private static boolean pendingOpen = false;

    ProgressBar progressBar;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen and window features are requested before setContentView, where the window
        // framework needs them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.more);
        // With the inherited viewFailed flag set, the WebView is never configured or loaded.
        if (viewFailed) {
            return;
        }

        progressBar = (ProgressBar) findViewById(R.id.More_pb);
        webView = (WebView) findViewById(R.id.More_webView);

        webView.setWebChromeClient(new ThanksWebChromeClient(this));

        webView.setWebViewClient(new ThanksWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);

        webView.loadUrl("http://pushups-app.example/language/thanks_pushups.html");

        // Clearing the flag after go means the external open happens once, not on every later
        // creation.
        if (pendingOpen) {
            go("http://pushups-app.example/language/thanks_pushups.html");
            pendingOpen = false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToOptions();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goToOptions() {
        startActivity(new Intent(this, OptionsActivity.class));
        finish();
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task, so whichever app handles the link shows it
     * outside this activity's stack.
     */
    public void go(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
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
