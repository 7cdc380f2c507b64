/*
 * Robolectric tests that drive two result screens on the main looper: StatisticActivity as opened
 * after a practice session of 20, and ResultHostActivity holding ResultFragment. They cover entry
 * of weight and height through the dialog fragment tagged InputWeightHeightDialog, the BMI value
 * and the switch to pounds, refusal of an empty or zero height, the profile dialog that unlocks
 * calories, its state across a rotation, and ExitDialog with a promoted app. The helpers build the
 * practice screen, open the dialog, type a height in centimetres and idle the looper, so queued
 * work has run before each assertion.
 */
package com.zj.ui.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.promote.ExitDialog;
import com.cc.promote.ExitListener;
import com.cc.promote.ViewIds;
import com.cc.promote.model.PromoteInfo;
import com.cc.promote.stats.PromoteStats;
import com.zj.ui.resultpage.util.PrefsStore;
import com.zj.ui.resultpage.view.BMIView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pushup.workout.pushups.AppState;
import pushup.workout.pushups.R;
import pushup.workout.pushups.RecordType;
import pushup.workout.pushups.StatisticActivity;
import pushup.workout.pushups.WorkoutDatabase;
import pushup.workout.pushups.frag.ResultHostActivity;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

	/**
	 * Runs before every test; all tests share one process, so AppState is reset here to keep one
	 * test's state out of the next.
	 */
	@Before
	public void setUp() throws Exception {
		AppState.reset();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	/** The practice result screen as WorkoutActivity opens it, after a session of 20. */
	private StatisticActivity practiceResult() {
		// The database is opened and a practice row of 20 is inserted before the activity is
		// built, and the same 20 goes in the Count extra.
		WorkoutDatabase.getInstance().openDatabase(app);
		WorkoutDatabase.getInstance().insertRecord2DB(app, RecordType.PRACTICE, 0, 1, 0, 20, 0, System.currentTimeMillis());
		Intent intent = new Intent(app, StatisticActivity.class).putExtra("Count", 20);
		return Robolectric.buildActivity(StatisticActivity.class, intent).setup().get();
	}

	private static void idle() {
		// Runs every task queued on the main looper; fragment transactions and other posted work
		// from a click only take effect after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and returns the root of the weight and height dialog it opens. */
	private static View openWeightHeightDialog(FragmentActivity activity, View opener) {
		// DialogFragment.show commits a transaction, so the looper must idle before
		// findFragmentByTag can find the dialog.
		opener.performClick();
		idle();
		return activity.getSupportFragmentManager().findFragmentByTag("InputWeightHeightDialog").getView();
	}

	private static void confirmHeightCm(View dialog, String height) {
		// The cm unit is picked before typing so the text is read as centimetres, then btn_next
		// confirms and idle lets the result settle.
		dialog.findViewById(R.id.height_unit_cm_layout).performClick();
		((EditText) dialog.findViewById(R.id.height)).setText(height);
		dialog.findViewById(R.id.btn_next).performClick();
		idle();
	}

	@Test
	public void practiceResultShowsTheBmiOf70KgAt175CmAndSwitchesToPounds() {
		StatisticActivity activity = practiceResult();
		activity.findViewById(R.id.weight_unit_kg_layout).performClick();
		EditText weight = activity.findViewById(R.id.weight);
		weight.setText("70");
		confirmHeightCm(openWeightHeightDialog(activity, activity.findViewById(R.id.input_height_hint)), "175");

		BMIView bmi = (BMIView) ((ViewGroup) activity.findViewById(R.id.bmi_view_layout)).getChildAt(0);
		assertEquals(View.VISIBLE, bmi.getVisibility());
		// 70 / 1.75² = 70 / 3.0625 ≈ 22.86, expected as 22.9, so the view holds the BMI at one
		// decimal.
		assertEquals(22.9f, bmi.getBMIValue(), 0.001f);
		assertTrue("healthy band", bmi.getBMIValue() >= 18.5f && bmi.getBMIValue() < 25f);

		activity.findViewById(R.id.weight_unit_lb_layout).performClick();
		// 70 kg × 2.2046 ≈ 154.32, shown with two decimals and a lb suffix.
		assertEquals("154.32 lb", weight.getText().toString());
		weight.setText("200");
		// 200 lb ≈ 90.72 kg, and 90.72 / 3.0625 ≈ 29.62, so the BMI follows the text without
		// another confirm.
		assertEquals("typing recomputes the BMI", 29.6f, bmi.getBMIValue(), 0.001f);
		// the saved weight, unit and height come back on the next result screen
		assertEquals("154.32 lb", ((EditText) practiceResult().findViewById(R.id.weight)).getText().toString());
	}

	@Test
	public void anEmptyOrZeroHeightIsRefusedAndFeetTakeTheWholeInches() {
		StatisticActivity activity = practiceResult();
		View dialog = openWeightHeightDialog(activity, activity.findViewById(R.id.input_height_hint));
		// The same open dialog is confirmed once with each value; the toast queue is reset first
		// so the latest toast belongs to this attempt.
		for (String height : new String[] {"", "0"}) {
			ShadowToast.reset();
			confirmHeightCm(dialog, height);
			assertEquals(activity.getString(R.string.rp_height_invalid), ShadowToast.getTextOfLatestToast());
		}
		// A refused height leaves the dialog open and stores nothing, so the saved height is still
		// 0.
		assertTrue(dialog.isShown());
		assertEquals(0f, PrefsStore.getLastInputHeight(activity), 0f);

		// 182.8 cm is 71.97 inches.
		((EditText) dialog.findViewById(R.id.height)).setText("182.8");
		// 182.8 / 2.54 ≈ 71.97 inches, which round to 72.0 and so become 6 ft 0.0 in rather than 5
		// ft 12.0 in.
		dialog.findViewById(R.id.height_unit_in_layout).performClick();
		assertEquals("6 ft", ((EditText) dialog.findViewById(R.id.ft)).getText().toString());
		assertEquals("0.0 in", ((EditText) dialog.findViewById(R.id.in)).getText().toString());
	}

	@Test
	public void resultFragmentNextReachesItsHost() {
		Intent intent = new Intent(app, ResultHostActivity.class).putExtra("number", 10);
		ResultHostActivity host = Robolectric.buildActivity(ResultHostActivity.class, intent).setup().get();
		// The fragment's next button reaches the host through ResultActionListener.onAction, which
		// finishes the activity.
		host.findViewById(R.id.btn_next).performClick();
		assertTrue(host.isFinishing());
	}

	@Test
	public void resultFragmentAsksWeightHeightAndProfileThenShowsCalories() {
		Intent intent = new Intent(app, ResultHostActivity.class).putExtra("number", 10);
		ResultHostActivity host = Robolectric.buildActivity(ResultHostActivity.class, intent).setup().get();
		TextView calories = host.findViewById(R.id.tv_calories);
		// Calories stay hidden until weight, height and the profile have all been given.
		assertEquals(View.GONE, calories.getVisibility());

		View dialog = openWeightHeightDialog(host, host.findViewById(R.id.input_calories_hint));
		((EditText) dialog.findViewById(R.id.weight)).setText("150");
		confirmHeightCm(dialog, "175");
		// Confirming weight and height opens the profile as the latest dialog; its positive button
		// saves and shows the calories.
		AlertDialog profile = (AlertDialog) ShadowDialog.getLatestDialog();
		profile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(View.VISIBLE, calories.getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.input_calories_hint).getVisibility());
	}

	@Test
	public void theProfileDialogKeepsItsChoiceAndSavesAfterARotation() {
		Intent intent = new Intent(app, ResultHostActivity.class).putExtra("number", 10);
		ActivityController<ResultHostActivity> controller = Robolectric.buildActivity(ResultHostActivity.class, intent).setup();
		View dialog = openWeightHeightDialog(controller.get(), controller.get().findViewById(R.id.input_calories_hint));
		((EditText) dialog.findViewById(R.id.weight)).setText("150");
		confirmHeightCm(dialog, "175");
		// A gender is picked before recreate so the test can check that the choice outlives the
		// rebuild.
		ShadowDialog.getLatestDialog().findViewById(R.id.gender_male).performClick();

		// recreate tears the activity down and builds it again as a configuration change does; the
		// profile dialog is then the newly shown one.
		controller.recreate();
		idle();
		AlertDialog profile = (AlertDialog) ShadowDialog.getLatestDialog();
		// White text marks the selected gender, proving the choice was kept across the rebuild.
		assertEquals(Color.WHITE, ((TextView) profile.findViewById(R.id.gender_male)).getCurrentTextColor());
		profile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tv_calories).getVisibility());
	}

	private PromoteInfo promotedApp() {
		PromoteInfo info = new PromoteInfo();
		info.iconPath = app.getFilesDir() + "/situps.png";
		info.appName = "Sit Ups";
		info.packageName = "situps.example";
		info.marketUrl = "market://details?id=situps.example";
		info.rating = 7;
		return info;
	}

	@Test
	public void exitDialogShowsThePromotedAppAndExitReachesItsListener() {
		// Built without extras; the activity only serves as a FragmentActivity host for the
		// dialog.
		FragmentActivity activity = Robolectric.buildActivity(ResultHostActivity.class).setup().get();
		// A one-element array lets the anonymous listener record the call, since it can only
		// capture an effectively final local.
		final boolean[] exited = {false};
		ExitDialog dialog = ExitDialog.show(activity, 1, promotedApp(), new ExitListener() {
			@Override
			public void onPromoteClick(String packageName) {
			}

			@Override
			public void onExit() {
				exited[0] = true;
			}
		});
		idle();
		View root = dialog.getView();
		assertEquals("Sit Ups", ((TextView) root.findViewById(ViewIds.app_name)).getText().toString());
		// 7 half-star points: three stars and a half
		assertEquals(4, ((ViewGroup) root.findViewById(ViewIds.rate_layout)).getChildCount());

		root.findViewById(ViewIds.btn_exit).performClick();
		idle();
		assertTrue(exited[0]);
		// After exit the dialog fragment is no longer attached to the activity.
		assertFalse(dialog.isAdded());
	}

	@Test
	public void exitDialogPromoteAreaOpensTheStoreAndRecordsTheClick() {
		FragmentActivity activity = Robolectric.buildActivity(ResultHostActivity.class).setup().get();
		final String[] clicked = {null};
		ExitDialog dialog = ExitDialog.show(activity, 0, promotedApp(), new ExitListener() {
			@Override
			public void onPromoteClick(String packageName) {
				clicked[0] = packageName;
			}

			@Override
			public void onExit() {
			}
		});
		idle();
		dialog.getView().findViewById(ViewIds.promote_layout).performClick();
		assertEquals("situps.example", clicked[0]);
		// The click starts an activity whose data is the marketUrl from promotedApp.
		assertEquals("market://details?id=situps.example", shadowOf(activity).getNextStartedActivity().getDataString());
		// hasClicked is checked with the same 0 that was passed to ExitDialog.show.
		assertTrue(PromoteStats.hasClicked(activity, "situps.example", 0));
	}
}
