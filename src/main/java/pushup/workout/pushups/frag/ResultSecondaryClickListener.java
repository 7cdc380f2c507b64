/*
 * Share handler for task results: asks ShareHelper, built on the fragment's activity, to share the
 * task without any count.
 */
package pushup.workout.pushups.frag;

import android.view.View;

import pushup.workout.pushups.ShareHelper;

class ResultSecondaryClickListener implements View.OnClickListener {

    final ResultFragment fragment;

    ResultSecondaryClickListener(ResultFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        new ShareHelper(fragment.activity).shareTask();
    }
}
