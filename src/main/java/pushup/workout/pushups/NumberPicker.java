/*
 * Implements a compound number picker that inflates increment and decrement buttons around a
 * numeric text field and keeps the chosen value in current, bounded by minValue and maxValue. The
 * bounds are 1 to 365 unless subclasses change them. Button clicks step the value through
 * setValue, which wraps at the ends, notifies the listener and rewrites the text. Typed text is
 * committed through commitInput when the field loses focus or before a button step. Long presses
 * set the incrementing or decrementing flag and post repeatRunnable to handler, and
 * NumberPickerButton clears those flags on release through stopIncrement and stopDecrement.
 */
package pushup.workout.pushups;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A widget for picking a number with increment and decrement buttons
 * and an editable text field.
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {

    public static final IntFormatter defaultFormatter = new PaddedIntFormatter();
    /**
     * Created in the constructor on the thread that builds the view, so repeatRunnable posted to
     * it runs on that thread's looper.
     */
    final Handler handler;
    final InputFilter numberFilter;
    /**
     * current is the value on screen; previous holds the value before the latest change and is
     * passed with current to the change listener.
     */
    protected int current;
    protected int previous;
    /**
     * Set by onLongClick and cleared by stopIncrement and stopDecrement; they are package-visible
     * so helpers in this package can read them.
     */
    boolean incrementing;
    boolean decrementing;
    long speed = 300;
    /**
     * Optional labels; when non-null, entry i stands for value minValue + i, so updateView needs
     * maxValue - minValue + 1 entries to index it.
     */
    String[] displayedValues;
    protected int minValue;
    protected int maxValue;
    static final char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private NumberPickerButton incrementButton;
    private NumberPickerButton decrementButton;
    private final EditText input;
    private final Runnable repeatRunnable = new PickerRepeater(this);

    /**
     * Static bridge that lets same-package helper classes reach the private parseValue.
     */
    static int parseValue(NumberPicker picker, String s) {
        return picker.parseValue(s);
    }
    private IntFormatter formatter;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this with true makes the inflated children part of this layout, so the
        // findViewById calls below find the buttons and the field.
        inflater.inflate(R.layout.number_picker, this, true);
        handler = new Handler();
        InputFilter inputFilter = new DisplayedValuesFilter(this);
        numberFilter = new NumberPickerKeyListener(this);


        incrementButton = (NumberPickerButton) findViewById(R.id.increment);
        incrementButton.setOnClickListener(this);
        incrementButton.setOnLongClickListener(this);
        // Each button gets a back reference so it can stop the repeat when it is released.
        incrementButton.setNumberPicker(this);

        decrementButton = (NumberPickerButton) findViewById(R.id.decrement);
        decrementButton.setOnClickListener(this);
        decrementButton.setOnLongClickListener(this);
        decrementButton.setNumberPicker(this);
        input = (EditText) findViewById(R.id.timepicker_input);
        input.setOnFocusChangeListener(this);
        input.setFilters(new InputFilter[]{inputFilter});
        input.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // The children were inflated enabled, so a picker created disabled pushes that state down
        // to the buttons and the field through the override below.
        if (!isEnabled()) {
            setEnabled(false);
        }

        // Defaults are applied last; current starts at 0, below this range, until setValue or
        // setCurrent assigns it.
        minValue = 1;
        maxValue = 365;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passing the state to every child makes a disabled picker reject button presses and
        // typing as well.
        super.setEnabled(enabled);
        incrementButton.setEnabled(enabled);
        decrementButton.setEnabled(enabled);
        input.setEnabled(enabled);
    }

    public void setOnChangeListener(NumberPickerValueListener listener) {
        changeListener = listener;
    }
    private NumberPickerValueListener changeListener;

    public void setFormatter(IntFormatter formatter) {
        this.formatter = formatter;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public void onClick(View v) {

        /* Pull any typed value from the text field before stepping. */
        commitInput(input);

        // Focus goes to the field on a click, so a later focus loss commits whatever is typed
        // next.
        if (!input.hasFocus()) {
            input.requestFocus();
        }

        if (R.id.increment == v.getId()) {
            // Stepping goes through setValue, so with the default range 365 + 1 wraps to 1 and 1 -
            // 1 wraps to 365.
            setValue(current + 1);
        } else if (R.id.decrement == v.getId()) {
            setValue(current - 1);
        }
    }

    private String formatNumber(int value) {
        return (formatter != null) ? formatter.format(value) : String.valueOf(value);
    }

    protected void setValue(int current) {
        // Out-of-range values wrap to the opposite bound rather than clamping: with 1..365, 366
        // becomes 1 and 0 becomes 365. The listener fires even when the value did not change.
        if (current > maxValue) {
            current = minValue;
        } else if (current < minValue) {
            current = maxValue;
        }
        this.previous = this.current;
        this.current = current;
        notifyChange();
        updateView();
    }

    protected void notifyChange() {
        if (this.changeListener != null) {
            changeListener.onValueChange(this, previous, current);
        }
    }

    protected void updateView() {
        /* If we don't have displayed values then use the
         * current number else find the correct value in the
         * displayed values for the current number.
         */
        if (displayedValues == null) {
            input.setText(formatNumber(current));
        } else {
            // Example: with minValue 1 and current 3 the field shows displayedValues[2].
            input.setText(displayedValues[current - minValue]);
        }
        // Puts the cursor after the last character so further typing appends.
        input.setSelection(input.getText().length());

    }

    private void setValueFromText(CharSequence text) {
        // Values outside minValue..maxValue are dropped, and updateView then rewrites the text
        // from current, so typing 400 with a 365 maximum reverts the field. Unlike setValue,
        // nothing wraps and the listener fires only on a real change.
        final int newValue = parseValue(text.toString());
        if (newValue >= minValue && newValue <= maxValue) {
            if (current != newValue) {
                this.previous = current;
                this.current = newValue;
                notifyChange();
            }
        }
        updateView();
    }

    public void onFocusChange(View v, boolean hasFocus) {
        /* When focus is lost check that the text field
         * has valid values.
         */
        if (!hasFocus) {
            commitInput(v);
        }
    }

    private void commitInput(View v) {
        // The view is cast to TextView; both callers pass the input field.
        String inputString = String.valueOf(((TextView) v).getText());

        if ("".equals(inputString)) {

            // Restore to the old value as we don't allow empty values
            updateView();
        } else {

            // Check the new value and ensure it's in range
            setValueFromText(inputString);
        }
    }



    /**
     * Returning true consumes the long press, so no click is performed when the button is
     * released.
     */
    public boolean onLongClick(View v) {

        /* The text view may still have focus so clear it's focus which will
         * trigger the on focus changed and any typed values to be pulled.
         */
        input.clearFocus();

        if (R.id.increment == v.getId()) {
            incrementing = true;
            // The repeat is driven by repeatRunnable through handler and ends when the button's
            // release clears the flag.
            handler.post(repeatRunnable);
        } else if (R.id.decrement == v.getId()) {
            decrementing = true;
            handler.post(repeatRunnable);
        }
        return true;
    }
    public void stopIncrement() {
        incrementing = false;
    }

    public void stopDecrement() {
        decrementing = false;
    }

    private int parseValue(String string) {
        if (displayedValues != null) {

            // With labels, the text is matched as a case-insensitive prefix, and the first
            // matching label at index i maps back to minValue + i. If no label matches, the text
            // is tried as a number, and unparsable text gives minValue.
            String lowercase = string;
            // Search for a matching value in case-insensitive fashion
            for (int i = 0; i < displayedValues.length; i++) {
                lowercase = lowercase.toLowerCase();

                if (displayedValues[i].toLowerCase().startsWith(lowercase)) {
                    return minValue + i;
                }
            }

            try {
                return Integer.parseInt(lowercase);
            } catch (NumberFormatException e) {
                return minValue;
            }
        } else {
            // Without labels the text must be an integer; Integer.parseInt throws
            // NumberFormatException otherwise, and the field's number input type limits what can
            // be typed.
            return Integer.parseInt(string);
        }
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        // Sets the value directly, with no wrapping, no range check and no listener call, and
        // leaves previous unchanged.
        this.current = current;
        updateView();
    }
}
