/*
 * Lets the user pick a training level and session from a list, scrolled to the one matching the
 * last TRAINING record. The OK menu item stores a new record for the chosen plan with no progress
 * and a matching level, then opens PlanActivity. Back or up opens PlanActivity without saving.
 */
package pushup.workout.pushups;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import java.util.Date;

import pushup.workout.pushups.prefs.PreferenceStore;

public class LevelAdjustActivity extends LanguageActivity {

    private ListView levelList;

    int selectedPosition;
    LevelListAdapter levelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.level_adjust);

        if (!viewFailed) {

            WorkoutSettings setting = WorkoutDatabase.getInstance().loadLastRecord(this, RecordType.TRAINING);
            if (setting != null) {
                int plan = setting.getRest();

                int target = setting.getTarget();

                // List positions come in blocks of nine per level: block plan / 3 % 8, plus plan %
                // 3, plus target times 3. For example, plan 5 with target 1 gives 9 + 2 + 3 = 14,
                // before mapPosition is applied.
                selectedPosition = ((plan / 3 % 8) * 9 + (plan % 3)) + target * 3;

                selectedPosition = mapPosition(selectedPosition);

            }

            levelList = (ListView) findViewById(R.id.level_list);

            levelAdapter = new LevelListAdapter(this);

            levelList.setAdapter(levelAdapter);

            levelList.setOnItemClickListener(new LevelItemClickListener(this));

            levelList.setSelection(selectedPosition);

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.level_adjust));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

    }

    /**
     * Turns selectedPosition back into a plan and a target, undoing mapPosition. Within a block of
     * nine, offset / 3 is the plan offset and offset % 3 the target; position 16 gives target 7 %
     * 3 = 1, matching the plan 5, target 1 that mapped to 16.
     */
    private void saveLevel() {

        int offset = selectedPosition % 9;

        int session = offset / 3;

        // The plan index is block times 3 plus plan offset. For example, position 16 gives
        // 7/3=2 and 1*3, so 2+3=5.
        int plan = session + selectedPosition / 9 % 8 * 3;


        int target = offset % 3;

        // The level is the sheet number, as a level test and "too hard" store it.
        PreferenceStore.setLevel(this, plan / 3 + 1);

        Date date = new Date();

        // The chosen session starts with no push-ups done.
        int progress = 0;

        WorkoutSettings setting = new WorkoutSettings();
        setting.setDay(date.getYear() + 1900);
        setting.setSet(date.getMonth() + 1);
        setting.setCount(date.getDate());
        setting.setRest(plan);
        setting.setTarget(target);
        setting.setProgress(progress);
        setting.setPlan(RecordType.TRAINING);

        WorkoutDatabase.getInstance().insertRecord(this, setting);

        openPlanActivity();

    }

    /**
     * Closes this screen and opens PlanActivity; back and up use it without saving.
     */
    protected void openPlanActivity() {

        Intent intent = new Intent(this, PlanActivity.class);
        finish();
        startActivity(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openPlanActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swaps row and column of the 3×3 grid inside each block of nine. For example, 14 has offset
     * 5, row 1 and column 2, so it becomes 9 + 6 + 1 = 16. Applying it twice returns the starting
     * position.
     */
    int mapPosition(int position) {

        int totalPosition = position;

        int offset = totalPosition % 9;

        int row = offset / 3;

        int column = offset % 3;

        totalPosition = totalPosition / 9 * 9 + column * 3 + row;

        return totalPosition;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ok, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up returns without saving, while OK saves the chosen level first.
        if (item.getItemId() == android.R.id.home) {
            openPlanActivity();
        } else if (item.getItemId() == R.id.menu_ok) {
            saveLevel();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;

    }

}
