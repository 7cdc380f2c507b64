/*
 * Sets up a result page, built on BaseResultFragment, for a finished push-up count. It hides most
 * of the base layout's sections, reads the count and flags from the arguments, and derives
 * calories from the count. It also picks which share action the share button runs. The next button
 * forwards to the activity through ResultActionClickListener, and the base class reads the
 * calories through getCalories.
 */
package pushup.workout.pushups.frag;

import android.graphics.Color;
import android.view.View;

import com.zj.ui.resultpage.frag.BaseResultFragment;
import com.zj.ui.resultpage.util.AnalyticsTracker;

import java.math.BigDecimal;

import pushup.workout.pushups.R;

public class ResultFragment extends BaseResultFragment {

    int number = 0;
    private float calories = 0;

    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    @Override
    protected void refreshUi() {

    }

    @Override
    protected void initViewState() {
        congratulationsTitle.setVisibility(View.GONE);
        tryItAgainButton.setVisibility(View.GONE);
        workoutInfoLayout.setVisibility(View.GONE);
        bmiLayout.setVisibility(View.GONE);
        fitInfoView.setVisibility(View.GONE);
        feelLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initDataState() {
        AnalyticsTracker.setTrackingId("UA-XXXXXXXX-X");

        if (getArguments() != null) {

            // With no count in the arguments this is 0, which gives 0 calories.
            number = getArguments().getInt("number", 0);
            calories = toCalories(number);


            // The congratulations block shows only when the arguments mark a new record.
            if (getArguments().getBoolean("newRecord", false)) {
                congratulationsLayout.setVisibility(View.VISIBLE);
            } else {
                congratulationsLayout.setVisibility(View.GONE);
            }


            // Task results hide the next button and share the task; other results share the count
            // and set the record text.
            if (getArguments().getBoolean("task", false)) {
                nextButton.setVisibility(View.GONE);
                shareButton.setOnClickListener(new ResultSecondaryClickListener(this));

            } else {
                congratulationsContent.setText(activity.getString(R.string.newRecord_text));
                shareButton.setOnClickListener(new ResultPrimaryClickListener(this));
            }
        }
    }

    /**
     * Rounds 0.18 per push-up to two decimals, half-up, then scales by 1000. For example, 25
     * push-ups give 4.5, so 4.50, then 4500. Going through the string keeps the float's short
     * decimal form rather than its exact binary expansion.
     */
    private float toCalories(int number) {
        String text=0.18f*number+"";
        BigDecimal rounded = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP);
       return rounded.floatValue()*1000;
    }

    @Override
    protected String getScreenName() {
        return "结果页";
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void refreshStats() {

    }

    @Override
    protected double getCalories() {
        // Returns the value computed by toCalories from the count.
        return calories;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        // Runs after the base class binding, so these colours and the next-button handler override
        // whatever it set.
        shareButton.setTextColor(activity.getResources().getColor(R.color.blue));
        nextButton.setOnClickListener(new ResultActionClickListener(this));
        resultView.setBackgroundColor(Color.parseColor("#424242"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_result_no_scrollview;
    }

}
