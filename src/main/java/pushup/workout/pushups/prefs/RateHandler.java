package pushup.workout.pushups.prefs;

import android.os.Handler;
import android.os.Message;

class RateHandler extends Handler
{
	final RateDialog owner;

	RateHandler(RateDialog owner)
	{
		this.owner = owner;
	}

	// Message 1 is sent once a rating has been submitted and locks the stars.
	public void handleMessage(Message msg)
	{
		// Ignores every message except 1, the code RateListener sends.
		if (msg.what != 1)
			return;
		this.owner.finishRating();
	}
}
