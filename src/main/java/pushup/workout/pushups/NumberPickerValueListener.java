/*
 * Callback for a picker value change, given the picker along with its old and new values.
 */
package pushup.workout.pushups;

public interface NumberPickerValueListener {
    void onValueChange(NumberPicker numberPicker, int oldVal, int newVal);
}
