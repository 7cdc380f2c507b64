/*
 * Shows one month of workout records as a per-day chart of push-up counts or calories. The
 * calendar field holds the month on display. The prev and next buttons and horizontal flings move
 * it through shiftMonth and then redraw through refreshChart. The two tabs switch the showCalorie
 * flag and redraw. Back and the home menu item return to MainActivity, and destruction refreshes
 * the home-screen widget.
 */
package pushup.workout.pushups;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.Tab;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pushup.workout.common.AnalyticsTracker;
import pushup.workout.common.ScreenUtil;

public class ChartActivity extends LanguageActivity implements
		TabLayout.OnTabSelectedListener, OnGestureListener, OnClickListener,
		OnTouchListener {
	private ChartBuilder chartRenderer;
	Calendar calendar;
	private GestureDetector gestureDetector;
	int year;
	int month;
	int daysInMonth;
	List<List<Double>> daySeries = new ArrayList<List<Double>>();
	List<List<Double>> valueSeries = new ArrayList<List<Double>>();
	private LinearLayout chartContainer;
	boolean showCalorie;
	private ImageView prevButton;
	private ImageView nextButton;
	private TextView titleText;
	private RelativeLayout chartLayout;
	private TabLayout tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.chart);
		
		// When the inherited viewFailed flag is set, all of the setup below is skipped, including
		// the toolbar.
		if (viewFailed) {
			return;
		}
		
		// findViews must run first, because setListeners and initState use the view fields, and
		// refreshChart writes to titleText and chartContainer.
		findViews();
		setListeners();
		initState();
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.statisticRecord));
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	@Override
	protected void onDestroy() {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		WidgetProvider.getInstance().refreshWidget(this, appWidgetManager);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is taken over to start MainActivity instead of just closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void findViews() {
		chartLayout = (RelativeLayout) findViewById(R.id.chartLayout);
		chartContainer = (LinearLayout) findViewById(R.id.linearChart);
		prevButton = (ImageView) findViewById(R.id.monthPre);
		nextButton = (ImageView) findViewById(R.id.monthNext);
		titleText = (TextView) findViewById(R.id.recordTitle);
		tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
	}

	private void setListeners() {
		chartContainer.setOnTouchListener(this);
		// Being long-clickable makes the container consume ACTION_DOWN when onTouch returns false,
		// so the move and up events that follow still arrive and the detector can recognise a
		// fling.
		chartContainer.setLongClickable(true);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void initState() {
		gestureDetector = new GestureDetector(this);
		calendar = Calendar.getInstance();
		// showCalorie starts false, so the first chart shows push-ups, which matches the first
		// tab.
		refreshChart(showCalorie);
		// The tab listener is attached only after both tabs exist, so adding and auto-selecting
		// the first tab does not trigger another refresh.
		setupTabs();
		
		scrollToChart();
	}
	
	private void setupTabs() {
		tabLayout.addTab(tabLayout.newTab().setText(R.string.chart_pushups));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.chart_calorie));
		tabLayout.setOnTabSelectedListener(this);
	}
	
	private void refreshChart(boolean showCalorie) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		// Months below 10 are zero-padded, so March 2024 shows as "2024-03".
		if (month < 10) {
			titleText.setText(year + "-0" + month);
		} else {
			titleText.setText(year + "-" + month);
		}

		// February gets 29 days when the year is divisible by 4 and 28 otherwise; 2024 gives 29
		// and 2023 gives 28.
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			daysInMonth = 31;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			daysInMonth = 30;
		} else {
			if (year % 4 != 0)
				daysInMonth = 28;
			else
				daysInMonth = 29;
		}
		// One slot per day of the month, with index 0 for day 1.
		int[] countPerDay = new int[daysInMonth];

		chartRenderer = null;
		chartRenderer = new ChartBuilder(this);
		daySeries.clear();
		valueSeries.clear();
		List<Double> dateList = new ArrayList<Double>();
		List<Double> valueList = new ArrayList<Double>();
		List<WorkoutSettings> records = WorkoutDatabase.getInstance().loadRecords(
				this, year, month);

		if (records.size() > 0) {
			for (WorkoutSettings record : records) {

				// The record's count is used as its day of the month; day 15 adds to slot 14. A
				// value outside 1..daysInMonth throws ArrayIndexOutOfBoundsException.
				int day = record.getCount() - 1;
				// Several records on the same day are added together.
				countPerDay[day] += record.getProgress();
			}
			for (int index = 0; index < countPerDay.length; index++) {
				dateList.add((double) (index + 1));
				if (!showCalorie) {
					valueList.add((double) countPerDay[index]);
				} else {
					// Each push-up counts as 0.18 calories, so 50 push-ups plot as about 9.
					valueList
							.add((double) (countPerDay[index] * 0.18F));
				}
			}
			daySeries.add(dateList);
			valueSeries.add(valueList);
		} else {
			// A month with no records gets a single point at (-1000, -1000) instead of a row of
			// zero days, so neither series is ever empty.
			dateList.add(-1000.0);
			valueList.add(-1000.0);
			daySeries.add(dateList);
			valueSeries.add(valueList);
		}

		// The old chart view is removed first, so repeated refreshes replace the chart instead of
		// stacking new ones.
		chartContainer.removeAllViews();
		chartContainer.addView(chartRenderer.buildChart(daySeries, valueSeries, showCalorie));
		new org.achartengine.c.d().b(false);

	}

	/**
	 * Action 0 moves one year forward and action 1 one year back, both keeping the month. Action 2
	 * moves to the next month and action 3 to the previous one, each on day 1.
	 */
	public void shiftMonth(int action) {
		switch (action) {
		case 0:
			calendar.set(Calendar.YEAR, year + 1);
			calendar.set(Calendar.MONTH, month - 1);
			break;
		case 1:
			calendar.set(Calendar.YEAR, year - 1);
			calendar.set(Calendar.MONTH, month - 1);
			break;
		case 2:
			// month is 1-based, so passing it as Calendar's 0-based month gives the next month.
			// Setting day 1 avoids day overflow, for example on January 31. December (12) rolls
			// over to January of the next year.
			calendar.set(year, month, 1);
			break;
		case 3:
			// month - 2 is the previous month in 0-based form. January gives -1, which the lenient
			// Calendar turns into December of the previous year.
			calendar.set(year, month - 2, 1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.monthPre:

			shiftMonth(3);
			refreshChart(showCalorie);
			break;
		case R.id.monthNext:
			shiftMonth(2);
			refreshChart(showCalorie);
			break;
		default:
			break;
		}
	}

	private void goHome() {
		Intent intent = new Intent(this, MainActivity.class);
		finish();
		this.startActivity(intent);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe that moves more than 150 px to the left with a horizontal speed above 100 shows
		// the next month; the mirror test below shows the previous month.
		if (e1.getX() - e2.getX() > 150 && Math.abs(velocityX) > 100) {

			shiftMonth(2);
			refreshChart(showCalorie);

		}
		if (e1.getX() - e2.getX() < -150 && Math.abs(velocityX) > 100) {

			shiftMonth(3);

			refreshChart(showCalorie);

		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every touch on the chart goes to the detector, which calls the OnGestureListener methods
		// of this activity.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.sendScreenView(this, "ChartActivity");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_home) {
			goHome();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onTabSelected(Tab tab) {
		// Tabs are identified by comparing their text with the string resources, so both labels
		// must stay distinct.
		if (getString(R.string.chart_calorie).contentEquals(tab.getText())) {
			showCalorie = true;
			refreshChart(showCalorie);
		}
		if (getString(R.string.chart_pushups).contentEquals(tab.getText())) {
			showCalorie = false;
			refreshChart(showCalorie);
		}
	}

	@Override
	public void onTabUnselected(Tab tab) {
	}

	@Override
	public void onTabReselected(Tab tab) {
	}
	
	private void scrollToChart() {
		// On screens 480 px high or less, the wrapper is scrolled to the bottom. The scroll is
		// posted so that it runs after layout.
		if (ScreenUtil.getScreenHeight(this) <= 480) {
			final ScrollView mScrollWrapper = (ScrollView) findViewById(R.id.scroll_wrapper);
			mScrollWrapper.post(new Runnable() {
				public void run() {
					mScrollWrapper
							.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
	}
}
