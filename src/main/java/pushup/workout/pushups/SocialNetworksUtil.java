package pushup.workout.pushups;

import android.app.Activity;

/**
 * Share entry points of the result screens; ShareHelper does the sharing.
 */
public class SocialNetworksUtil {

    public static void sharePushUpPractice(Activity activity, int count) {
        new ShareHelper(activity).sharePractice(count);
    }

    public static void sharePushUpTraining(Activity activity, int count) {
        new ShareHelper(activity).shareTraining(count);
    }
}
