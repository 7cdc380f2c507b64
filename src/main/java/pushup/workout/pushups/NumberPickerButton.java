/*
 * Extends ImageButton so that releasing it ends a long-press repeat. A touch or trackball event
 * ending in ACTION_UP or ACTION_CANCEL, or a key-up of DPAD_CENTER or ENTER, routes to onReleased.
 * onReleased calls stopIncrement or stopDecrement on the picker, depending on whether the button's
 * id is increment or decrement. Every event still goes on to the superclass, so normal click
 * handling is kept.
 */
package pushup.workout.pushups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Image button that tells its NumberPicker to stop repeating
 * increments or decrements when the button is released.
 */
public class NumberPickerButton extends ImageButton {
    private NumberPicker picker;
	public NumberPickerButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NumberPickerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPickerButton(Context context) {
		super(context);
	}

	/**
	 * Must be called before any release event arrives, because onReleased uses picker directly.
	 */
	public void setNumberPicker(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		return super.onTouchEvent(event);
	}

	public boolean onTrackballEvent(MotionEvent event) {
		handleTouch(event);
		return super.onTrackballEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			onReleased();
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void handleTouch(MotionEvent event) {
		// CANCEL counts too, so a press that is interrupted still stops the repeat.
		if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
			onReleased();
		}
	}

	private void onReleased() {
		if (R.id.increment == getId()) {
			picker.stopIncrement();
		} else if (R.id.decrement == getId()) {
			picker.stopDecrement();
		}
	}
}
