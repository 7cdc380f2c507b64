// Stand-in for the Dropbox Sync SDK's sign-in screen (declared in AndroidManifest.xml as the real
// SDK's is): it links the account at once and returns RESULT_OK to the caller.
package com.dropbox.sync.android;

import android.app.Activity;
import android.os.Bundle;

public class DbxAuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DbxAccountManager.setLinked(getApplicationContext(), true);
		setResult(RESULT_OK);
		finish();
	}
}
