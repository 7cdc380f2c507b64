/*
 * Handles the weight and height dialog's cancel click: it notifies the callback if one is set,
 * logs an analytics event, then dismisses the dialog whether or not a callback exists.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class WeightHeightCancelListener implements View.OnClickListener {
    final InputWeightHeightDialog dialog;

    WeightHeightCancelListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onWeightHeightCancel();

        }
        AnalyticsTracker.sendEvent(dialog.activity, "身高体重输入对话框", "点击CANCEL", "");

        dialog.dismissSafely();
    }
}
