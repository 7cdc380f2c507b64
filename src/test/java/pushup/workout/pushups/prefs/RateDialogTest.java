/*
 * Checks the rating prompt that the home screen shows, which depends on the stored access count.
 * Each test sets that count, opens MainActivity, forgets the intents started during setup and
 * drives the latest dialog. Counts 3 and 6 get the star dialog, and count 4 gets no prompt. High
 * stars lead to the store and low stars to a feedback mail. Both paths leave the count at 10.
 * Under the "de" qualifier, the plain AlertDialog opens the store.
 */
package pushup.workout.pushups.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pushup.workout.pushups.MainActivity;
import pushup.workout.pushups.AppState;
import pushup.workout.pushups.R;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

	@Before
	public void setUp() throws Exception {
		// Resets the app's shared state before each test, so that one test's count and dialogs do
		// not reach the next.
		AppState.reset();
	}

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so that tests can read the intents the dialog starts from the home activity.
	 */
	private MainActivity home;

	/** Opens the home screen after the given number of workout visits. */
	private Dialog homeAfterVisits(int visits) {
		PreferenceStore.setAccessCount(app, visits);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Intents started during setup are cleared, so the next intent read is the one the dialog
		// starts.
		shadowOf(home).clearNextStartedActivities();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void thirdVisitAsksForStarsAndFourStarsOfferTheStore() {
		Dialog dialog = homeAfterVisits(3);
		assertTrue(dialog.isShowing());
		// Four stars, then rate, reveal the review layout; its button starts an ACTION_VIEW of the
		// dearuser_appurl string.
		dialog.findViewById(R.id.star_layout_4).performClick();
		dialog.findViewById(R.id.rate_rate).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.rate_layout_review).getVisibility());

		dialog.findViewById(R.id.rate_review_rate).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(app.getString(R.string.dearuser_appurl), store.getDataString());
		assertEquals(10, PreferenceStore.getAccessCount(app));
	}

	@Test
	public void lowStarsLeadToTheFeedbackForm() {
		Dialog dialog = homeAfterVisits(6);
		// Two stars lead to the feedback form; the typed text comes back as EXTRA_TEXT of the mail
		// wrapped in the chooser.
		dialog.findViewById(R.id.star_layout_2).performClick();
		dialog.findViewById(R.id.rate_rate).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.rate_layout_feedback).getVisibility());

		((EditText) dialog.findViewById(R.id.edit_text)).setText("more levels please");
		dialog.findViewById(R.id.rate_feedback_send).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("more levels please", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(10, PreferenceStore.getAccessCount(app));
	}

	@Test
	public void otherVisitsShowNoPrompt() {
		// No dialog was shown, so getLatestDialog returns null.
		assertNull(homeAfterVisits(4));
	}

	@Test
	@Config(qualifiers = "de")
	public void otherLanguagesGetTheDearUserDialogThatOpensTheStore() {
		AlertDialog dialog = (AlertDialog) homeAfterVisits(3);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the button's posted work start the store intent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.dearuser_appurl), shadowOf(home).getNextStartedActivity().getDataString());
	}
}
