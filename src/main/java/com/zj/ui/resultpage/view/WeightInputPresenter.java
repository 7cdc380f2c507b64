/*
 * Drives the weight section of the calories screen: it binds the views, holds the weight in pounds
 * and the height in centimeters, and shows the weight in pounds or kilograms according to
 * unitMode. bind must run before anything else, since every other method uses the views it looks
 * up, and the listener classes in this package read and write its package-visible fields directly.
 * Weight typed into the field or confirmed in the dialog flows through readWeight or onConfirm
 * into computeBmi, which feeds the BMIView and decides when its panel appears. Units, the last
 * weight, the last height and the panel flag are saved through PrefsStore.
 */
package com.zj.ui.resultpage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.ui.resultpage.ResDrawable;
import com.zj.ui.resultpage.ResId;
import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.dialog.InputWeightHeightDialog;
import com.zj.ui.resultpage.dialog.WeightHeightCallback;
import com.zj.ui.resultpage.util.PrefsStore;
import com.zj.ui.resultpage.util.UnitConverter;

/**
 * 卡路里页面体重相关的默认持有类
 */

public class WeightInputPresenter implements WeightHeightCallback {

    /**
     * Whether the user wants the BMI panel open; BmiTitleClickListener toggles it and saves it.
     */
    boolean bmiExpanded = true;
    /**
     * 0 shows the weight in pounds and 1 in kilograms; resetUnitHighlight and unitLabel rely on
     * these two values.
     */
    int unitMode = 0;
    /**
     * 体重
     */
    private double weightValue = 0;
    /**
     * 身高
     */
    private double heightValue = 0;
    /**
     * 身高单位
     */
    private int heightUnit = 0;
    /**
     * Cleared by release; the methods here dereference it, so none of them should run afterwards.
     */
    Activity activity;
    /**
     * Holds the number together with its unit label; readWeight parses it back into pounds.
     */
    EditText weightEdit;
    private TextView caloriesText;
    private TextView congratulationsTitle;
    private TextView congratulationsContent;
    private RelativeLayout kgLayout;
    private TextView kgText;
    private RelativeLayout lbLayout;
    private TextView lbText;
    private TextView bmiSwitch;
    private LinearLayout bmiViewLayout;
    private BMIView bmiView;
    private View bmiEditView;
    /**
     * Last computed BMI, unrounded; 0 when the weight or the height is missing.
     */
    private double bmiValue;
    private TextView heightHintText;


    public WeightInputPresenter(Activity activity){
        this.activity=activity;
    }

    /**
     * The order matters: the later steps use the fields that findViews fills, and bindEditActions
     * sets the unit highlight after setupViews has loaded unitMode.
     */
    public void bind() {
        findViews();
        setupViews();
        bindEditActions();
    }
    public void release() {
        activity=null;
    }

    /**
     * Called as the screen is left: closes the keyboard and keeps the typed weight, within range.
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(weightEdit.getWindowToken(), 0);
        weightValue = readWeight();
        // Zero, which stands for an empty or unparsable field, is not saved, so the last stored
        // weight is kept.
        if (Double.compare(weightValue, 0.0) > 0) {
            PrefsStore.setLastInputWeight(activity, (float) weightValue);
        }
        // The range check runs after saving, so an out-of-range value is stored first and then
        // replaced by its clamped value.
        applyWeightRange();
    }

    /**
     * 修复体重范围
     */
    public void applyWeightRange() {
        // 体重以磅计，限制在 44.09 ~ 2200 之间
        double currentWeight = readWeight();
        // Nothing is done for an empty field or for a value already within the range.
        if (Double.compare(currentWeight, 0.0) <= 0) return;
        if (Double.compare(currentWeight, 44.09) >= 0
                && Double.compare(currentWeight, 2200.0) <= 0) return;
        // 30 becomes 44.09 and 2500 becomes 2200; the text field itself is not rewritten here.
        double resetWeight = currentWeight;
        if (Double.compare(currentWeight, 44.09) < 0) {
            resetWeight = 44.09;
        }
        if (Double.compare(resetWeight, 2200.0) > 0) {
            resetWeight = 2200.0;
        }
        PrefsStore.setLastInputWeight(activity,(float) resetWeight);
        // weightValue is read back from the store, so it carries the float precision used there.
        weightValue = PrefsStore.getLastInputWeight(activity);
    }

    /**
     * 控件绑定
     */
    public void findViews() {
        caloriesText =  activity.findViewById(ResId.tv_calories);
        congratulationsTitle =  activity.findViewById(ResId.congratulations_title);
        congratulationsContent =  activity.findViewById(ResId.congratulations_content);
        weightEdit =  activity.findViewById(ResId.weight);
        kgLayout =  activity.findViewById(ResId.weight_unit_kg_layout);
        kgText =  activity.findViewById(ResId.weight_unit_kg);
        lbLayout =  activity.findViewById(ResId.weight_unit_lb_layout);
        lbText =  activity.findViewById(ResId.weight_unit_lb);
        bmiSwitch =  activity.findViewById(ResId.bmi_switch);
        bmiViewLayout =  activity.findViewById(ResId.bmi_view_layout);
        // The chart is created in code and appended to its container, so each call adds another
        // BMIView.
        bmiView=new BMIView(activity);
        bmiViewLayout.addView(bmiView);
        bmiEditView = activity.findViewById(ResId.bmi_edit);
        heightHintText =  activity.findViewById(ResId.input_height_hint);
    }

    /**
     * 初始化数据
     */
    private void setupViews() {
        // The stored values load before showWeight so the field starts with the last weight in the
        // saved unit.
        weightValue = PrefsStore.getLastInputWeight(activity);
        unitMode = PrefsStore.getWeightUnit(activity);
        heightValue = PrefsStore.getLastInputHeight(activity);
        heightUnit = PrefsStore.getHeightUnit(activity);
        showWeight(weightValue);
        // The text is set before this watcher is attached, so the first setText does not reach it.
        weightEdit.addTextChangedListener(new WeightTextWatcher(this));
        weightEdit.setOnTouchListener(new WeightTouchListener(this));
        weightEdit.setOnFocusChangeListener(new WeightFocusListener(this));
        kgLayout.setOnClickListener(new KgUnitClickListener(this));
        lbLayout.setOnClickListener(new LbUnitClickListener(this));
        bmiExpanded = PrefsStore.isShowBmi(activity);
        // On the first bind bmiValue is still 0 here because recalculateBmi runs below, so the
        // stored flag alone decides; computeBmi can then reopen the panel.
        if (bmiExpanded && (bmiValue == 0 || (bmiValue >= 15 && bmiValue <= 40))) {
            showBmiPanel();
        } else {
            hideBmiPanel();
        }
        bmiSwitch.setOnClickListener(new BmiTitleClickListener(this));
        // Transparent background and unit text with a red marker; these reach the chart's paints
        // the next time it is measured.
        bmiView.setViewBackGroundColor("#00000000");
        bmiView.setUnitTextColor("#00000000");
        bmiView.setRulerColor("#ffff0000");
        // Computes the BMI from the text just shown and the stored height.
        recalculateBmi();
        updateEditVisibility();
    }

    /**
     * Page name attached to every analytics event that this screen's listeners send.
     */
    final String getPageName() {
        return "CaloriesView";
    }

    /**
     * 修改身高状态
     */
    private void updateEditVisibility() {
        // Editing is offered only once a height exists; until then the height hint stands in for
        // it.
        if (isHeightEmpty()) {
            bmiEditView.setVisibility(View.GONE);
        } else {
            bmiEditView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重量展示
     * @param weight
     */
    private void showWeight(double weight) {
        // weight is in pounds; it is converted to the unit that unitMode selects and shown with
        // two decimals, a space and the unit label.
        double displayWeight = UnitConverter.normalizeWeight(weight, unitMode);
        weightEdit.setText(UnitConverter.formatDecimal(2, displayWeight) + ' ' + unitLabel(unitMode));
    }

    /**
     * 读取重量
     * @return
     */
    final double readWeight() {
        double weight;
        try {
            String input = weightEdit.getText().toString().trim();
            // Both unit labels are stripped so text in either unit parses: "150.00 " followed by
            // the pound label becomes "150.00".
            input = input.replace(activity.getString(ResString.rp_kg), "");
            input = input.replace(activity.getString(ResString.rp_lb), "");
            input = input.trim();
            // An empty field or a lone decimal point counts as 0 instead of failing to parse.
            if (input.equals("") || input.equals(".")) {
                input = "0";
            }
            weight = Double.parseDouble(input);
            // Converted from the displayed unit back to pounds, the unit the fields and the store
            // hold.
            weight = UnitConverter.denormalizeWeight(weight, unitMode);
        } catch (NumberFormatException e) {
            // Any other unparsable text also gives 0, which callers treat as no weight.
            weight = 0;
            e.printStackTrace();
        }
        return weight;
    }

    /**
     * bmi展示
     */
    final void showBmiPanel() {
        bmiSwitch.setText(activity.getString(ResString.rp_hide));
        // Without a height, the hint asking for one is shown in place of the chart.
        if (isHeightEmpty()) {
            heightHintText.setVisibility(View.VISIBLE);
            bmiViewLayout.setVisibility(View.GONE);
            bmiView.setVisibility(View.GONE);
        } else {
            heightHintText.setVisibility(View.GONE);
            bmiViewLayout.setVisibility(View.VISIBLE);
            bmiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 身高是否为空
     * @return
     */
    private boolean isHeightEmpty() {
        // Heights under 0.001, zero and negatives included, count as missing.
        return Double.compare(getHeight(), 0.001) < 0;
    }

    /**
     * bmi不展示
     */
    final void hideBmiPanel() {
        // The hint is hidden as well, so a collapsed panel leaves only the switch showing.
        bmiViewLayout.setVisibility(View.GONE);
        bmiView.setVisibility(View.GONE);
        bmiSwitch.setText(activity.getString(ResString.rp_show));
        heightHintText.setVisibility(View.GONE);
    }

    /**
     * 重量单位展示
     * @param unit
     * @return
     */
    final String unitLabel(int unit) {
        // Any value other than 0 maps to the kilogram label.
        return activity.getString(unit == 0
                ? ResString.rp_lb : ResString.rp_kg);
    }

    @Override
    public void onConfirm(double weight, double height) {
        // Zero or negative values from the dialog do not overwrite the fields or the store, and
        // the fields are what showWeight and computeBmi get.
        if (Double.compare(weight, 0.0) > 0) {
            weightValue = weight;
        }
        if (Double.compare(height, 0.0) > 0) {
            heightValue = height;
        }
        // The highlight follows the current unitMode and the keyboard closes before the field is
        // rewritten in that unit.
        resetUnitHighlight();
        showWeight(weightValue);
        computeBmi(weightValue, heightValue);
        updateEditVisibility();
        // Only positive inputs are stored, narrowed to float.
        if (Double.compare(weight, 0.0) > 0) {
            PrefsStore.setLastInputWeight(activity,(float) weight);
        }
        if (Double.compare(height, 0) > 0) {
            PrefsStore.setLastInputHeight(activity,(float) height);
        }
    }

    @Override
    public void onWeightHeightCancel() {
        resetUnitHighlight();
        // Rewrites the field from weightValue, replacing whatever text it held when the dialog
        // opened.
        showWeight(weightValue);
    }

    @Override
    public void onUnitChanged(int unit) {
        unitMode = unit;
        // Saved at once so the next setupViews starts in this unit.
        PrefsStore.setWeightUnit(activity, unit);
    }

    @Override
    public void onHeightUnitChanged(int unit) {
        heightUnit = unit;
        PrefsStore.setHeightUnit(activity, unit);
    }

    /**
     * 计算Bmi
     */
    final void recalculateBmi() {
        // Syncs weightValue with the field before computing, so later showWeight calls show the
        // typed value.
        weightValue = readWeight();
        computeBmi(weightValue, getHeight());
    }

    private void computeBmi(double weight, double height) {
        // A missing weight or height sets the BMI to 0 and redraws the chart, but leaves the
        // panel's visibility as it was.
        if (weight <= 0 || height <= 0) {
            bmiValue = 0;
            bmiView.setBMIValue(bmiValue);
        } else {
            // 2.2046226218488 is the number of pounds in a kilogram; the height arrives in
            // centimeters.
            double weightKg = weight / 2.2046226218488;
            double heightMeters = height / 100.0;
            if (heightMeters != 0) {
                // 154.32 lb is about 70.0 kg and 175 cm is 1.75 m, so 70 / 3.0625 gives about
                // 22.86, which the chart rounds to 22.9 and places in level 2.
                bmiValue = weightKg / (heightMeters * heightMeters);
                bmiView.setBMIValue(bmiValue);
            }
            // A valid result reopens the panel when the user wants it open, which also swaps the
            // height hint for the chart.
            if (bmiExpanded) {
                showBmiPanel();
            }
        }
    }

    /**
     * 重置单位
     */
    final void resetUnitHighlight() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(weightEdit.getWindowToken(), 0);
        // If the field had focus, clearing it fires WeightFocusListener, which rewrites the field
        // with its unit label.
        weightEdit.clearFocus();
        // Only 0 and 1 are handled; any other unitMode leaves both buttons as they were.
        switch (unitMode) {
            case 0: // 磅
                lbText.setTextColor(Color.parseColor("#FFFFFF"));
                lbText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                kgText.setTextColor(Color.parseColor("#979797"));
                kgText.setBackgroundResource(ResDrawable.rp_bg_unit);
                break;
            case 1: // 公斤
                kgText.setTextColor(Color.parseColor("#FFFFFF"));
                kgText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                lbText.setTextColor(Color.parseColor("#979797"));
                lbText.setBackgroundResource(ResDrawable.rp_bg_unit);
                break;
        }
    }

    /**
     * Height in centimeters; 0 until one is loaded or confirmed.
     */
    private double getHeight() {
        return heightValue;
    }

    private void bindEditActions() {
        // Runs after setupViews so the highlight matches the loaded unitMode.
        resetUnitHighlight();
        bmiEditView.setOnClickListener(new BmiEditClickListener(this));
        // fromHtml renders the markup held in the hint string.
        heightHintText.setText(Html.fromHtml(activity.getString(ResString.rp_input_height_hint)));
        heightHintText.setOnClickListener(new HeightHintClickListener(this));
    }

    final void showInputDialog() {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(weightEdit.getWindowToken(), 0);

            InputWeightHeightDialog dialog = new InputWeightHeightDialog();
            // The dialog starts from the weight unit, the weight read from the field in pounds,
            // the height unit and the height, and gets this presenter as its WeightHeightCallback.
            dialog.setInitialValuesWithLabel(unitMode, readWeight(), heightUnit, heightValue, this, activity.getString(ResString.rp_save));
            // The cast requires the activity to be an AppCompatActivity.
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "InputWeightHeightDialog");
        } catch (IllegalStateException e) {
            // If showing throws IllegalStateException, the trace is printed and no dialog appears.
            e.printStackTrace();
        }
    }

}
