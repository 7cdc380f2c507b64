/*
 * Shows a dialog offering backup to Dropbox or to local storage, built from the
 * setting_backup_restore_dialog layout. onCreate looks up every widget and only then calls
 * setUpWidgets, which sets the title, draws the Dropbox status and attaches click listeners that
 * each receive this dialog. refreshDropboxStatus is public so those listeners can redraw the
 * status after the link state changes. The dialog must be built with the two-argument constructor,
 * because the status and logout code read backupManager without a null check.
 */
package pushup.workout.pushups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.BackupManager;
import pushup.workout.pushups.prefs.PreferenceStore;

public class BackupDialog extends Dialog {

	private TextView timeText;
	private TextView timeTipText;

	private LinearLayout timeLayout;
	private TextView titleText;
	private TextView accountNameText;
	private RelativeLayout dropboxLayout;
	private RelativeLayout localLayout;

	private ImageView authStatusIcon;

	/**
	 * Supplies the Dropbox client whose link state and account name drive the status row and the
	 * logout message; only the two-argument constructor sets it.
	 */
	BackupManager backupManager;

	public BackupDialog(Context context) {
		super(context, R.style.dialog);
	}

	public BackupDialog(Context context, BackupManager backupManager) {
		this(context);
		this.backupManager = backupManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_backup_restore_dialog);

		dropboxLayout = (RelativeLayout) findViewById(R.id.dropbox_layout);

		localLayout = (RelativeLayout) findViewById(R.id.local_layout);

		titleText = (TextView) findViewById(R.id.backup_restore_title);

		accountNameText = (TextView) findViewById(R.id.dropbox_account_name);
		timeLayout = (LinearLayout) findViewById(R.id.dropbox_time_layout);
		timeText = (TextView) findViewById(R.id.dropbox_time);
		timeTipText = (TextView) findViewById(R.id.dropbox_time_tip);
		authStatusIcon = (ImageView) findViewById(R.id.dropbox_auth_status);
		// Must run after every findViewById above, since setUpWidgets and refreshDropboxStatus
		// write straight into these view fields.
		setUpWidgets();
	}

	private void setUpWidgets() {
		titleText.setText(getContext().getString(R.string.backup_to));
		refreshDropboxStatus();
		dropboxLayout.setOnClickListener(new DropboxBackupListener(this));

		localLayout.setOnClickListener(new LocalBackupListener(this));
	}

	/**
	 * The linked branch needs both isLinked and a non-null account name. It shows the name, the
	 * last backup date and a connected icon that opens the account listener. Otherwise the name is
	 * hidden and the time row is made INVISIBLE, so the row keeps its space.
	 */
	public void refreshDropboxStatus() {
		if (backupManager.getDropbox().isLinked() && backupManager.getDropbox().getAccountName() != null) {
			accountNameText.setText(backupManager.getDropbox().getAccountName());
			accountNameText.setVisibility(View.VISIBLE);

			timeTipText.setText(getContext().getString(R.string.last_dropbox_backup_time));
			long lastBackupTime = PreferenceStore.getDropboxLastBackupTime(getContext());
			// A stored time of 0 is treated as no recorded backup, so the time row is hidden
			// instead of showing a date at the start of the epoch.
			if (lastBackupTime != 0) {
				String timeString = DateUtils.formatDateTime(getContext(), lastBackupTime,
						DateUtils.FORMAT_NUMERIC_DATE);
				timeText.setText(timeString);
				timeLayout.setVisibility(View.VISIBLE);
			} else {
				timeLayout.setVisibility(View.INVISIBLE);
			}

			authStatusIcon.setImageResource(R.drawable.icon_connected);
			authStatusIcon.setOnClickListener(new DropboxAccountClickListener(this));
		} else {
			accountNameText.setVisibility(View.GONE);
			timeLayout.setVisibility(View.INVISIBLE);
			authStatusIcon.setImageResource(R.drawable.icon_disconnect);
			// Clearing the listener stops a listener left over from an earlier linked state from
			// acting on the disconnected icon.
			authStatusIcon.setOnClickListener(null);
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			AnalyticsTracker.sendException(getContext(), "BackupDialog", e, true);
		}
	}

	/**
	 * Asks for confirmation before logging out and names the current Dropbox account in the
	 * message. Only the positive button has a listener, so Cancel just closes the alert.
	 */
	final void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(R.string.logout_tip));
		builder.setMessage(getContext().getString(R.string.dropbox_logout_tip, backupManager.getDropbox().getAccountName()));
		builder.setPositiveButton(getContext().getString(R.string.log_out), new DropboxLogoutConfirmListener(this));
		builder.setNegativeButton(getContext().getString(R.string.cancel), null);
		builder.create();
		// Any Throwable from show is caught and ignored, so if the alert cannot be displayed it
		// simply does not appear.
		try {
			builder.show();
		} catch (Throwable e) {

		}
	}

}
