/*
 * Limits key input in the picker's text field to NumberPicker.digits and reports a numeric input
 * type. It also rejects any edit whose resulting text parses above picker.maxValue.
 */
package pushup.workout.pushups;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

class NumberPickerKeyListener extends NumberKeyListener {
    final NumberPicker picker;

    NumberPickerKeyListener(NumberPicker host) {
        picker = host;
    }

    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    protected char[] getAcceptedChars() {
        return NumberPicker.digits;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        // A null from NumberKeyListener.filter means the source is accepted unchanged, so the raw
        // range from start to end is used.
        if (filtered == null) {
            filtered = source.subSequence(start, end);
        }
        String result = String.valueOf(dest.subSequence(0, dstart)) + filtered + dest.subSequence(dend, dest.length());
        // An empty result, such as after deleting every digit, is allowed without parsing.
        if ("".equals(result)) {
            return result;
        }
        // With maxValue 50, typing "9" after "4" gives "49", which is kept; typing "1" after "5"
        // gives "51", which returns an empty string and drops the key.
        return NumberPicker.parseValue(picker, result) > picker.maxValue ? "" : filtered;
    }
}
