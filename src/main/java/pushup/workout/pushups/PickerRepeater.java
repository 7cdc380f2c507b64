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
		// Each step schedules the next one after speed; the loop ends once neither flag is
		// set.
		if (picker.incrementing) {
			picker.setValue(picker.current + 1);
			picker.handler.postDelayed(this, picker.speed);
		} else
		if (picker.decrementing) {
			picker.setValue(picker.current - 1);
			picker.handler.postDelayed(this, picker.speed);
		}
	}
}
