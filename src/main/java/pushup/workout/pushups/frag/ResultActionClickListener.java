/*
 * Next-button handler that forwards the click to the fragment's activity when that activity
 * implements ResultActionListener; otherwise the click does nothing.
 */
package pushup.workout.pushups.frag;

import android.view.View;

class ResultActionClickListener implements View.OnClickListener {

    final ResultFragment fragment;
    ResultActionClickListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity != null && fragment.activity instanceof ResultActionListener) {
            ((ResultActionListener) fragment.activity).onAction();
        }
    }
}
