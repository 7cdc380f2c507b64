/*
 * Overrides only setPressed; the three constructors pass straight through to Button.
 */
package pushup.workout.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose background dims while it is pressed.
 */
public class AutoBgButton extends Button {

	public AutoBgButton(Context context) {
		super(context);
	}

	public AutoBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoBgButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (getBackground() != null) {
			// mutate keeps the alpha change from reaching other views that share this drawable;
			// 128 out of 255 is about half opacity.
			getBackground().mutate().setAlpha(pressed ? 128 : 255);
		}
	}
}
