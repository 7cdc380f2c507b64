/*
 * Callback for the weight and height dialog's unit changes, confirm and cancel.
 */
package com.zj.ui.resultpage.dialog;

public interface WeightHeightCallback {
    void onHeightUnitChanged(int unit);

    void onUnitChanged(int unit);

    void onConfirm(double weight, double height);

    void onWeightHeightCancel();
}
