/*
 * Base activity for these screens: it applies the stored language before subclasses inflate their
 * layouts. A layout inflation failure becomes the viewFailed flag plus a fatal error screen.
 * Dialogs and resume/pause are routed through a DialogManager, and subclasses check viewFailed
 * before touching views.
 */
package pushup.workout.pushups;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import pushup.workout.common.FatalErrorHandler;
import pushup.workout.common.LocaleHelper;
import pushup.workout.pushups.prefs.DialogManager;
import pushup.workout.pushups.prefs.PreferenceStore;

public class LanguageActivity extends AppCompatActivity {

    protected boolean viewFailed;
    private DialogManager lifecycleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int lang = PreferenceStore.getLanguage(this);
        LocaleHelper.setLocale(this, lang);

        lifecycleHelper = new DialogManager();

    }

    @Override
    protected void onResume() {

        super.onResume();

        if (!viewFailed) {
            lifecycleHelper.onResume();
        }

    }

    @Override
    protected void onPause() {

        super.onPause();

        if (!viewFailed) {
            lifecycleHelper.onPause();
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Catches any exception from inflation instead of crashing; viewFailed then tells
        // subclasses to skip their setup.
        try {
            super.setContentView(layoutResID);
        } catch (Exception e) {
            e.printStackTrace();
            viewFailed = true;

            FatalErrorHandler fatalErrorHandler = new FatalErrorHandler(this);
            fatalErrorHandler.show();
        }
    }

    protected void showDialog(Dialog dialog) {
        lifecycleHelper.showDialog(dialog);
    }


}
