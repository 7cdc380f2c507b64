/*
 * Builds the home-screen widget: the daily average, this week's push-up total, and an up or down
 * arrow comparing the two. refreshWidget reads records from WorkoutDatabase, where the first
 * record holds year, month and day in its day, set and count fields. It pushes one RemoteViews to
 * all instances of this provider by component name. It runs from onUpdate and also when the
 * workout screen is destroyed. With no record, both numbers show 0 and the arrow points down.
 */
package pushup.workout.pushups;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WidgetProvider extends AppWidgetProvider {

	/**
	 * A single shared instance; refreshWidget is static and needs no instance.
	 */
	private static WidgetProvider sInstance = new WidgetProvider();

	public static WidgetProvider getInstance() {
		return sInstance;
	}

	public static void refreshWidget(Context context, AppWidgetManager appWidgetManager) {
		// get the layout for the App Widget and create an on-click listener
		// to launch the main screen
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setOnClickPendingIntent(R.id.widget_layout,
		//open app
		        PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
		// Both stay 0 when no record exists, and are shown that way in the else branch.
		long daily = 0;
		int weekly = 0;
		WorkoutSettings first = WorkoutDatabase.getInstance().loadFirstRecord(context);
		// Calculate daily average number of pushups
		if (first != null) {
			SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
			int year = first.getDay();
			int month = first.getSet();
			int dayOfMonth = first.getCount();
			String first_date = year + "-" + month + "-" + dayOfMonth;
			Date now = new Date();
			String current_date = dformat.format(now);
			long diffDays = 0;
			try {
				Date d1 = dformat.parse(first_date);
				Date d2 = dformat.parse(current_date);
				long diff = Math.abs(d2.getTime() - d1.getTime());
				// Counts the days from the first record to today, including both ends: a first
				// record two days ago gives a difference of 2 and diffDays 3. If parsing fails,
				// diffDays stays 0.
				diffDays = diff / 1000 / 60 / 60 / 24 + 1;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The daily average uses integer division, so 30 push-ups over 4 days gives 7. When
			// diffDays is 0 the average is set to 0 instead of dividing by zero.
			int total = WorkoutDatabase.getInstance().loadTotalNum(context);

			// calculate daily average number
			if (diffDays == 0)
				daily = 0;
			else
				daily = total / diffDays;
			views.setTextViewText(R.id.daily, daily + "");
			// TotalWeekNum
			Calendar c = Calendar.getInstance();
			// One slot for each day from Sunday to today, since Calendar counts Sunday as 1. On a
			// Wednesday DAY_OF_WEEK is 4, so four days are summed.
			int[] days = new int[c.get(Calendar.DAY_OF_WEEK)];
			int[] months = new int[days.length];
			int[] years = new int[days.length];
			for (int i = 0; i < days.length; i++) {
				// Days that fall before the 1st belong to the previous month. Their day number
				// counts back from that month's length (31, 30, or 28 or 29 for February), and the
				// month and year step back, with January wrapping to December of the prior year.
				// For example, on a Tuesday the 2nd after a 31-day month, slot 0 becomes the 31st
				// and slot 1 the 1st.
				if (now.getDate() - (c.get(Calendar.DAY_OF_WEEK) - 1) + i < 1) {
					// 1-->december
					if (now.getMonth() + 1 == 2 || now.getMonth() + 1 == 4
					        || now.getMonth() + 1 == 6 || now.getMonth() + 1 == 8
					        || now.getMonth() + 1 == 9 || now.getMonth() + 1 == 11
					        || now.getMonth() + 1 == 1) {
						days[i] = 31 - (c.get(Calendar.DAY_OF_WEEK) - 1 - now.getDate()) + i;
						if ((now.getMonth() + 1) == 1) {
							months[i] = 12;
							years[i] = now.getYear() - 1 + 1900;
						}
						else {
							months[i] = now.getMonth();
							years[i] = now.getYear() + 1900;
						}
					}
					else if (now.getMonth() + 1 == 5 || now.getMonth() + 1 == 7
					        || now.getMonth() + 1 == 10 || now.getMonth() + 1 == 12) {
						days[i] = 30 - (c.get(Calendar.DAY_OF_WEEK) - 1 - now.getDate()) + i;
						months[i] = now.getMonth();
						years[i] = now.getYear() + 1900;
					}
					// February
					else if (now.getMonth() + 1 == 3) {
						if ((now.getYear() + 0) % 4 != 0)
							days[i] = 28 - (c.get(Calendar.DAY_OF_WEEK) - 1 - now.getDate())
							        + i;
						else
							days[i] = 29 - (c.get(Calendar.DAY_OF_WEEK) - 1 - now.getDate())
							        + i;
						months[i] = now.getMonth();
						years[i] = now.getYear() + 1900;
					}
				}
				else {
					// Days within the current month: on Wednesday the 10th the slots are 7, 8, 9
					// and 10. Date months are zero-based, hence the + 1.
					days[i] = now.getDate() - (c.get(Calendar.DAY_OF_WEEK) - 1) + i;
					months[i] = now.getMonth() + 1;
					years[i] = now.getYear() + 1900;
				}
			}
			// Adds each day's stored total to get this week's count so far.
			for (int j = 0; j < days.length; j++) {
				weekly = weekly
				        + WorkoutDatabase.getInstance().loadDailyTotal(context, years[j],
				                months[j], days[j]);
			}
			views.setTextViewText(R.id.weekly, weekly + "");

			// With more than a week of history, the arrow compares this week's average per elapsed
			// day (integer division) with the overall daily average. For example, 40 push-ups on a
			// Wednesday gives 10, and the arrow points up if the daily average is at most 10.
			if (diffDays > 7) {
				int week_num = c.get(Calendar.DAY_OF_WEEK);

				if (weekly / week_num < daily)
					views.setImageViewResource(R.id.arrow, R.drawable.arrow_down);
				else
					views.setImageViewResource(R.id.arrow, R.drawable.arrow_up);

			}
			else {
				// check if typed in firstday is in the same week as today
				// by comparing the year and week number !!
				Calendar start_day = Calendar.getInstance();
				// The stored year, month and day are turned back into a Calendar; Calendar months
				// are zero-based, hence month - 1.
				start_day.set(year, month - 1, dayOfMonth);
				// With a short history that began inside the current calendar week, the week
				// average is taken over diffDays instead of the days elapsed in the week.
				boolean sameWeek = start_day.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				        && start_day.get(Calendar.WEEK_OF_YEAR) == c.get(Calendar.WEEK_OF_YEAR);
				if (sameWeek)// true...same week
				{
					if (diffDays == 0 || weekly / diffDays >= daily) {
						views.setImageViewResource(R.id.arrow, R.drawable.arrow_up);
					}
					else {
						views.setImageViewResource(R.id.arrow, R.drawable.arrow_down);
					}
				}
				else {
					// Otherwise the history started in an earlier week, so the average uses the
					// days elapsed this week, as in the long-history case.
					if (weekly / c.get(Calendar.DAY_OF_WEEK) >= daily)
						views.setImageViewResource(R.id.arrow, R.drawable.arrow_up);
					else
						views.setImageViewResource(R.id.arrow, R.drawable.arrow_down);
				}
			}

			// get the appWidget name so we can update it
			ComponentName comp = new ComponentName(context.getPackageName(),
			        WidgetProvider.class.getName());
			appWidgetManager.updateAppWidget(comp, views); // update

		}
		else {
			// No record yet, so both numbers show 0 and the arrow points down.
			views.setTextViewText(R.id.daily, daily + "");
			views.setTextViewText(R.id.weekly, weekly + "");
			views.setImageViewResource(R.id.arrow, R.drawable.arrow_down);
			ComponentName comp = new ComponentName(context.getPackageName(),
			        WidgetProvider.class.getName());
			appWidgetManager.updateAppWidget(comp, views);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Each update rebuilds the widget from the database. The ids passed in are not needed,
		// because refreshWidget updates by component name.
		refreshWidget(context, appWidgetManager);
	}
}
