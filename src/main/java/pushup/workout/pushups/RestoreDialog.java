/*
 * Shows the restore-source dialog with a Dropbox option and a local option, plus the Dropbox link
 * status. onCreate looks up the views, fills the Dropbox row from the BackupManager and the stored
 * last-restore time, and attaches the two tap listeners; each listener calls backupManager and
 * then dismisses the dialog. While Dropbox is linked, the status icon opens confirmLogout, whose
 * positive button unlinks through UnlinkConfirmListener. backupManager must be non-null by the
 * time onCreate runs, and only the two-argument constructor sets it.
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

public class RestoreDialog extends Dialog{
	private RelativeLayout dropboxLayout,localLayout;
	private TextView titleText,accountName,dropboxTimeText,dropboxTimeTip;
	private LinearLayout dropboxTimeLayout;
	private ImageView dropboxStatusIcon;
	/**
	 * Package-private so the restore and unlink listeners in this package can reach it.
	 */
	BackupManager backupManager;
	public RestoreDialog(Context context,BackupManager backupManager){
		this(context);
		// Assigned after the chained constructor returns; this is early enough because onCreate,
		// the first place it is read, runs only when the dialog is created or shown.
		this.backupManager=backupManager;
	}
	public RestoreDialog(Context context){
		super(context,R.style.dialog);
	}
    @Override  
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_backup_restore_dialog);
		// Views must be found before setupListeners, which writes to them.
		findViews();
		setupListeners();
		
	}
	private void findViews(){
		dropboxLayout=(RelativeLayout)findViewById(R.id.dropbox_layout);
		localLayout=(RelativeLayout)findViewById(R.id.local_layout);
		titleText=(TextView)findViewById(R.id.backup_restore_title);
		accountName=(TextView)findViewById(R.id.dropbox_account_name);
		dropboxTimeLayout=(LinearLayout)findViewById(R.id.dropbox_time_layout);
		dropboxTimeText=(TextView)findViewById(R.id.dropbox_time);
		dropboxTimeTip=(TextView)findViewById(R.id.dropbox_time_tip);
		dropboxStatusIcon=(ImageView)findViewById(R.id.dropbox_auth_status);
	}
	private void setupListeners(){
	    titleText.setText(getContext().getString(R.string.restore_from));
		// The status row is filled before the listeners are attached; updateDropboxStatus can be
		// called again to redraw the row after the link state changes.
		updateDropboxStatus();
		dropboxLayout.setOnClickListener(new DropboxRestoreListener(this));
		localLayout.setOnClickListener(new LocalRestoreListener(this));
	}
	public void updateDropboxStatus(){
	    // Counts as linked only when the session is linked and an account name is known, so a
	    // linked session with no name yet is drawn as disconnected.
	    if(backupManager.getDropbox().isLinked()&&backupManager.getDropbox().getAccountName()!=null){   
            accountName.setText(backupManager.getDropbox().getAccountName());
            accountName.setVisibility(View.VISIBLE);
            dropboxTimeTip.setText(getContext().getString(R.string.last_dropbox_restore_time));
            long dropboxLastRestoreTime=PreferenceStore.getDropboxLastRestoreTime(getContext());
            // A stored time of 0 means no Dropbox restore has been recorded, so the time row is
            // hidden; INVISIBLE keeps its space so the layout does not shift.
            if(dropboxLastRestoreTime!=0L){
                // FORMAT_NUMERIC_DATE renders the millisecond timestamp as a numeric date.
                String lastRestoreTime=DateUtils.formatDateTime(getContext(),dropboxLastRestoreTime,DateUtils.FORMAT_NUMERIC_DATE);
                dropboxTimeText.setText(lastRestoreTime);
                dropboxTimeLayout.setVisibility(View.VISIBLE);
            }
            else{
                dropboxTimeLayout.setVisibility(View.INVISIBLE);
            }
            dropboxStatusIcon.setImageResource(R.drawable.icon_connected);
	        // Tapping the connected icon starts the logout confirmation; when not linked, the icon
	        // has no listener.
	        dropboxStatusIcon.setOnClickListener(new DropboxUnlinkClickListener(this));
        }
        else{
            accountName.setVisibility(View.GONE);
            dropboxTimeLayout.setVisibility(View.INVISIBLE);
            dropboxStatusIcon.setImageResource(R.drawable.icon_disconnect);
            // Clearing the listener stops a disconnected icon from opening a logout prompt set up
            // during an earlier linked state.
            dropboxStatusIcon.setOnClickListener(null);
        }
	}
	@Override
	public void dismiss(){
	    // An IllegalArgumentException from super.dismiss is caught, printed and reported to
	    // analytics under the BackupDialog label, so a listener's call to dismiss does not
	    // propagate it.
	    try{
	        super.dismiss();
	    }
	    catch(IllegalArgumentException e){
	        e.printStackTrace();
	        AnalyticsTracker.sendException(getContext(), "BackupDialog", e, true);
	    }
	}
	/**
	 * Builds a two-button confirmation that names the linked account; Log out runs
	 * UnlinkConfirmListener, and Cancel has no listener, so it only closes the prompt.
	 */
	final void confirmLogout(){
        AlertDialog.Builder confirmLogoutDialog=new AlertDialog.Builder(getContext());
        confirmLogoutDialog.setTitle(getContext().getString(R.string.logout_tip));
        // dropbox_logout_tip is a format string filled with the current account name.
        confirmLogoutDialog.setMessage(getContext().getString(R.string.dropbox_logout_tip,backupManager.getDropbox().getAccountName()));
        confirmLogoutDialog.setPositiveButton(
                getContext().getString(R.string.log_out), 
                new UnlinkConfirmListener(this));
        confirmLogoutDialog.setNegativeButton(
                getContext().getString(R.string.cancel),null);
        confirmLogoutDialog.create();
        // Any exception from show is swallowed, so if the prompt cannot be displayed nothing
        // appears and no error is reported.
        try{
            confirmLogoutDialog.show();
        }
        catch(Exception e){
            
        }
        
    }    
    
}
