/*
 * Keeps the dialog's value in step with typed text: each edit is parsed, clamped to the dialog's
 * range and stored as currentValue.
 */
package pushup.workout.pushups.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {

    final SetNumberDialog dialog;

    NumberTextWatcher(SetNumberDialog dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text throws and is ignored, so currentValue keeps its last good
            // value.
            int val = Integer.parseInt(s.toString());
            // Rewriting the field runs this watcher again on the new text; with max 100, typing
            // 250 becomes 100.
            if (val > dialog.maxValue) {
                val = dialog.maxValue;
                s.clear();
                s.append(String.valueOf(val));
            }
            if (val < dialog.minValue) {
                val = dialog.minValue;
                // An entry shorter than the minimum may still grow into range, so it stays.
                if (s.length() >= String.valueOf(val).length()) {
                    s.clear();
                    s.append(String.valueOf(val));
                }
            }
            dialog.currentValue = val;
        } catch (NumberFormatException e) {
        }
    }
}
