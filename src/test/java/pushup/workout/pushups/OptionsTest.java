/*
 * Exercises OptionsActivity and ReminderSettings through their list rows as a user would. Each
 * test clicks a row by position, answers the dialog it opens and checks the intent, toast,
 * preference or database value that results. Row 1 is the Google Fit switch, 4 backup, 5 restore,
 * 6 clear data, 7 language, 10 the More page, 13 acknowledgements and 15 the version, with a
 * promote footer after the sixteen rows. Backups are round-tripped by storing a record and a
 * setting, clearing both through row 6 and restoring them; failures are forced by putting a folder
 * where a file must go. Dropbox work finishes off the main thread, so those tests poll with
 * waitFor.
 */
package pushup.workout.pushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.sync.android.DbxAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import pushup.workout.common.BackupManager;
import pushup.workout.pushups.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	private Application app;
	private ActivityController<OptionsActivity> controller;
	private OptionsActivity options;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppState.reset();
		// Backups write to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// As at app start, so the database file a backup zips exists.
		WorkoutDatabase.getInstance().openDatabase(app);
	}

	private void startOptions() {
		// setup runs create, start and resume, so the list and its adapter exist before any row is
		// read.
		controller = Robolectric.buildActivity(OptionsActivity.class).setup();
		options = controller.get();
	}

	private ListView list() {
		return (ListView) options.findViewById(R.id.listView1);
	}

	private void clickRow(int position) {
		ListView list = list();
		// getChildAt counts from the first visible row, so the adapter position is shifted by
		// getFirstVisiblePosition; with the list at its top, row 4 is child 4.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the backup threads finish and their results reach the main thread. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Waits for up to 400 rounds of 25 ms, about ten seconds. Each round idles the main looper
		// so that results posted from backup threads are delivered.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			idle();
		}
		// The condition is checked once more so that a wait which ran out fails the test instead
		// of passing silently.
		assertTrue(done.call());
	}

	private Dialog clickInLatestDialog(int viewId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(viewId).performClick();
		idle();
		return dialog;
	}

	private static void clickButton(Dialog dialog, int which) {
		// The dialog may be the support AlertDialog or the platform one. The two classes are
		// unrelated, so each needs its own cast to reach getButton.
		View button = dialog instanceof android.support.v7.app.AlertDialog
				? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
				: ((android.app.AlertDialog) dialog).getButton(which);
		button.performClick();
		idle();
	}

	private void addRecordsAndSettings() {
		// setDay, setSet and setCount get 2024, 5 and 6, the fields that
		// ScreensTest.insertPractice fills with year, month and day. Progress 35 is what
		// loadTotalNum later sums to.
		WorkoutSettings record = new WorkoutSettings();
		record.setDay(2024);
		record.setSet(5);
		record.setCount(6);
		record.setProgress(35);
		record.setPlan(RecordType.PRACTICE);
		WorkoutDatabase.getInstance().insertRecord(app, record);
		// The record preference is set to the same 35, so one number checks both the database and
		// the preferences after a restore.
		PreferenceStore.setRecord(app, 35);
	}

	private void clearData() {
		// Clearing must empty both the database and the record preference, or a later restore
		// could not be told apart from data that was never removed.
		clickRow(6);
		clickButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, WorkoutDatabase.getInstance().loadTotalNum(app));
		assertEquals(0, PreferenceStore.getRecord(app));
	}

	private void assertRecordsAndSettingsBack() {
		assertEquals(35, WorkoutDatabase.getInstance().loadTotalNum(app));
		assertEquals(35, PreferenceStore.getRecord(app));
	}

	@Test
	public void allSixteenRowsDrawAndTheVersionRowShowsTheVersion() {
		startOptions();
		ListView list = list();

		// The footer wraps the adapter in a HeaderViewListAdapter, and the wrapped adapter holds
		// exactly the sixteen option rows.
		assertEquals(16, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		for (int i = 0; i < 16; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows 0 and 9 are section headers and row 1 is the checkbox row, each with its own
			// title view; every other row uses title_text.
			TextView title = (TextView) row.findViewById(i == 0 || i == 9 ? R.id.list_section_title
					: i == 1 ? R.id.list_item_title : R.id.title_text);
			assertFalse("row " + i, title.getText().toString().isEmpty());
		}
		// Row 15, the last option row, carries the version in detail_text.
		View version = list.getAdapter().getView(15, null, list);
		assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.detail_text)).getText().toString());
	}

	@Test
	public void promoteFooterShowsAnAppNotInstalledAndOpensItsStorePage() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "situps.workout.situps";
		// Registering one promoted package as installed makes the footer offer a different app,
		// Squats, which is not installed.
		shadowOf(app.getPackageManager()).installPackage(installed);
		startOptions();

		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getAdapter();
		assertEquals(1, adapter.getFootersCount());
		// Position 16 is one past the sixteen rows, which is where HeaderViewListAdapter places
		// the footer.
		View footer = adapter.getView(16, null, list());
		assertEquals("Squats", ((TextView) footer.findViewById(R.id.title_text)).getText().toString());
		footer.performClick();
		Intent opened = shadowOf(options).getNextStartedActivity();
		// The store page opened belongs to the squats app shown in the footer, not to the
		// installed one.
		assertEquals("market://details?id=squats.workout.squats", opened.getDataString());
	}

	private CheckBox googleFitBox() {
		return (CheckBox) list().getAdapter().getView(1, null, list()).findViewById(R.id.list_item_checkbox);
	}

	@Test
	public void shareFeedbackAndTranslationHelpSendTheirIntents() {
		startOptions();
		// Rows and expected actions are parallel arrays: row 11 must send with ACTION_SEND, and
		// rows 12 and 8 with ACTION_SENDTO.
		int[] rows = {11, 12, 8};
		String[] actions = {Intent.ACTION_SEND, Intent.ACTION_SENDTO, Intent.ACTION_SENDTO};
		for (int i = 0; i < rows.length; i++) {
			clickRow(rows[i]);
			Intent chooser = shadowOf(options).getNextStartedActivity();
			// Each intent goes out through a chooser, so the intent being sent is read from
			// EXTRA_INTENT.
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(actions[i], sent.getAction());
		}
	}

	@Test
	public void acknowledgementsOpenTheirPageAndGoBackToOptions() {
		startOptions();
		clickRow(13);
		Intent thanks = shadowOf(options).getNextStartedActivity();
		// Options finishes when it opens the page, so going back must start OptionsActivity anew
		// rather than return to it.
		assertTrue(options.isFinishing());

		// The started intent is fed to a fresh ThanksActivity, because Robolectric records started
		// activities instead of launching them.
		ThanksActivity page = Robolectric.buildActivity(ThanksActivity.class, thanks).setup().get();
		WebView web = (WebView) page.findViewById(R.id.More_webView);
		assertNotNull(shadowOf(web).getLastLoadedUrl());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(OptionsActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void morePageLoadsOverHttpsAndOpensOtherSitesOutside() {
		startOptions();
		clickRow(10);
		More more = Robolectric.buildActivity(More.class, shadowOf(options).getNextStartedActivity()).setup().get();
		WebView web = (WebView) more.findViewById(R.id.More_webView);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));

		// A link to another site is handed to an outside activity with that address as its data,
		// instead of being loaded in the page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/");
		assertEquals("http://elsewhere.example/", shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void googleFitRowTurnsSyncOnThroughSignInAndOff() {
		startOptions();

		// The first click turns sync on and ticks the box, and the second click turns it off
		// again, so the row toggles from either state.
		clickRow(1);
		assertTrue(PreferenceStore.isSyncGoogleFit(app));
		assertTrue(googleFitBox().isChecked());

		clickRow(1);
		assertFalse(PreferenceStore.isSyncGoogleFit(app));
		assertFalse(googleFitBox().isChecked());
	}

	@Test
	public void localBackupThenClearThenLocalRestoreBringsRecordsAndSettingsBack() {
		addRecordsAndSettings();
		startOptions();

		clickRow(4);
		// The backup dialog offers a local and a Dropbox choice, and local_layout picks the local
		// one.
		clickInLatestDialog(R.id.local_layout);
		// The success toast names the absolute path of the local backup file.
		assertEquals("Backup done " + BackupManager.getLocalBackupFile().getAbsolutePath(),
				ShadowToast.getTextOfLatestToast());

		clearData();

		clickRow(5);
		clickInLatestDialog(R.id.local_layout);
		assertEquals(app.getString(R.string.restoresucceed), ShadowToast.getTextOfLatestToast());
		// The restore brings both the database total and the record preference back to 35.
		assertRecordsAndSettingsBack();
	}

	@Test
	public void failedLocalBackupReportsFailureOnly() {
		// After clearHaveDropbox, clicking row 4 backs up locally at once with no choice dialog,
		// which is why no dialog is clicked below.
		PreferenceStore.clearHaveDropbox(app);
		startOptions();
		// A folder where the backup file goes makes the copy to external storage fail.
		assertTrue(BackupManager.getLocalBackupFile().mkdirs());

		clickRow(4);

		// Exactly one toast must appear, the failure one, so a success toast must not show as
		// well.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.backupfailed), ShadowToast.getTextOfLatestToast());
	}

	/** Links the stand-in account when asked and waits until the backup reached Dropbox. */
	private void dropboxBackup() throws Exception {
		clickRow(4);
		clickInLatestDialog(R.id.dropbox_layout);
		// Linking starts an activity for result with request code 10.
		ShadowActivity.IntentForResult link = shadowOf(options).getNextStartedActivityForResult();
		assertEquals(10, link.requestCode);
		// The link intent is run through DbxAuthActivity, and then RESULT_OK is delivered back to
		// Options as the link completing.
		Robolectric.buildActivity(DbxAuthActivity.class, link.intent).setup();
		shadowOf(options).receiveResult(link.intent, android.app.Activity.RESULT_OK, null);
		// The upload completes on another thread, and the stored last-backup time turning non-zero
		// marks it as done.
		waitFor(() -> PreferenceStore.getDropboxLastBackupTime(app) != 0);
	}

	@Test
	public void dropboxBackupClearRestoreThenLogOutUnlinks() throws Exception {
		addRecordsAndSettings();
		startOptions();
		dropboxBackup();
		clearData();

		clickRow(5);
		clickInLatestDialog(R.id.dropbox_layout);
		// The restore also finishes on another thread, and the last-restore time turning non-zero
		// marks it as done.
		waitFor(() -> PreferenceStore.getDropboxLastRestoreTime(app) != 0);
		assertRecordsAndSettingsBack();

		clickRow(4);
		Dialog backupDialog = ShadowDialog.getLatestDialog();
		// While an account is linked, the backup dialog shows the account name.
		assertEquals(View.VISIBLE, backupDialog.findViewById(R.id.dropbox_account_name).getVisibility());
		// dropbox_auth_status asks whether to log out, the positive button confirms it, and the
		// test then waits for the unlink.
		clickInLatestDialog(R.id.dropbox_auth_status);
		clickButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> !options.backupManager.getDropbox().isLinked());

		clickRow(4);
		// Once unlinked, the next backup dialog hides the account name.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dropbox_account_name).getVisibility());
	}

	@Test
	public void failedDropboxDownloadClosesItsProgressDialog() throws Exception {
		startOptions();
		dropboxBackup();
		// A folder where the download goes makes the copy out of Dropbox fail.
		assertTrue(BackupManager.getZipFile(BackupManager.getBackupDir()).mkdirs());

		clickRow(5);
		clickInLatestDialog(R.id.dropbox_layout);
		// Read right after the click, the latest dialog is the download's progress dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> app.getString(R.string.restorefailed).equals(ShadowToast.getTextOfLatestToast()));
		// When the download fails, the progress dialog must be dismissed rather than left showing.
		assertFalse(progress.isShowing());
	}

	@Test
	public void choosingGermanStoresItAndOptionsComesBackInGerman() {
		startOptions();

		clickRow(7);
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		// Position 5 in the language list, and the same index is stored as the language
		// preference.
		dialog.getListView().performItemClick(null, 5, 5);

		assertEquals(5, PreferenceStore.getLanguage(app));
		// Options restarts itself after the choice, and the restarted activity must come up with
		// the German locale.
		Intent restart = shadowOf(options).getNextStartedActivity();
		assertEquals(OptionsActivity.class.getName(), restart.getComponent().getClassName());
		OptionsActivity again = Robolectric.buildActivity(OptionsActivity.class, restart).setup().get();
		assertEquals(Locale.GERMANY, again.getResources().getConfiguration().locale);
	}

	@Test
	public void theAlarmRowInAViewReusedFromTheGreyedVibrateRowShowsItsTipEnabled() {
		ReminderSettings reminder = Robolectric.buildActivity(ReminderSettings.class).setup().get();
		ListView list = (ListView) reminder.findViewById(R.id.listView1);
		// Row 4's view is built first and then reused as convertView for row 0, so whatever greyed
		// state it set must be undone. Row 0 must show its subtitle, and its title must be in the
		// normal title colour.
		View row = list.getAdapter().getView(4, null, list);
		row = list.getAdapter().getView(0, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.list_item_subtitle).getVisibility());
		assertEquals(app.getResources().getColor(R.color.title_text),
				((TextView) row.findViewById(R.id.list_item_title)).getCurrentTextColor());
	}

	@Test
	public void reminderFiresItsNotificationAndSnoozeBringsItBack() throws Exception {
		ActivityController<ReminderSettings> reminder = Robolectric.buildActivity(ReminderSettings.class).setup();
		ListView list = (ListView) reminder.get().findViewById(R.id.listView1);
		// Row 0 turns the reminder on and row 1 opens the day-interval dialog, which is set to 3.
		// Row 2 opens the time picker, which is set to 07:30.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		idle();
		DialogFragment days = (DialogFragment) reminder.get().getSupportFragmentManager().findFragmentByTag("DialogFragment");
		((EditText) days.getDialog().findViewById(R.id.edit_number)).setText("3");
		days.getDialog().findViewById(R.id.ok).performClick();
		list.performItemClick(null, 2, 2);
		TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timeDialog.updateTime(7, 30);
		timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		reminder.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		reminder.pause().stop().destroy();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The alarm repeats every 3 × INTERVAL_DAY and first fires at 7:30 local time.
		assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));

		// Firing the alarm's PendingIntent shows the reminder under notification id 0, with one of
		// the notificaiton_msg texts.
		alarm.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(0);
		assertNotNull(shown);
		assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notificaiton_msg))
				.contains(shadowOf(shown).getContentText().toString()));

		// actions[1] is the snooze action. Sending it must cancel the notification and schedule a
		// new alarm.
		PendingIntent snooze = shown.actions[1].actionIntent;
		snooze.send();
		idle();
		assertNull(shadowOf(nm).getNotification(0));
		alarm = alarms.getNextScheduledAlarm();
		long inTwentyMinutes = System.currentTimeMillis() + 20 * 60 * 1000L;
		// Twenty minutes is 1,200,000 ms, and the one-minute margin allows for time that passes
		// during the test.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - inTwentyMinutes) < 60 * 1000L);

		// Firing the snoozed alarm must bring the notification back.
		alarm.operation.send();
		idle();
		assertNotNull(shadowOf(nm).getNotification(0));
	}
}
