/*
 * Shows a screen with a button and a text view whose taps go to OpenDialogListener and
 * TextClickListener, along with a toolbar, a continue menu item and showNewRecordDialog, which
 * displays the new-record layout as a dialog.
 */
package pushup.workout.pushups;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class TestDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_dialog);

        findViewById(R.id.button).setOnClickListener(new OpenDialogListener(this));
        findViewById(R.id.text).setOnClickListener(new TextClickListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.statisticRecord));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Any exception thrown while showing the dialog is swallowed, so a dialog that can't be
     * displayed doesn't stop the activity.
     */
    public void showNewRecordDialog() {
        Dialog recordDialog = new Dialog(this, R.style.dialog);
        recordDialog.setContentView(R.layout.newrecord);

        try {
            recordDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_continue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The continue item is consumed here with no further action; other items go to the
        // superclass.
        if (item.getItemId() == R.id.menu_continue) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
