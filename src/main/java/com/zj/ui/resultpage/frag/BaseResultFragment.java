/*
 * Drives the workout result screen: duration, pauses, repetitions, calories, a weight field with
 * lb and kg toggles, a BMI panel and a feel-level group. onCreateView runs view binding, the
 * subclass data hook, weight setup, the subclass view hook, event binding, setupListeners and
 * refreshUi in that order, and each step relies on fields set before it. weightValue holds the
 * base weight that updateBmi treats as pounds. The field shows it converted for unitIndex (0 lb, 1
 * kg) with a suffix, and listener classes in the package edit these fields directly. Missing data
 * sends the user through InputWeightHeightDialog and then ProfileDialog, whose callbacks land
 * here.
 */
package com.zj.ui.resultpage.frag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.ui.resultpage.ResDrawable;
import com.zj.ui.resultpage.ResId;
import com.zj.ui.resultpage.ResLayout;
import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.dialog.InputWeightHeightDialog;
import com.zj.ui.resultpage.dialog.ProfileDialog;
import com.zj.ui.resultpage.dialog.ProfileCallback;
import com.zj.ui.resultpage.dialog.WeightHeightCallback;
import com.zj.ui.resultpage.util.EnergyConverter;
import com.zj.ui.resultpage.util.PrefsStore;
import com.zj.ui.resultpage.util.UnitConverter;
import com.zj.ui.resultpage.view.BMIView;

/**
 * 运动结果页Fragment基类。
 * 该类主要为子类提供通用的方法。
 * 子类使用到的属性请尽量放到该类当中。
 *
 */
public abstract class BaseResultFragment extends Fragment implements WeightHeightCallback, ProfileCallback {

    /**
     * Inflated layout root returned by onCreateView; every view below is looked up inside it.
     */
    private View rootView;
    protected TextView tagDurationText;
    protected TextView tagPauseText;
    protected TextView tagRepetitionsText;
    protected SwitchCompat itemRadioSwitch;
    private TextView durationText;
    private TextView pauseText;
    private TextView repetitionsText;
    private TextView caloriesText;
    protected Button tryItAgainButton;
    /**
     * Package-visible so the weight listener classes can read and rewrite it; its text is a
     * number, a space and the unit label, except while the touch listener has stripped the suffix.
     */
    EditText weightInput;
    private RelativeLayout weightUnitKgLayout;
    private TextView weightUnitKgText;
    private RelativeLayout weightUnitLbLayout;
    private TextView weightUnitLbText;
    private TextView bmiSwitchText;
    private LinearLayout bmiViewLayout;
    private BMIView bmiView;
    /**
     * Last computed BMI; 0 means weight or height was not positive, and initWeightInput accepts 0
     * when deciding whether to show the panel.
     */
    private double bmiValue;
    private RadioButton feelLevel0Button;
    private RadioButton feelLevel1Button;
    private RadioButton feelLevel2Button;
    private RadioButton feelLevel3Button;
    private RadioButton feelLevel4Button;
    private View bmiEditView;
    /**
     * Public because the listener classes use it for analytics and system services; it is set in
     * onAttach and again in onCreateView.
     */
    public Activity activity;
    private TextView inputHeightHint;
    private TextView inputCaloriesHint;

    protected View fitInfoLayout;
    protected Button shareButton;
    protected Button feedbackButton;
    protected RadioGroup feelLevelGroup;
    protected Button nextButton;
    protected FrameLayout nativeAdLayout;

    protected View resultView;

    protected TextView congratulationsTitle;
    protected TextView congratulationsContent;


    protected View congratulationsLayout;

    protected View userStatsLayout;


    protected View caloriesLayout;

    protected View workoutInfoLayout;


    protected View bmiLayout;


    protected View fitInfoView;


    protected View feelLayout;

    /**
     * Whether the BMI panel is open; loaded from PrefsStore in initWeightInput, then flipped and
     * saved by BmiToggleClickListener.
     */
    boolean bmiShown = true;

    /**
     * Id of the feel-level button checked after the last click, or -1 (what
     * RadioGroup.getCheckedRadioButtonId returns when nothing is checked); FeelLevelClickListener
     * compares against it so a button can be unchecked.
     */
    int/*IdRes*/ checkedFeelLevel = -1;

    /**
     * Read by updateDurationText; bindEvents formats it after initDataState has run.
     */
    protected long durationSeconds = 0;

    protected int pauseCount = 0;
    protected int repetitionCount = 0;

    /**
     * 0 shows weights in pounds and 1 in kilograms; any other value gets the kg label from
     * getUnitLabel but no button styling from updateUnitButtons.
     */
    protected int unitIndex = 0;
    /**
     * Base weight taken from readWeightFromInput or the dialog; 0 means unknown and hides
     * calories.
     */
    protected double weightValue = 0;
    /**
     * Height that updateBmi takes as centimetres; getHeightValue returns it unless a subclass
     * overrides that method.
     */
    protected double heightValue = 0;

    protected int gender;
    /**
     * Set by onDateSelected and passed back into ProfileDialog; 0 means not set.
     */
    protected long birthdayMillis = 0;

    /**
     * Reported by onHeightUnitChanged and only handed back to InputWeightHeightDialog; nothing
     * here converts with it.
     */
    protected int heightUnit;

    /**
     * @param layoutInflater 布局控制器
     * @param viewGroup      父容器
     * @param bundle         参数对象
     * @return 当前运动结果页布局
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {
        // Taken before bindViews because BMIView construction and every string lookup need a
        // non-null activity.
        activity = getActivity();
        int layoutId = getLayoutId();
        rootView = layoutInflater.inflate(layoutId, null);
        // Views must be bound before any hook touches them, and initDataState (inside
        // initComponents) must fill weight and height before the field and BMI are drawn from
        // them.
        bindViews(rootView);
        initComponents();
        initViewState();
        bindEvents();
        setupListeners();
        // refreshUi also runs in onResume, so on first display it runs twice.
        refreshUi();
        return rootView;
    }

    /**
     * Subclasses may return another layout, but it must contain every id bindViews looks up, since
     * the views are used without null checks (bmiViewLayout.addView runs right away).
     */
    protected int getLayoutId() {
        return ResLayout.rp_fragment_result;
    }

    /**
     * @param activity 当前上下文
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored early so the reference exists before onCreateView, which overwrites it with
        // getActivity().
        this.activity = activity;
    }

    /**
     * 绑定布局控件id
     *
     * @param currentView 当前布局对象
     */
    protected void bindViews(View currentView) {

        // fitInfoView below is found by this same id, so both fields hold one view.
        fitInfoLayout = currentView.findViewById(ResId.fit_info_layout);
        durationText = (TextView) currentView.findViewById(ResId.tv_duration);
        pauseText = (TextView) currentView.findViewById(ResId.tv_pause);
        repetitionsText = (TextView) currentView.findViewById(ResId.tv_repetitions);
        caloriesText = (TextView) currentView.findViewById(ResId.tv_calories);


        tryItAgainButton = (Button) currentView.findViewById(ResId.button_try_it_again);

        weightInput = (EditText) currentView.findViewById(ResId.weight);
        weightUnitKgLayout = (RelativeLayout) currentView.findViewById(ResId.weight_unit_kg_layout);

        weightUnitKgText = (TextView) currentView.findViewById(ResId.weight_unit_kg);

        weightUnitLbLayout = (RelativeLayout) currentView.findViewById(ResId.weight_unit_lb_layout);

        weightUnitLbText = (TextView) currentView.findViewById(ResId.weight_unit_lb);
        bmiSwitchText = (TextView) currentView.findViewById(ResId.bmi_switch);

        bmiViewLayout =
                (LinearLayout) currentView.findViewById(ResId.bmi_view_layout);
        // The BMI view is built in code rather than in the layout, and a new one is added to its
        // container on each bindViews call.
        bmiView = new BMIView(activity);
        bmiViewLayout.addView(bmiView);

        nativeAdLayout = (FrameLayout) currentView.findViewById(ResId.native_ad_layout);

        shareButton = (Button) currentView.findViewById(ResId.button_share);
        feedbackButton = (Button) currentView.findViewById(ResId.button_feedback);
        feelLevelGroup = (RadioGroup) currentView.findViewById(ResId.feel_level);

        feelLevel0Button = (RadioButton) currentView.findViewById(ResId.feel_level0);
        feelLevel1Button = (RadioButton) currentView.findViewById(ResId.feel_level1);
        feelLevel2Button = (RadioButton) currentView.findViewById(ResId.feel_level2);
        feelLevel3Button = (RadioButton) currentView.findViewById(ResId.feel_level3);
        feelLevel4Button = (RadioButton) currentView.findViewById(ResId.feel_level4);
        bmiEditView = currentView.findViewById(ResId.bmi_edit);
        inputHeightHint = (TextView) currentView.findViewById(ResId.input_height_hint);
        inputCaloriesHint = (TextView) currentView.findViewById(ResId.input_calories_hint);
        nextButton = (Button) currentView.findViewById(ResId.btn_next);

        congratulationsLayout = currentView.findViewById(ResId.congratulations_layout);

        userStatsLayout = currentView.findViewById(ResId.user_stats_layout);


        caloriesLayout = currentView.findViewById(ResId.calories_layout);

        workoutInfoLayout = currentView.findViewById(ResId.workout_info_layout);


        bmiLayout = currentView.findViewById(ResId.bmi_layout);

        fitInfoView = currentView.findViewById(ResId.fit_info_layout);


        feelLayout = currentView.findViewById(ResId.feel_layout);

        congratulationsTitle = (TextView) currentView.findViewById(ResId.congratulations_title);
        congratulationsContent = (TextView) currentView.findViewById(ResId.congratulations_content);

        resultView = currentView.findViewById(ResId.result_view);


        tagDurationText = (TextView) currentView.findViewById(ResId.tv_tag_duration);
        tagPauseText = (TextView) currentView.findViewById(ResId.tv_tag_pause);
        tagRepetitionsText = (TextView) currentView.findViewById(ResId.tv_tag_repetitions);
        itemRadioSwitch = (SwitchCompat) currentView.findViewById(ResId.item_radio);
    }


    private void initComponents() {
        initDataState();
        // Runs after initDataState, so the weight shown and the BMI computed use the subclass's
        // values.
        initWeightInput();
    }

    protected void bindEvents() {
        // Fills the stats, calories and unit buttons from the values initDataState set;
        // updateUnitButtons also clears focus from the weight field.
        refreshTextFields();
        updateUnitButtons();

        bmiEditView.setOnClickListener(new BmiEditClickListener(this));
        // Html.fromHtml lets the hint strings carry markup; the edit icon and both hints all lead
        // to showWeightDialog.
        inputHeightHint.setText(Html.fromHtml(activity.getString(ResString.rp_input_height_hint)));
        inputHeightHint.setOnClickListener(new HeightHintClickListener(this));

        inputCaloriesHint.setText(Html.fromHtml(activity.getString(ResString.rp_input_calories_hint)));
        inputCaloriesHint.setOnClickListener(new CaloriesHintClickListener(this));

        // All five buttons share one listener, which works from the group's checked id rather than
        // from which button was clicked.
        feelLevel0Button.setOnClickListener(feelLevelClickListener);
        feelLevel1Button.setOnClickListener(feelLevelClickListener);
        feelLevel2Button.setOnClickListener(feelLevelClickListener);
        feelLevel3Button.setOnClickListener(feelLevelClickListener);
        feelLevel4Button.setOnClickListener(feelLevelClickListener);

    }

    /**
     * Created with the fragment instance, so it already exists when bindEvents attaches it.
     */
    private View.OnClickListener feelLevelClickListener = new FeelLevelClickListener(this);

    /**
     * Opened from the edit icon, both hints and onPrevious; the dialog gets the weight parsed from
     * the field rather than weightValue, so typing that was never confirmed is carried over.
     */
    final void showWeightDialog() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);

            InputWeightHeightDialog fragment = new InputWeightHeightDialog();
            fragment.setInitialValues(unitIndex, readWeightFromInput(), heightUnit, heightValue,
                    BaseResultFragment.this);
            // The cast requires the host to be an AppCompatActivity; a ClassCastException would
            // escape, since only IllegalStateException is caught.
            fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                    "InputWeightHeightDialog");
        } catch (IllegalStateException e) {
            // activity finished
            e.printStackTrace();
        }

    }

    /**
     * 初始化体重输入框
     */
    public void initWeightInput() {
        //根据单位设置重量
        updateWeightText(weightValue);
        // Listeners are added after the first setText, so the initial text does not reach
        // WeightTextWatcher.
        weightInput.addTextChangedListener(new WeightTextWatcher(this));
        weightInput.setOnTouchListener(new WeightTouchListener(this));
        weightInput.setOnFocusChangeListener(new WeightFocusListener(this));

        weightUnitKgLayout.setOnClickListener(new KgUnitClickListener(this));

        weightUnitLbLayout.setOnClickListener(new LbUnitClickListener(this));

        // The saved preference decides the panel; on a fresh instance bmiValue is still 0 here
        // because recalculateBmi runs below, so the 15 to 40 range only matters when the view is
        // rebuilt with an earlier value.
        bmiShown = PrefsStore.isShowBmi(activity);
        if (bmiShown && (bmiValue == 0 || (bmiValue >= 15 && bmiValue <= 40))) {
            showBmiPanel();
        } else {
            hideBmiPanel();
        }
        bmiSwitchText.setOnClickListener(new BmiToggleClickListener(this));

        // Transparent background and unit text with a red ruler, given as ARGB hex strings.
        bmiView.setViewBackGroundColor("#00000000");
        bmiView.setUnitTextColor("#00000000");
        bmiView.setRulerColor("#ffff0000");

        // Parses the text just written back into weightValue and draws the BMI from it.
        recalculateBmi();

        // Hides the edit icon while height is missing; when the panel is open the height hint
        // takes its place.
        updateHeightHintVisibility();
    }

    private void updateHeightHintVisibility() {
        if (isHeightMissing()) {
            bmiEditView.setVisibility(View.GONE);
        } else {
            bmiEditView.setVisibility(View.VISIBLE);
        }
    }

    private void updateWeightText(double weight) {
        // Converts the base weight for the current unit and writes it with two decimals, a space
        // and the label, the form that readWeightFromInput parses back.
        double weightInUnit = UnitConverter.normalizeWeight(weight, unitIndex);
        weightInput.setText(
                UnitConverter.formatDecimal(2, weightInUnit) + " " + getUnitLabel(unitIndex)
        );
    }

    /**
     * 读取输入框重量
     *
     * @return 重量值
     */
    protected double readWeightFromInput() {
        double weight = 0;
        try {
            // Both unit labels are removed whatever the current unit, so text with either suffix
            // parses.
            String weightStr = weightInput.getText().toString().trim()
                    .replace(activity.getString(ResString.rp_kg), "").replace(activity.getString(ResString.rp_lb), "").trim();
            // Empty text or a lone dot becomes 0 instead of throwing; other unparsable text is
            // caught below and also yields 0, which callers treat as no weight.
            weight =
                    UnitConverter.denormalizeWeight(Double.parseDouble(weightStr.equals("") ||
                            weightStr.equals(".") ? "0" : weightStr), unitIndex);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return weight;
    }

    final void showBmiPanel() {
        // The toggle label switches to hide even when the BMI itself stays hidden for lack of
        // height.
        bmiSwitchText.setText(activity.getString(ResString.rp_hide));
        // don't show if height not set
        if (isHeightMissing()) {
            inputHeightHint.setVisibility(View.VISIBLE);
            bmiViewLayout.setVisibility(View.GONE);
            bmiView.setVisibility(View.GONE);
        } else {
            inputHeightHint.setVisibility(View.GONE);
            bmiViewLayout.setVisibility(View.VISIBLE);
            bmiView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isHeightMissing() {
        // Heights under 0.001, including 0 and negatives, count as missing; the value is read
        // through getHeightValue so an override applies.
        return Double.compare(getHeightValue(), 0.001) < 0;
    }

    final void hideBmiPanel() {
        bmiViewLayout.setVisibility(View.GONE);
        bmiView.setVisibility(View.GONE);
        bmiSwitchText.setText(activity.getString(ResString.rp_show));
        // The height hint is hidden too, so a closed panel shows only the toggle.
        inputHeightHint.setVisibility(View.GONE);
    }

    String getUnitLabel(int unitIndex) {
        // 0 maps to the pound label and every other index to kilograms.
        return activity.getString(unitIndex == 0 ? ResString.rp_lb : ResString.rp_kg);
    }

    final void recalculateBmi() {
        // Side effect: the parsed field value replaces weightValue, which updateCalories also
        // reads.
        weightValue = readWeightFromInput();
        updateBmi(weightValue, getHeightValue());
    }


    private void updateBmi(double weightLb, double heightCm) {
        // A non-positive weight or height resets the BMI to 0 without touching panel visibility.
        if (weightLb <= 0 || heightCm <= 0) {
            bmiValue = 0;
            bmiView.setBMIValue(bmiValue);
        } else {
            // Example: 154 lb and 175 cm give 154 / 2.2046 ≈ 69.85 kg and 1.75 m, so BMI ≈ 69.85 /
            // 3.0625 ≈ 22.8.
            double weightKg = weightLb / 2.2046226218488;
            double heightMeter = heightCm / 100D;
            if (heightMeter != 0) {
                bmiValue = weightKg / (heightMeter * heightMeter);
                bmiView.setBMIValue(bmiValue);
            }
            // Re-runs the panel logic so a height that just became valid swaps the hint for the
            // BMI view.
            if (bmiShown) {
                showBmiPanel();
            }
        }
    }

    final void updateUnitButtons() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
        // Clearing focus fires WeightFocusListener, which puts the unit suffix back after editing.
        weightInput.clearFocus();
        // Only 0 and 1 are styled: the selected unit gets white text on rp_bg_unit_on and the
        // other gets grey text on rp_bg_unit.
        switch (unitIndex) {
            case 0:
                weightUnitLbText.setTextColor(Color.parseColor("#FFFFFF"));
                weightUnitLbText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                weightUnitKgText.setTextColor(Color.parseColor("#979797"));
                weightUnitKgText.setBackgroundResource(ResDrawable.rp_bg_unit);
                break;
            case 1:
                weightUnitKgText.setTextColor(Color.parseColor("#FFFFFF"));
                weightUnitKgText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                weightUnitLbText.setTextColor(Color.parseColor("#979797"));
                weightUnitLbText.setBackgroundResource(ResDrawable.rp_bg_unit);
                break;
        }
    }

    private void refreshTextFields() {
        repetitionsText.setText(String.valueOf(repetitionCount));
        pauseText.setText(String.valueOf(pauseCount));
        updateDurationText();
        updateCalories();
        // refreshStats runs last, after the base texts are set.
        refreshStats();
    }

    private void updateDurationText() {
        // Example: 125 seconds gives 2 and 5, shown as 02:05; minutes are not split into hours, so
        // 6000 seconds shows as 100:00.
        long min = durationSeconds / 60;
        long second = durationSeconds % 60;
        durationText.setText(String.format("%02d", min) + ":" + String.format("%02d", second));
    }

    protected void updateCalories() {
        // Calories are shown only when both a birthday and a weight exist; otherwise a hint
        // invites the user to enter them.
        if (birthdayMillis == 0 || weightValue == 0D) {
            caloriesText.setVisibility(View.GONE);
            inputCaloriesHint.setVisibility(View.VISIBLE);
        } else {
            inputCaloriesHint.setVisibility(View.GONE);
            caloriesText.setVisibility(View.VISIBLE);
            // Calories come from the subclass; the string takes the kJ value first and then kcal
            // as format arguments.
            double kCals = getCalories();
            String caloriesStr = activity.getString(ResString.rp_calories_burned,
                    EnergyConverter.kcalToKj(kCals), kCals);
            caloriesText.setText(caloriesStr);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes subclass content each time the fragment returns to the foreground.
        refreshUi();
    }


    /**
     * 体重身高输入回调
     *
     * @param weight 体重
     * @param height 身高
     */
    @Override
    public void onConfirm(double weight, double height) {

        if (Double.compare(weight, 0.0) > 0) {
            weightValue = weight;
        }
        if (Double.compare(height, 0.0) > 0) {
            heightValue = height;
        }
        // Redraws the unit buttons first, so the text below uses the unitIndex last reported
        // through onUnitChanged; this also clears the field's focus.
        updateUnitButtons();
        // The guarded fields are shown, so a zero from the dialog leaves the weight and BMI as
        // they were.
        updateWeightText(weightValue);
        updateBmi(weightValue, heightValue);
        // Chains straight to the profile dialog; calories are not refreshed here but in
        // onDateSelected or onCancel.
        showProfileDialog();
        updateHeightHintVisibility();
    }

    @Override
    public void onPrevious() {
        // Going back reopens the weight and height dialog, seeded from the current field text.
        showWeightDialog();
    }

    @Override
    public void onCancel() {
        // Refreshes calories with whatever weight and birthday are already stored.
        updateCalories();
    }

    /**
     * Seeds the dialog with the stored gender and birthday; like showWeightDialog, it needs an
     * AppCompatActivity host and swallows IllegalStateException.
     */
    private void showProfileDialog() {
        try {
            ProfileDialog fragment = new ProfileDialog();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);

            fragment.setProfile(gender, birthdayMillis, BaseResultFragment
                    .this);
            // The fragment is set both as callback and as target fragment.
            fragment.setTargetFragment(BaseResultFragment.this, 0);
            fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                    "ProfileDialog");
        } catch (IllegalStateException e) {
            // activity finished
            e.printStackTrace();
        }
    }

    /**
     * 子类实现各自不同的逻辑
     */
    protected abstract void initViewState();

    /**
     * 子类实现各自不同的逻辑
     */
    protected abstract void initDataState();

    /**
     * 屏幕名字
     *
     * @return 屏幕名字
     */
    protected abstract String getScreenName();

    /**
     * 初始化统计控件
     */
    protected abstract void refreshStats();

    /**
     * 消耗的卡路里
     */
    protected abstract double getCalories();

    /**
     * 设置监听
     */
    protected abstract void setupListeners();

    /**
     * 刷新界面
     */
    protected abstract void refreshUi();

    @Override
    public void onWeightHeightCancel() {
        // Restyles the buttons and rewrites the field from its own parsed value with the current
        // unitIndex, restoring the suffix; weightValue is left unchanged.
        updateUnitButtons();
        updateWeightText(readWeightFromInput());
    }

    /**
     * 记录当前单位选择
     *
     * @param unitIndex 单位选择下标
     */
    @Override
    public void onUnitChanged(int unitIndex) {
        // Only stores the index; callers redraw the field and buttons themselves.
        this.unitIndex = unitIndex;
    }

    /**
     * 记录当前身高单位
     *
     * @param heightUnit 身高单位
     */
    @Override
    public void onHeightUnitChanged(int heightUnit) {
        // Stored only to seed the next InputWeightHeightDialog.
        this.heightUnit = heightUnit;
    }

    /**
     * 记录资料回调
     *
     * @param gender         性别
     * @param birthdayMillis 生日
     */
    @Override
    public void onDateSelected(int gender, long birthdayMillis) {
        this.gender = gender;
        this.birthdayMillis = birthdayMillis;
        // Refreshes calories right away with the new birthday and the stored weight.
        updateCalories();
    }

    protected double getHeightValue() {
        // Overridable source of height for isHeightMissing and recalculateBmi.
        return heightValue;
    }
}
