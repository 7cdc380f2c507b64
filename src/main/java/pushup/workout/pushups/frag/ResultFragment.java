package pushup.workout.pushups.frag;

import android.graphics.Color;
import android.view.View;

import com.zj.ui.resultpage.frag.BaseResultFragment;
import com.zj.ui.resultpage.util.AnalyticsTracker;

import java.math.BigDecimal;

import pushup.workout.pushups.R;

public class ResultFragment extends BaseResultFragment {

    int number = 0;
    private float distance = 0;

    public static ResultFragment initComponents() {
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

            // Missing "number" is read as 0.
            number = getArguments().getInt("number", 0);
            // Derived from number, e.g. 10 gives 0.18*10 = 1.80, rounded to 1.80, times 1000 =
            // 1800.
            distance = getUnitLabel(number);


            if (getArguments().getBoolean("newRecord", false)) {
                congratulationsLayout.setVisibility(View.VISIBLE);
            } else {
                congratulationsLayout.setVisibility(View.GONE);
            }


            // A task result hides the next button and shares through showTask, otherwise
            // showRecord is used.
            if (getArguments().getBoolean("task", false)) {
                nextButton.setVisibility(View.GONE);
                shareButton.setOnClickListener(new ResultSecondaryClickListener(this));

            } else {
                congratulationsContent.setText(activity.getString(R.string.newRecord_text));
                shareButton.setOnClickListener(new ResultPrimaryClickListener(this));
            }
        }
    }

    private float getUnitLabel(int number) {
        // Going through the float's string form rounds its printed value, e.g. 0.18*3 prints as
        // 0.54 and stays 0.54.
        String dis=0.18f*number+"";
        BigDecimal speed0 = new BigDecimal(dis).setScale(2, BigDecimal.ROUND_HALF_UP);
       return speed0.floatValue()*1000;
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
        // Returns the value computed by getUnitLabel from the count.
        return distance;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        shareButton.setTextColor(activity.getResources().getColor(R.color.blue));
        nextButton.setOnClickListener(new ResultActionClickListener(this));
        resultView.setBackgroundColor(Color.parseColor("#424242"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_result_no_scrollview;
    }

}
