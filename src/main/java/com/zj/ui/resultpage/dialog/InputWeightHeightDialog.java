/*
 * Shows a dialog for entering weight and height, with a lb/kg toggle and a cm or feet-and-inches
 * toggle. Callers pass initial values and a WeightHeightCallback before showing it. onCreateView
 * then binds the views and fills them, replacing both unit codes with those saved in PrefsStore.
 * The package-private fields are shared with separate listener classes, which read and change the
 * inputs, units and callback directly. Inputs show a number followed by a unit label; getWeightLb
 * and getHeightCm strip the labels and convert back to the units the initial values were given in.
 */
package com.zj.ui.resultpage.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.ui.resultpage.ResDrawable;
import com.zj.ui.resultpage.ResId;
import com.zj.ui.resultpage.ResLayout;
import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.ResStyle;
import com.zj.ui.resultpage.util.PrefsStore;
import com.zj.ui.resultpage.util.UnitConverter;

public class InputWeightHeightDialog extends DialogFragment {

    /**
     * Set in onAttach and used for preferences and the input method service, so it is null before
     * the fragment is attached.
     */
    Activity activity;

    /**
     * These are only defaults; setupViews overwrites both with the stored preferences.
     */
    int heightUnit = 3;
    int weightUnit = 0;
    /**
     * Height is in centimeters, as updateHeightViews expects; weight is in whatever base unit
     * normalizeWeight converts from.
     */
    private double initialHeight;
    private double initialWeight;

    EditText feetInput;
    EditText inchesInput;
    EditText heightCmInput;
    EditText weightInput;

    private RelativeLayout weightKgLayout;
    private TextView weightKgText;
    private RelativeLayout weightLbLayout;
    private TextView weightLbText;
    private LinearLayout heightCmLayout;
    private LinearLayout heightInLayout;
    private RelativeLayout heightCmUnitLayout;
    private TextView heightCmUnitText;
    private RelativeLayout heightInUnitLayout;
    private TextView heightInUnitText;
    private Button cancelButton;
    private Button nextButton;
    /**
     * The unit click listeners call this without a null check, so it must be set before those
     * layouts can be clicked.
     */
    WeightHeightCallback callback;
    /**
     * An empty value keeps the next button's text from the layout.
     */
    private String nextLabel = "";

    /**
     * Must run before the view is created, since setupViews reads these fields; the unit codes
     * given here are replaced there by the stored preferences.
     */
    public void setInitialValues(int initialWeightUnit, double initialWeight,
                                 int initialHeightUnit, double initialHeight, WeightHeightCallback callback) {
        this.weightUnit = initialWeightUnit;
        this.initialWeight = initialWeight;
        this.heightUnit = initialHeightUnit;
        this.initialHeight = initialHeight;
        this.callback = callback;
    }

    /**
     * Same as setInitialValues, plus replacement text for the next button.
     */
    public void setInitialValuesWithLabel(int initialWeightUnit, double initialWeight,
                                          int initialHeightUnit, double initialHeight, WeightHeightCallback callback, String label) {
        this.weightUnit = initialWeightUnit;
        this.initialWeight = initialWeight;
        this.heightUnit = initialHeightUnit;
        this.initialHeight = initialHeight;
        this.callback = callback;
        nextLabel = label;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResLayout.rp_dialog_input_weight_height, null);
        // bindViews must run before setupViews, which reads every bound view.
        bindViews(root);
        this.prepare();
        this.setupViews();
        this.getDialog().getWindow().setBackgroundDrawableResource(ResDrawable.rp_dialog_material_background_light);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the style must be in place before the dialog itself is created.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, ResStyle.rp_v7_alert_dialog_theme);
    }

    private void bindViews(View root) {
        cancelButton = (Button) root.findViewById(ResId.btn_cancel);
        nextButton = (Button) root.findViewById(ResId.btn_next);
        weightInput = (EditText) root.findViewById(ResId.weight);
        weightKgLayout = (RelativeLayout) root.findViewById(ResId.weight_unit_kg_layout);
        weightKgText = (TextView) root.findViewById(ResId.weight_unit_kg);
        weightLbLayout = (RelativeLayout) root.findViewById(ResId.weight_unit_lb_layout);
        weightLbText = (TextView) root.findViewById(ResId.weight_unit_lb);
        heightCmLayout = (LinearLayout) root.findViewById(ResId.height_cm_layout);
        heightCmInput = (EditText) root.findViewById(ResId.height);
        heightInLayout = (LinearLayout) root.findViewById(ResId.height_in_layout);
        feetInput = (EditText) root.findViewById(ResId.ft);
        inchesInput = (EditText) root.findViewById(ResId.in);
        heightCmUnitLayout = (RelativeLayout) root.findViewById(ResId.height_unit_cm_layout);
        heightCmUnitText = (TextView) root.findViewById(ResId.height_unit_cm);
        heightInUnitLayout = (RelativeLayout) root.findViewById(ResId.height_unit_in_layout);
        heightInUnitText = (TextView) root.findViewById(ResId.height_unit_in);
    }

    private void prepare() {

    }

    private void setupViews() {

        if (!TextUtils.isEmpty(nextLabel)) {
            nextButton.setText(nextLabel);
        }
        weightUnit = PrefsStore.getWeightUnit(activity);

        // Example with stored code 1: an initialWeight of 150 divides to 68.04 and shows as "68.04
        // kg"; with code 0 it shows as "150.00 lb".
        double init = UnitConverter.normalizeWeight(initialWeight, weightUnit);
        weightInput.setText(UnitConverter.formatDecimal(2, init) + " " + getUnitLabel(weightUnit));

        heightUnit = PrefsStore.getHeightUnit(activity);
        // Takes the height in centimeters and fills whichever height layout the stored unit
        // selects.
        updateHeightViews(initialHeight);

        weightInput.setOnTouchListener(new WeightTouchListener(this));
        weightInput.setOnFocusChangeListener(new WeightFocusListener(this));
        weightKgLayout.setOnClickListener(new KgUnitClickListener(this));
        weightLbLayout.setOnClickListener(new LbUnitClickListener(this));

        heightCmInput.setOnTouchListener(new HeightTouchListener(this));
        heightCmInput.setOnFocusChangeListener(new HeightFocusListener(this));
        feetInput.setOnTouchListener(new FeetTouchListener(this));
        feetInput.setOnFocusChangeListener(new FeetFocusListener(this));
        inchesInput.setOnTouchListener(new InchesTouchListener(this));
        inchesInput.setOnFocusChangeListener(new InchesFocusListener(this));
        heightCmUnitLayout.setOnClickListener(new CmUnitClickListener(this));
        heightInUnitLayout.setOnClickListener(new InUnitClickListener(this));

        cancelButton.setOnClickListener(new WeightHeightCancelListener(this));
        nextButton.setOnClickListener(new WeightHeightNextListener(this));
        // Runs last because it clears focus and hides the keyboard after all the listeners are
        // attached.
        this.updateUnitHighlights();
    }

    /**
     * Any exception from dismiss is printed and ignored, so callers never see one.
     */
    final void dismissSafely() {

        try {
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both layouts are reset first, so exactly one height layout is visible afterwards.
     */
    void updateHeightViews(double heightInCm) {
        heightCmLayout.setVisibility(View.VISIBLE);
        heightInLayout.setVisibility(View.GONE);

        if (heightUnit == 3) {
            heightCmLayout.setVisibility(View.GONE);
            heightInLayout.setVisibility(View.VISIBLE);

            // Example: 170 cm becomes 66.93 inches, which is split into "5 ft" and "6.9 in".
            double normalizedHeight = UnitConverter.normalizeHeight(heightInCm, heightUnit);
            Pair<Integer, Double> splitHeight = UnitConverter.splitFeetInches(normalizedHeight);
            int feet = splitHeight.first;
            double inches = splitHeight.second;
            feetInput.setText(feet + " " + getString(ResString.rp_ft));
            inchesInput.setText(inches + " " + getString(ResString.rp_in));
        } else {
            double normalizedHeight = UnitConverter.normalizeHeight(heightInCm, heightUnit);
            // Any other code formats the converted value to one decimal with the cm label.
            heightCmInput.setText(UnitConverter.formatDecimal(1, normalizedHeight) + " " + getString(ResString.rp_cm));
        }
    }

    /**
     * Parses the weight field back to the base unit; a parse failure prints the stack trace and
     * returns 0.
     */
    final double getWeightLb() {
        double result = 0;
        try {
            // Strips both unit labels, so the value parses whichever unit is showing.
            String weight = weightInput.getText().toString().trim().replace(getString(ResString.rp_kg), "").replace(getString(ResString.rp_lb), "").trim();
            // An empty field or a lone dot counts as 0 instead of failing to parse.
            if (weight.equals("") || weight.equals(".")) {
                weight = "0";
            }
            result = Double.parseDouble(weight);
            // Example with code 1: "68.04 kg" parses to 68.04 and multiplies back to about 150.0.
            result = UnitConverter.denormalizeWeight(result, weightUnit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    String getUnitLabel(int unit) {

        // Code 0 shows the lb label, and every other code shows the kg label.
        return getString(unit == 0 ? ResString.rp_lb : ResString.rp_kg);
    }

    final void updateUnitHighlights() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the weight field's window token; all the inputs sit in the same dialog window.
        imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
        // Clearing focus fires each focused field's focus listener with hasFocus false, so a field
        // being edited is reformatted before the highlights change.
        feetInput.clearFocus();
        inchesInput.clearFocus();
        heightCmInput.clearFocus();
        weightInput.clearFocus();

        // Weight code 0 highlights lb and code 1 highlights kg; any other code leaves the colors
        // unchanged.
        switch (weightUnit) {
            case 0: {
                weightLbText.setTextColor(Color.parseColor("#FFFFFF"));
                weightLbText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                weightKgText.setTextColor(Color.parseColor("#979797"));
                weightKgText.setBackgroundResource(ResDrawable.rp_bg_unit);
            }
            break;
            case 1: {
                weightKgText.setTextColor(Color.parseColor("#FFFFFF"));
                weightKgText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                weightLbText.setTextColor(Color.parseColor("#979797"));
                weightLbText.setBackgroundResource(ResDrawable.rp_bg_unit);
            }
            break;
        }

        // Codes 0 and 2 highlight the cm toggle, and codes 1 and 3 highlight the inch toggle.
        switch (heightUnit) {
            case 0:
            case 2: {
                heightCmUnitText.setTextColor(Color.parseColor("#FFFFFF"));
                heightCmUnitText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                heightInUnitText.setTextColor(Color.parseColor("#979797"));
                heightInUnitText.setBackgroundResource(ResDrawable.rp_bg_unit);
            }
            break;
            case 1:
            case 3: {
                heightInUnitText.setTextColor(Color.parseColor("#FFFFFF"));
                heightInUnitText.setBackgroundResource(ResDrawable.rp_bg_unit_on);
                heightCmUnitText.setTextColor(Color.parseColor("#979797"));
                heightCmUnitText.setBackgroundResource(ResDrawable.rp_bg_unit);
            }
            break;
        }

    }

    /**
     * Reads the visible height inputs and converts them to centimeters; any parse failure leaves
     * result at 0, so 0 is returned.
     */
    final double getHeightCm() {
        double result = 0;
        try {
            if (heightUnit == 3) {
                String ft = feetInput.getText().toString().trim().replace(getString(ResString.rp_ft), "").trim();
                if (ft.equals("") || ft.equals(".")) {
                    ft = "0";
                }
                // Feet must be a whole number: "5.5" throws here, and the whole height becomes 0.
                int feet = Integer.parseInt(ft);
                String in = inchesInput.getText().toString().trim().replace(getString(ResString.rp_in), "").trim();
                if (in.equals("") || in.equals(".")) {
                    in = "0";
                }
                double inches = Double.parseDouble(in);
                // Example: "5 ft" and "6.9 in" give 66.9 inches, which the return converts to
                // 169.926 cm.
                result = feet * 12 + inches;
            } else {
                String height = heightCmInput.getText().toString().trim().replace(getString(ResString.rp_cm), "").trim();
                if (height.equals("") || height.equals(".")) {
                    height = "0";
                }
                result = Double.parseDouble(height);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // For code 0 the centimeter value passes through unchanged.
        return UnitConverter.denormalizeHeight(result, heightUnit);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled by back or an outside touch, not on a plain dismiss;
        // the callback is optional here.
        super.onCancel(dialog);
        if (callback != null) {
            callback.onWeightHeightCancel();
        }
    }
}
