/*
 * Validates weight and height when next is clicked. On success it logs an analytics event, passes
 * both values to the callback and dismisses the dialog; otherwise it shows a toast for the failing
 * field, logs the failure, and leaves the dialog open.
 */
package com.zj.ui.resultpage.dialog;

import android.view.View;
import android.widget.Toast;

import com.zj.ui.resultpage.ResString;
import com.zj.ui.resultpage.util.AnalyticsTracker;

class WeightHeightNextListener implements View.OnClickListener {
    final InputWeightHeightDialog dialog;

    WeightHeightNextListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        double weight = dialog.getWeightLb();
        // Weight passes when it is zero or below, or from 44.09 to 2200.0 inclusive, so 30 fails
        // while 0 and 2200.0 pass. Weight is checked before height, so only one toast appears.
        if (Double.compare(weight, 0) <= 0 || (Double.compare(weight, 44.09) >= 0 && Double.compare(weight, 2200.0) <= 0)) {
            double height = dialog.getHeightCm();
            // Height must be above 0 and at most 300.0; an empty or zero height is refused.
            if (Double.compare(height, 0) > 0 && Double.compare(height, 300.0) <= 0) {
                AnalyticsTracker.sendEvent(dialog.activity, "身高体重输入对话框", "点击NEXT", "成功");

                if (dialog.callback != null) {
                    dialog.callback.onConfirm(weight, height);
                }

                // The dialog is dismissed even without a callback.
                dialog.dismissSafely();
            } else {
                Toast.makeText(dialog.activity.getApplicationContext(), ResString.rp_height_invalid, Toast.LENGTH_SHORT).show();
                AnalyticsTracker.sendEvent(dialog.activity, "身高体重输入对话框", "点击NEXT", "失败" + "-" + "身高输入不合法");

            }
        } else {
            Toast.makeText(dialog.activity.getApplicationContext(), ResString.rp_weight_invalid, Toast.LENGTH_SHORT).show();
            AnalyticsTracker.sendEvent(dialog.activity, "身高体重输入对话框", "点击NEXT", "失败" + "-" + "体重输入不合法");

        }
    }
}
