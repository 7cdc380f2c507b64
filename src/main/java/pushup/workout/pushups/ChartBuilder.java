package pushup.workout.pushups;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.List;
import java.util.Locale;

/**
 * Builds ChartActivity's month chart: one bar per day of the month, drawn with the Canvas as
 * ChartView does, the day's value written above its bar and the days 1, 5, 10, ... under the axis.
 */
class ChartBuilder {

	final ChartActivity activity;

	ChartBuilder(ChartActivity chartActivity) {
		activity = chartActivity;
	}

	/**
	 * The first lists of both series are the points: days (1..daysInMonth) and their values
	 * (push-ups, or calories when showCalorie). An empty month comes as the single point
	 * (-1000, -1000), which lies outside the days and draws no bar.
	 */
	View buildChart(List<List<Double>> xSeries, List<List<Double>> ySeries, boolean showCalorie) {
		return new MonthChart(activity, activity.daysInMonth, xSeries.get(0), ySeries.get(0), showCalorie);
	}

	static class MonthChart extends View {
		final int days;
		final List<Double> dayList;
		final List<Double> valueList;
		final boolean showCalorie;
		final Paint barPaint = new Paint();
		final Paint axisPaint = new Paint();
		final Paint textPaint = new Paint();

		MonthChart(Context context, int days, List<Double> dayList, List<Double> valueList, boolean showCalorie) {
			super(context);
			this.days = days;
			this.dayList = dayList;
			this.valueList = valueList;
			this.showCalorie = showCalorie;
			barPaint.setAntiAlias(true);
			barPaint.setColor(showCalorie ? 0xFFFB8C00 : 0xFF1E88E5);
			axisPaint.setColor(Color.GRAY);
			axisPaint.setStrokeWidth(2);
			textPaint.setAntiAlias(true);
			textPaint.setColor(0xFF424242);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
					context.getResources().getDisplayMetrics()));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float textHeight = textPaint.getTextSize();
			float left = getPaddingLeft() + textHeight;
			float right = getWidth() - getPaddingRight() - textHeight;
			float top = getPaddingTop() + textHeight * 2;
			float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
			float column = (right - left) / days;

			double max = 0;
			for (Double value : valueList) {
				max = Math.max(max, value);
			}

			canvas.drawLine(left, bottom, right, bottom, axisPaint);
			for (int day = 1; day <= days; day++) {
				if (day == 1 || day % 5 == 0) {
					canvas.drawText("" + day, left + column * (day - 0.5f), bottom + textHeight * 1.5f, textPaint);
				}
			}

			for (int i = 0; i < dayList.size(); i++) {
				int day = (int) Math.round(dayList.get(i));
				double value = valueList.get(i);
				if (day < 1 || day > days || value <= 0) {
					continue;
				}
				float barTop = bottom - (float) (value / max * (bottom - top));
				float centre = left + column * (day - 0.5f);
				canvas.drawRect(centre - column * 0.35f, barTop, centre + column * 0.35f, bottom, barPaint);
				String label = showCalorie ? String.format(Locale.US, "%.2f", value) : "" + Math.round(value);
				canvas.drawText(label, centre, barTop - textHeight * 0.5f, textPaint);
			}
		}
	}
}
