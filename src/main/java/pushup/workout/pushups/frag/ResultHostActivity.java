package pushup.workout.pushups.frag;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Example host for ResultFragment, which no screen of the app creates (StatisticActivity's own
 * layout already holds the weight and BMI views the fragment would repeat). The intent extras
 * ("number", "newRecord", "task") become the fragment's arguments; next closes the screen.
 */
public class ResultHostActivity extends AppCompatActivity implements ResultActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ResultFragment fragment = ResultFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onAction() {
        finish();
    }
}
