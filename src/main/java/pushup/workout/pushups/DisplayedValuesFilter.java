/*
 * Filters text typed into the picker's field. When the picker has displayedValues, the edit is
 * kept only if the resulting text, ignoring case, is a prefix of some displayed value. Without
 * displayedValues, the picker's numberFilter decides.
 */
package pushup.workout.pushups;

import android.text.InputFilter;
import android.text.Spanned;

class DisplayedValuesFilter implements InputFilter {
    final NumberPicker picker;

    DisplayedValuesFilter(NumberPicker host) {
        picker = host;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result;
        if (this.picker.displayedValues != null) {
            result = String.valueOf(source.subSequence(start, end));
            // Builds the text as it would read after the edit. For example, dest "Mo" with dstart
            // = dend = 2 and source "n" gives "Mon".
            String destResult = String.valueOf(dest.subSequence(0, dstart)) + result + dest.subSequence(dend, dest.length());
            String lowerCaseText = destResult.toLowerCase();
            // only accept input that is the beginning of one of the displayed values
            for (String val : this.picker.displayedValues) {
                if (val.toLowerCase().startsWith(lowerCaseText)) {
                    return result;
                }
            }
            // Returning an empty string drops the inserted characters.
            return "";
        }
        result = this.picker.numberFilter.filter(source, start, end, dest, dstart, dend);
        return result;
    }
}
