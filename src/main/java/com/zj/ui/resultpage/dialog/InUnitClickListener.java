/*
 * Switches the height input to feet and inches, and sends an analytics event on every click, even
 * when the input is already in that unit.
 */
package com.zj.ui.resultpage.dialog;

import android.util.Log;
import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class InUnitClickListener  implements View.OnClickListener{
    final InputWeightHeightDialog dialog;

    InUnitClickListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.e("----unit---",dialog.heightUnit+"");

        if (dialog.heightUnit != 3) {
            // Captured under the old unit, then redrawn as feet and inches by updateHeightViews.
            double h = dialog.getHeightCm();
            dialog.heightUnit = 3;
            dialog.callback.onHeightUnitChanged(dialog.heightUnit);
            dialog.updateUnitHighlights();
            dialog.updateHeightViews(h);
        }
        AnalyticsTracker.sendEvent(dialog.activity, "身高体重输入对话框", "切换身高单位", "IN");
    }
}
