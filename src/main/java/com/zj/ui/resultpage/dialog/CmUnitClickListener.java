/*
 * Switches the height input to centimeters, and sends an analytics event on every click, even when
 * the input is already in centimeters.
 */
package com.zj.ui.resultpage.dialog;

import android.util.Log;
import android.view.View;

import com.zj.ui.resultpage.util.AnalyticsTracker;

class CmUnitClickListener  implements View.OnClickListener{

    final InputWeightHeightDialog dialog;

    CmUnitClickListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        Log.e("----unit---",dialog.heightUnit+"");
        if (dialog.heightUnit != 0) {
            // Read before the unit changes, because getHeightCm parses the fields shown under the
            // old unit.
            double h = dialog.getHeightCm();
            dialog.heightUnit = 0;
            dialog.callback.onHeightUnitChanged(dialog.heightUnit);
            dialog.updateUnitHighlights();
            dialog.updateHeightViews(h);
        }
        AnalyticsTracker.sendEvent(dialog.activity, "身高体重输入对话框", "切换身高单位", "CM");
    }
}
