package pushup.workout.pushups;

/**
 * Keeps stepping the picker value while a step button is held down.
 */
class PickerRepeater
	implements Runnable {

	final NumberPicker picker;

	PickerRepeater(NumberPicker np) {
		picker = np;
	}

	@Override
	public void run() {
		// Each step schedules the next one after repeatDelay; the loop ends once neither flag is
		// set.
		if (picker.incrementing) {
			picker.changeCurrent(picker.current + 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		} else
		if (picker.decrementing) {
			picker.changeCurrent(picker.current - 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		}
	}
}
