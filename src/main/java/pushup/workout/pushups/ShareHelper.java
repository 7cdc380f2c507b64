package pushup.workout.pushups;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Share and feedback helper: shares counts, training results and the app through a chooser, and
 * opens a mail for feedback or for help with translations. SocialNetworksUtil's shares come here.
 */
public class ShareHelper {

    final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shares the reps of a free practice.
     */
    public void sharePractice(int count) {
        share(activity.getString(R.string.share_practice_text, count));
    }

    /**
     * Shares the reps of a training session.
     */
    public void shareTraining(int count) {
        share(activity.getString(R.string.share_training_text, count));
    }

    /**
     * Shares that the day's training is done.
     */
    public void shareTask() {
        share(activity.getString(R.string.share_task_text));
    }

    public void shareApp() {
        share(activity.getString(R.string.share_app_text, activity.getString(R.string.app_name)));
    }

    public void sendFeedback() {
        sendFeedback("");
    }

    /**
     * Opens a feedback mail whose body is the given text.
     */
    public void sendFeedback(String text) {
        sendMail(activity.getString(R.string.feedback_subject, activity.getString(R.string.app_name)), text);
    }

    public void openLocalizationHelp() {
        sendMail(activity.getString(R.string.localization_subject, activity.getString(R.string.app_name)), "");
    }

    private void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.page02facebook)));
    }

    private void sendMail(String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
