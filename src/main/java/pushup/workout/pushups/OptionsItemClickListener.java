/*
 * Handles taps in the settings list by position, matching the rows OptionsAdapter draws. Most rows
 * send an analytics event and then open a screen, a dialog or an action through the host
 * OptionsActivity. Positions with no case, including headers 0 and 9, fall to the default and do
 * nothing. The widget and reminder rows finish the settings activity before starting the new
 * screen.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.dialog.AppAlertDialogBuilder;
import pushup.workout.pushups.prefs.PreferenceStore;

class OptionsItemClickListener implements AdapterView.OnItemClickListener {
    final OptionsActivity activity;

    OptionsItemClickListener(OptionsActivity host) {
        activity = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 1:
                // Ignored while the Google Fit state is unknown, so the toggle never acts on a
                // guessed state.
                if (activity.googleFitStateKnown) {
                    // Marking the row touched before toggling means the new-feature icon stays
                    // hidden the next time OptionsAdapter binds this row.
                    PreferenceStore.markGoogleFitTouched(activity);
                    activity.toggleSync();
                }
                return;
            case 2:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "WidgetItem", "WidgetSubActivity", 0L);
                Intent widgetIntent = new Intent(activity, WidgetSubActivity.class);
                // finish is called before startActivity; the new activity still launches, because
                // finish only schedules this one to close.
                activity.finish();
                activity.startActivity(widgetIntent);
                return;
            case 3:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "NotificationItem", "ReminderSettings", 0L);
                Intent reminderIntent = new Intent(activity, ReminderSettings.class);
                activity.finish();
                activity.startActivity(reminderIntent);
                return;
            case 4:
                // Backup goes through the Dropbox dialog only when PreferenceStore reports
                // Dropbox. Otherwise a local backup starts at once, with no dialog and no
                // analytics event.
                if (PreferenceStore.hasDropbox(activity)) {
                    AnalyticsTracker.sendEvent(activity, "Setting", "BackupItem",
                            "BackupDialog", 0L);
                    PreferenceStore.markDropboxUsed(activity);
                    BackupDialog dialog = new BackupDialog(activity, activity.backupManager);
                    activity.showDialog(dialog);
                    return;
                }
                activity.backupManager.backupToLocal();
                return;
            case 5:
                // Same split as backup: RestoreDialog when Dropbox is reported, otherwise an
                // immediate local restore.
                if (PreferenceStore.hasDropbox(activity)) {
                    AnalyticsTracker.sendEvent(activity, "Setting",
                            "RestoreItem", "RestoreDialog", 0L);
                    RestoreDialog restoreDialog = new RestoreDialog(activity, activity.backupManager);
                    activity.showDialog(restoreDialog);
                    return;
                }
                activity.backupManager.restoreFromLocal();
                return;
            case 6:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "ClearItem", "ShowCustomDialog", 0L);
                activity.showClearDialog();
                return;
            case 7:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "LanguageItem", "ChangeLanguage", 0L);
                Resources resources = activity.getResources();
                // The stored language index preselects the choice. LanguageDialogClickListener
                // later passes the picked index to LocaleHelper, so the order of R.array.languages
                // must match the indices LocaleHelper and PreferenceStore use.
                AlertDialog languageDialog = new AppAlertDialogBuilder(activity).setTitle(R.string.page02languagesub)
                        .setSingleChoiceItems(resources.getStringArray(R.array.languages),
                                PreferenceStore.getLanguage(activity),
                                new LanguageDialogClickListener(this)).create();
                activity.showDialog(languageDialog);
                return;
            case 8:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "LocalizationItem", "LocalizationHelp", 0L);
                activity.helper.openLocalizationHelp();
                return;
            case 10:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "MoreAppItem", "MoreApp", 0L);
                activity.openMore();
                return;
            case 11:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "SendShareItem", "SendShare", 0L);
                activity.helper.shareApp();
                return;
            case 12:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "FeedbackItem", "Feedback", 0L);
                activity.helper.sendFeedback();
                return;
            case 13:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "acknowlegementItem", "Acknowlegement", 0L);
                activity.openThanks();
                return;
            case 14:
                AnalyticsTracker.sendEvent(activity, "Setting",
                        "acknowlegementItem", "Acknowlegement", 0L);
                activity.openPrivacyPolicy();
                return;
            // Headers 0 and 9 are disabled by OptionsAdapter, so normally they never arrive here;
            // any position without a case is ignored.
            default:
                return;
        }
    }

}
