/*
 * Share handler for non-task results: passes the fragment's push-up count to ShareHelper's
 * training share, built on the fragment's activity.
 */
package pushup.workout.pushups.frag;

import android.view.View;

import pushup.workout.pushups.ShareHelper;

class ResultPrimaryClickListener implements View.OnClickListener {
    final ResultFragment fragment;
    ResultPrimaryClickListener(ResultFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        new ShareHelper(fragment.activity).shareTraining(fragment.number);
    }
}
