/*
 * Lets a checked feel-level button be unchecked by tapping it again: the group's checked id still
 * equals checkedFeelLevel, so clearCheck empties it and -1 is stored.
 */
package com.zj.ui.resultpage.frag;

import android.view.View;

class FeelLevelClickListener implements View.OnClickListener {

    private final BaseResultFragment fragment;

    FeelLevelClickListener(BaseResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.checkedFeelLevel == fragment.feelLevelGroup.getCheckedRadioButtonId()) {
            fragment.feelLevelGroup.clearCheck();
        }
        fragment.checkedFeelLevel = fragment.feelLevelGroup.getCheckedRadioButtonId();

    }

}
