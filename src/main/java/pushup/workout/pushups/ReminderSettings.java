/*
 * Edits the reminder alarm settings. onCreate loads an AlarmSettings object from WorkoutDatabase,
 * fills in defaults and shows it through a five-row list whose adapter and click listener call
 * back into this activity. Those helpers toggle vibration and the on/off flag, or open the time
 * picker, the number dialog or the system ringtone picker, then call refreshList so the rows
 * redraw from the shared settings field. Nothing is written while editing: settings are saved only
 * from onPause when the activity is finishing, which back and up both trigger through openOptions,
 * and a reminder is scheduled when the alarm is on.
 */
package pushup.workout.pushups;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Calendar;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.dialog.SetNumberDialog;

public class ReminderSettings extends LanguageActivity {

    private ListView listView;
    /**
     * Shared with the adapter and listeners; it stays null if onCreate returned early, which is
     * why onPause checks viewFailed before saving.
     */
    AlarmSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.reminder);
        // When the layout failed, setup stops here and settings, the list and the toolbar all stay
        // unset.
        if (viewFailed) {
            return;
        }
        settings = loadSettings();
        initDefaults();
        setupList();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.page02alarm));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initDefaults() {
        // '#' marks a ringtone never chosen and is replaced by the system default notification
        // sound; if the system has none the marker stays, and saveSettings will then refuse an
        // enabled alarm.
        if (settings.getRingtonePath().equals("#")) {
            setDefaultRingtone();
        }
        // An unset time defaults to now, e.g. opened at 18:42 the stored time becomes hours 18,
        // minutes 42, which the time picker later starts from.
        if (settings.getHours() == AlarmSettings.NOT_SET) {
            Calendar calendar = Calendar.getInstance();
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            settings.setHours(hours);
            settings.setMinutes(minutes);
        }
    }

    private void setupList() {
        listView = (ListView) findViewById(R.id.listView1);
        ReminderSettingsAdapter adapter = new ReminderSettingsAdapter(this, this);
        // Fixes the list at five rows; the adapter decides what each row shows.
        adapter.setCount(5);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReminderItemClickListener(this));
    }

    protected void toggleVibrate() {
        // Any stored value other than 1 counts as off, so both 0 and an unexpected 2 become 1.
        boolean checked = settings.getVibrate() == 1;
        checked = !checked;
        settings.setVibrate(checked ? 1 : 0);
    }

    protected void refreshList() {
        // Rows read settings when drawn, so this must follow each change for the list to show it.
        ReminderSettingsAdapter adapter = (ReminderSettingsAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    protected void toggleEnabled() {
        boolean newState = settings.getTurnOn() == 1;
        newState = !newState;
        settings.setTurnOn(newState ? 1 : 0);
    }

    private void setDefaultRingtone() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (uri != null) {
            String uriStr = uri.toString();
            settings.setRingtonePath(uriStr);
        }
    }

    final void pickRingtone() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(settings.getRingtonePath()));
        // Request code 1; the chosen tone comes back through onActivityResult.
        startActivityForResult(intent, 1);
    }

    private AlarmSettings loadSettings() {
        WorkoutDatabase database = WorkoutDatabase.getInstance();
        AlarmSettings settings = database.loadAlarmSettings(this);
        return settings;
    }

    final void showNumberDialog() {
        SetNumberDialog dialog = new SetNumberDialog();
        dialog.configure(getString(R.string.number_input_title), 1, 365, 10);
        dialog.setOnNumberSetListener(new ReminderDaysSetListener(this));
        dialog.show(getSupportFragmentManager(), "DialogFragment");
    }

    private void saveSettings() {
        // An enabled alarm still carrying the '#' marker is not saved at all: the user gets a
        // toast and the database keeps its previous values. A disabled alarm is saved even without
        // a ringtone.
        if (settings.getTurnOn() == 1 && "#".equals(settings.getRingtonePath())) {
            Toast.makeText(this, R.string.plz_choose_a_ringtone, Toast.LENGTH_LONG).show();
        } else {
            WorkoutDatabase.getInstance().saveAlarmSettings(this, settings);
            // Scheduling is requested only when the alarm is on; saving it as off stores the flag
            // and nothing else happens in this class.
            if (settings.getTurnOn() == 1) {
                TimeFormatter.getInstance().scheduleReminder(this);
            }
        }
    }

    private void openOptions() {
        // Finishing first makes the following onPause see isFinishing and save the settings.
        finish();
        Intent intent = new Intent(this, OptionsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked, so any successful result is read as a ringtone pick;
        // pickRingtone is the only caller of startActivityForResult here.
        if (resultCode == RESULT_OK) {
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                String uriStr = uri.toString();
                settings.setRingtonePath(uriStr);
            } else {
                // A null picked URI means the user chose silence; the empty path is what
                // getRingtoneTitle shows as Silent, and saveSettings accepts it.
                settings.setRingtonePath("");
            }
            refreshList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openOptions();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreenView(this, "ReminderSettings");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving is tied to finishing, so pausing without closing the screen, such as leaving the
        // app, writes nothing.
        if (!viewFailed) {
            if (isFinishing()) {
                saveSettings();
            }
        }
    }

    final void showTimePicker() {
        TimePickerDialog.OnTimeSetListener listener = new ReminderTimeListener(this);
        // Opens in 24-hour mode at the stored hours and minutes; ReminderTimeListener receives the
        // chosen time.
        TimePickerDialog dialog = new TimePickerDialog(this, listener, settings.getHours(), settings.getMinutes(),
                true);
        showDialog(dialog);
    }

    final String getRingtoneTitle() {
        String ringtoneLabel;
        // Three outcomes: an empty path gives Silent, a path RingtoneManager cannot resolve also
        // gives Silent, and a ringtone without a title gives an empty label.
        if ("".equals(settings.getRingtonePath())) {
            ringtoneLabel = "Silent";
        } else {
            Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(settings.getRingtonePath()));
            if (ringtone != null) {
                ringtoneLabel = ringtone.getTitle(this);
                if (ringtoneLabel == null) {
                    ringtoneLabel = "";
                }
            } else {
                ringtoneLabel = "Silent";
            }
        }
        return ringtoneLabel;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            openOptions();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
