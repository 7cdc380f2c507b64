/*
 * A dialog fragment for picking an integer within a range. The caller must call configure before
 * the view is created, because onCreateView copies the title and value into the views; it may also
 * register a NumberSetListener. The minus and plus icons change the value by one per tap. A long
 * press starts RepeatRunnable on the shared handler, and it runs until the finger lifts and a
 * touch listener clears the flag. Typed text is clamped by NumberTextWatcher. The helper listener
 * classes read and write the package-private fields directly, so currentValue is the one value
 * shared by the buttons, the text field and the confirm action.
 */
package pushup.workout.pushups.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import pushup.workout.pushups.R;

/**
 * 数字设置对话框
 */
public class SetNumberDialog extends DialogFragment {
    private String title;
    int minValue;
    int maxValue;
    /**
     * Holds the value reported on confirm; increment, decrement and the text watcher all write it.
     */
    int currentValue;
    private TextView titleView;
    private EditText numberInput;
    private Button cancelButton;
    private Button okButton;
    private ImageView minusButton;
    private ImageView plusButton;

    /**
     * May be null; the confirm handler then only closes the dialog.
     */
    NumberSetListener listener;

    public void configure(String title, int min, int max, int defaultValue) {
        this.title = title;
        this.minValue = min;
        this.maxValue = max;
        this.currentValue = defaultValue;
    }

    public void setOnNumberSetListener(NumberSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.set_number_dialog, null);

        //init
        bindViews(view);
        // Views must be bound before bindListeners, which sets their text and handlers.
        initState();
        bindListeners();
        // Removes the window's default background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Asks for the soft keyboard to show when the dialog window appears, so the number can be
        // typed at once.
        setSoftInputVisible();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 绑定视图
     *
     * @param view
     */
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        numberInput = (EditText) view.findViewById(R.id.edit_number);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        okButton = (Button) view.findViewById(R.id.ok);
        minusButton = (ImageView) view.findViewById(R.id.btn_sub);
        plusButton = (ImageView) view.findViewById(R.id.btn_add);
    }

    private void initState() {

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        titleView.setText(title);

        // The text is set before the watcher is added at the end of this method, so this first
        // write skips clamping.
        numberInput.setText("" + currentValue);

        /* 点击事件 */
        minusButton.setOnClickListener(new DecrementClickListener(this));
        minusButton.setOnLongClickListener(new DecrementLongClickListener(this));
        minusButton.setOnTouchListener(new DecrementTouchListener(this));
        plusButton.setOnClickListener(new IncrementClickListener(this));
        plusButton.setOnLongClickListener(new IncrementLongClickListener(this));
        plusButton.setOnTouchListener(new IncrementTouchListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));
        okButton.setOnClickListener(new ConfirmClickListener(this));
        numberInput.addTextChangedListener(new NumberTextWatcher(this));
        // Puts the cursor after the last digit.
        numberInput.setSelection(numberInput.getText().toString().length());
    }

    boolean increasing;
    boolean decreasing;
    /* 长按时的时间间隔 */
    long repeatDelay = 300L;
    /**
     * Bound to the thread that creates the fragment. Long-click listeners post the repeat task
     * here and touch listeners remove it.
     */
    final Handler handler = new Handler();
    final Runnable repeatRunnable = new RepeatRunnable(this);

    /**
     * Steps up only while below maxValue, so at the limit the repeat task keeps running but
     * changes nothing. Setting the text also runs NumberTextWatcher, which parses the same value
     * back.
     */
    final void increment() {
        if (currentValue < maxValue) {
            String value = "" + (++currentValue);
            numberInput.setText(value);
            numberInput.setSelection(value.length());
        }
    }

    /**
     * Mirror of increment: steps down only while above minValue, e.g. with min 1 and value 1
     * nothing changes.
     */
    final void decrement() {
        if (currentValue > minValue) {
            String value = "" + (--currentValue);
            numberInput.setText(value);
            numberInput.setSelection(value.length());
        }
    }

    private void setSoftInputVisible() {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Any failure, such as having no focused view, is swallowed so that closing still goes ahead.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shared exit for the cancel and confirm buttons. It hides the keyboard before dismissing and
     * logs any exception instead of throwing.
     */
    final void closeDialog() {
        try {
            hideKeyboard();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
