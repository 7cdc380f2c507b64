/*
 * Builds and drives a custom rate dialog in which the user picks 1 to 5 stars and presses rate,
 * then sees a feedback panel for ratings below 4 or a store-review panel for 4 or 5. The rating
 * field holds the chosen stars, with 0 meaning none; the per-star listeners write it and call
 * updateStars to refresh the icons and the rate button. The listeners reach the shared fields
 * activity, dialogManager, feedbackSender and handler directly. After a rating is submitted,
 * RateListener sends message 1 to the handler, and finishRating then hides the main buttons, sets
 * the tip and locks the stars. showRateDialog must run first, since every other method reads
 * dialogView and the bound star views.
 */
package pushup.workout.pushups.prefs;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.pushups.ShareHelper;
import pushup.workout.pushups.R;
import pushup.workout.pushups.dialog.AppAlertDialogBuilder;

public class RateDialog
{
	/**
	 * Inflated layout; it is null until showRateDialog assigns it, and every view lookup below
	 * goes through it.
	 */
	View dialogView;
	/**
	 * Stars chosen, from 0 for none up to 5; each star listener toggles it between its own value
	 * and 0.
	 */
	int rating;
	Activity activity;
	DialogManager dialogManager;
	ShareHelper feedbackSender;
	private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;
    private ImageView star4Image;
    private ImageView star5Image;
    private LinearLayout starLayout1;
    private LinearLayout starLayout2;
    private LinearLayout starLayout3;
    private LinearLayout starLayout4;
    private LinearLayout starLayout5;
    private LinearLayout mainButtons;
	private final int initialValue = 1;
	/**
	 * Milliseconds used for the slide, the star-hiding post and the lock message; at 0 the slide
	 * has no length and both posts run as soon as the looper reaches them.
	 */
	int animDuration = 0;
	/**
	 * Created with the object, so it is bound to the looper of the constructing thread; it
	 * receives the delayed lock message and the star-hiding runnable.
	 */
	Handler handler = new RateHandler(this);

	public RateDialog(Activity activity, DialogManager dialogManager)
	{
		this.activity = activity;
		this.dialogManager = dialogManager;
		this.feedbackSender = new ShareHelper(activity);
	}

	/**
	 * Runs from RateHandler when message 1 arrives, after the chosen panel is already visible; the
	 * tip reflects the rating at that moment.
	 */
	final void finishRating()
	{
		this.mainButtons.setVisibility(View.GONE);
		updateTip();
		disableStars();
	}

	/**
	 * Logs a Show event, inflates the layout, sets the first-stage tip, binds the stars and the
	 * rate/cancel buttons, then hands the dialog to dialogManager; any exception is printed and
	 * swallowed.
	 */
	public void showRateDialog()
	{
		try
		{
			AnalyticsTracker.sendEvent(activity,"AppRate","Show","",null);
			AppAlertDialogBuilder builder = new AppAlertDialogBuilder(activity);
			AlertDialog ad = builder.create();
			dialogView = LayoutInflater.from(activity).inflate(
					pushup.workout.pushups.R.layout.dialog_rate_new, null);
			setTipText();
			// bindStarViews calls updateStars, which looks up the rate button in dialogView, so
			// the view must be assigned first.
			bindStarViews(dialogView);
			setupRateButtons(dialogView);
			ad.setView(dialogView);
			// Touches outside do not dismiss the dialog, so taps that miss it cannot end the flow.
			ad.setCanceledOnTouchOutside(false);
			dialogManager.showDialog(ad);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setTipText()
	{
		((TextView) dialogView.findViewById(R.id.rate_main_tip))
				.setText(R.string.rate_main_tip);
	}

	/**
	 * Prepares the store panel's single button; only showReviewLayout calls it, so this listener
	 * is attached only when the panel appears.
	 */
	private void setupReviewButtons(View view)
	{
		TextView rateButton = (TextView)view.findViewById(R.id.rate_review_rate);
		rateButton.setText(activity.getString(R.string.rate_on_google).toUpperCase());
		rateButton.setOnClickListener(new GooglePlayListener(this));
	}

	/**
	 * Wires the feedback panel's send and cancel buttons; only showFeedbackLayout calls it.
	 */
	private void setupFeedbackButtons(View view)
	{
		EditText feedbackText = (EditText)view.findViewById(R.id.edit_text);
		TextView sendButton = (TextView)view.findViewById(R.id.rate_feedback_send);
		TextView cancelButton = (TextView)view.findViewById(R.id.rate_feedback_cancel);
		sendButton.setText(activity.getString(R.string.send_review).toUpperCase());
		cancelButton.setText(activity.getString(R.string.cancel).toUpperCase());
		sendButton.setOnClickListener(new FeedbackSendListener(this, feedbackText));
		cancelButton.setOnClickListener(new FeedbackCancelListener(this));
	}

	/**
	 * First-stage buttons: rate submits the current stars, and cancel closes the dialog and counts
	 * a prompt.
	 */
	private void setupRateButtons(View view)
	{
		TextView rateButton = (TextView)view.findViewById(R.id.rate_rate);
		TextView cancelButton = (TextView)view.findViewById(R.id.rate_cancel);
		rateButton.setText(activity.getString(R.string.rate).toUpperCase());
		cancelButton.setText(activity.getString(R.string.cancel).toUpperCase());
		rateButton.setOnClickListener(new RateListener(this));
		cancelButton.setOnClickListener(new RateCancelListener(this));
	}

	/**
	 * Used for ratings of 4 or 5. It slides the star block left by its own width over animDuration
	 * while revealing the review panel, then hides the block after the same delay.
	 */
	final void showReviewLayout()
	{
		setupReviewButtons(dialogView);
		LinearLayout reviewLayout = (LinearLayout)dialogView.findViewById(R.id.rate_layout_review);
		RelativeLayout star_layout=(RelativeLayout)dialogView.findViewById(R.id.rate_star_layout);
		star_layout.startAnimation(createSlideAnimation());
		reviewLayout.setVisibility(View.VISIBLE);
		// The slide does not keep its end position, so without this post the block would reappear
		// in place when the animation ends.
		handler.postDelayed(new StarHideRunnable(this), animDuration);
	}

	/**
	 * Used for ratings 1 to 3; it shows the feedback panel without animation, and the stars stay
	 * visible until finishRating locks them.
	 */
	final void showFeedbackLayout()
	{
		setupFeedbackButtons(dialogView);
		((LinearLayout)dialogView.findViewById(R.id.rate_layout_feedback)).setVisibility(View.VISIBLE);
	}

	/**
	 * Caches the star images and their tap areas, shows the main buttons, draws stars for the
	 * current rating, wires one toggle listener per star and starts the finger hint.
	 */
	private void bindStarViews(View view)
	{
		this.mainButtons = ((LinearLayout)view.findViewById(R.id.rate_layout_main_buttons));
		this.mainButtons.setVisibility(View.VISIBLE);
		this.star1Image = ((ImageView)view.findViewById(R.id.rate_1_value_1));
		this.star2Image = ((ImageView)view.findViewById(R.id.rate_1_value_2));
		this.star3Image = ((ImageView)view.findViewById(R.id.rate_1_value_3));
		this.star4Image = ((ImageView)view.findViewById(R.id.rate_1_value_4));
		this.star5Image = ((ImageView)view.findViewById(R.id.rate_1_value_5));
		this.starLayout1 = ((LinearLayout)view.findViewById(R.id.star_layout_1));
		this.starLayout2 = ((LinearLayout)view.findViewById(R.id.star_layout_2));
		this.starLayout3 = ((LinearLayout)view.findViewById(R.id.star_layout_3));
		this.starLayout4 = ((LinearLayout)view.findViewById(R.id.star_layout_4));
		this.starLayout5 = ((LinearLayout)view.findViewById(R.id.star_layout_5));
		// With rating still 0, this draws every star off and disables the rate button before any
		// listener exists.
		updateStars();
		this.starLayout1.setOnClickListener(new Rating1Listener(this));
		this.starLayout2.setOnClickListener(new Rating2Listener(this));
		this.starLayout3.setOnClickListener(new Rating3Listener(this));
		this.starLayout4.setOnClickListener(new Rating4Listener(this));
		this.starLayout5.setOnClickListener(new Rating5Listener(this));
		showFinger();
	}

	/**
	 * The isShown check avoids restarting the drawable; the finger's drawable must be an
	 * AnimationDrawable or the cast throws.
	 */
	private void showFinger()
	{
		ImageView finger = (ImageView)dialogView.findViewById(R.id.rate_finger);
		if (!finger.isShown())
		{
			finger.setVisibility(View.VISIBLE);
			AnimationDrawable animation = (AnimationDrawable)finger
					.getDrawable();
			animation.start();
			finger.setOnClickListener(new FingerClickListener(this));
		}
	}

	/**
	 * Called by updateStars whenever a rating is set; the isShown check makes repeated calls do
	 * nothing.
	 */
	private void hideFinger()
	{
		ImageView finger = (ImageView)dialogView.findViewById(R.id.rate_finger);
		if (finger.isShown())
		{
			AnimationDrawable animation = (AnimationDrawable)finger
					.getDrawable();
			animation.stop();
			finger.setVisibility(View.GONE);
		}
	}

	private AnimationSet createSlideAnimation()
	{
		// Moves from x = 0 to x = -1 times the view's own width, with y unchanged; a 300 px wide
		// block ends 300 px to the left.
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		slide.setDuration(animDuration);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(slide);
		return animationSet;
	}

	/**
	 * Greys the star images and stops taps on their containers, so the rating cannot change after
	 * submission.
	 */
	private void disableStars()
	{
		this.star1Image.setEnabled(false);
		this.star2Image.setEnabled(false);
		this.star3Image.setEnabled(false);
		this.star4Image.setEnabled(false);
		this.star5Image.setEnabled(false);
		this.starLayout1.setClickable(false);
		this.starLayout2.setClickable(false);
		this.starLayout3.setClickable(false);
		this.starLayout4.setClickable(false);
		this.starLayout5.setClickable(false);
	}

	/**
	 * The first n stars for rating n get the on icon and the rest get the off icon; any value
	 * outside 1..5, including 0, draws all stars off, and rating 3, for example, lights stars one
	 * to three.
	 */
	final void updateStars()
	{
		switch (this.rating)
		{
		default:
			this.star1Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star2Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star3Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star4Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star5Image
					.setImageResource(R.drawable.ic_rate_off_new);
			break;
		case 1:
			this.star1Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star2Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star3Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star4Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star5Image
					.setImageResource(R.drawable.ic_rate_off_new);
			break;
		case 2:
			this.star1Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star2Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star3Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star4Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star5Image
					.setImageResource(R.drawable.ic_rate_off_new);
			break;
		case 3:
			this.star1Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star2Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star3Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star4Image
					.setImageResource(R.drawable.ic_rate_off_new);
			this.star5Image
					.setImageResource(R.drawable.ic_rate_off_new);
			break;
		case 4:
			this.star1Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star2Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star3Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star4Image.setImageResource(R.drawable.ic_rate_on_new);
			this.star5Image
					.setImageResource(R.drawable.ic_rate_off_new);
			break;
		case 5:
			this.star1Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star2Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star3Image
					.setImageResource(R.drawable.ic_rate_on_new);
			this.star4Image.setImageResource(R.drawable.ic_rate_on_new);
			this.star5Image.setImageResource(R.drawable.ic_rate_on_new);
		}
		TextView rateButton = (TextView)dialogView.findViewById(R.id.rate_rate);
		// The rate button is usable only with a rating, and choosing any star also stops the
		// finger hint.
		if (this.rating == 0)
		{
			rateButton.setEnabled(false);
			rateButton.setTextColor(-4342339);
		}
		else
		{
			rateButton.setEnabled(true);
			rateButton.setTextColor(-16736189);
			hideFinger();
		}
	}

	/**
	 * Replaces the prompt with a line for the rating; 4 and 5 share the same text, any other value
	 * falls back to the main message, and the color differs between no rating and a rating.
	 */
	private void updateTip()
	{
		TextView tipText = (TextView)
				dialogView.findViewById(R.id.rate_main_tip);
		switch (this.rating)
		{
		case 1:
			tipText.setText(this.activity.getString(R.string.rate_hate_it));
			break;
		case 2:
			tipText.setText(this.activity.getString(R.string.rate_dislike));
			break;
		case 3:
			tipText.setText(this.activity.getString(R.string.rate_it_is_ok));
			break;
		case 4:
			tipText.setText(this.activity.getString(R.string.rate_very_like));
			break;
		case 5:
			tipText.setText(this.activity.getString(R.string.rate_very_like));
			break;
		default:
			tipText.setText(this.activity.getString(R.string.rate_main_message));
			break;
		}
		if (this.rating == 0)
			tipText.setTextColor(-1979711488);
		else
			tipText.setTextColor(-10247887);
	}

	/**
	 * Writes a fixed access count of 10 whatever the current value.
	 */
	final void disableRatePrompt()
	{
		PreferenceStore.setAccessCount(activity, 10);
	}

	final void incrementRatePromptCount()
	{
		// Read-modify-write of the stored count, so 2 becomes 3; both cancel buttons use it.
		PreferenceStore.setAccessCount(activity, PreferenceStore.getAccessCount(activity)+1);
	}
}
