/*
 * Draws three bottom-aligned green columns at the left edge, the centre and the right edge, each
 * 60 dp wide. Heights are scaled so the largest value reaches the view height minus a quarter of a
 * grid step, one fifth of the height, and the other two are proportional to it. setValues stores
 * the values and recomputes the heights. onSizeChanged recomputes them for the new size through
 * recalculate.
 */
package pushup.workout.pushups;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import pushup.workout.common.ScreenUtil;

public class ChartView extends View {
    /**
     * View size in pixels, taken from onSizeChanged; it is 0 until the first layout.
     */
    private float chartHeight;
    private float chartWidth;
    /**
     * One fifth of the view height. A quarter of this is kept free above the tallest column.
     */
    private float gridSpacing;
    private float barSpacing;
    /**
     * Which column holds the largest value: 0, 1 or 2. On a tie the earlier column wins, so 30,
     * 30, 10 gives 0.
     */
    private int index;
    private float firstValue;
    private float secondValue;
    private float thirdValue;
    private Context context;

    private Paint gridPaint;
    private Paint colorPaint;

    /**
     * Column heights in pixels, measured up from the bottom edge.
     */
    private float columnHeightCol;
    private float columnHeightCol2;
    private float columnHeightCol3;
    
    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(0.1f);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(0xFF519008);
        colorPaint.setStrokeWidth(1);

        this.context = context;
    }

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        chartWidth = w;
        chartHeight = h;
        
        // With h = 500, gridSpacing is 100 and barSpacing is 25, so the tallest column is 475 px.
        gridSpacing = h / 5f;
        recalculate();
    }

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The side columns are 60 dp wide, and the middle column reaches 30 dp either side of the
        // centre, also 60 dp in total.
        int sideBarWidth = ScreenUtil.dpToPx(context, 60);
        
        // col 1
        canvas.drawRect(0, this.chartHeight - columnHeightCol, sideBarWidth, this.chartHeight, this.colorPaint);
        
        // col 2
        int halfMiddleWidth = ScreenUtil.dpToPx(context, 30);
        float middleCentre = this.chartWidth * 0.5f;
        canvas.drawRect(middleCentre - halfMiddleWidth, this.chartHeight - columnHeightCol2, middleCentre + halfMiddleWidth, this.chartHeight, this.colorPaint);
        
        // col 3
        float rightBarLeft = this.chartWidth - sideBarWidth;
        canvas.drawRect(rightBarLeft, this.chartHeight - columnHeightCol3, this.chartWidth, this.chartHeight, this.colorPaint);
    }

    /**
     * If this runs before the first layout, chartHeight is 0 and every height comes out 0.
     * onSizeChanged later calls recalculate, which reapplies the stored values.
     */
    public void setValues (float c1, float c2, float c3) {
        firstValue = c1;
        secondValue = c2;
        thirdValue = c3;
        
        // All-zero values give flat columns and skip the ratio arithmetic.
        if (firstValue == 0 && secondValue == 0 && thirdValue == 0) {
        	columnHeightCol = 0;
        	columnHeightCol2 = 0;
        	columnHeightCol3 = 0;
        } else {
	        barSpacing = gridSpacing / 4;
	
	        if (firstValue >= c2 && firstValue >= c3) {
	            index = 0;
	        } else if (secondValue >= c1 && secondValue >= c3) {
	            index = 1;
	        } else if (thirdValue >= c1 && thirdValue >= c2) {
	            index = 2;
	        }
	
	        // With the view 500 px high and values 40, 20, 10, the heights are 475, 237.5 and
	        // 118.75.
	        switch (index) {
	            case 0:
	                   columnHeightCol = chartHeight - barSpacing;
	                   columnHeightCol2 = (chartHeight - barSpacing) * (c2/c1);
	                   columnHeightCol3 = (chartHeight - barSpacing) * (c3/c1);
	                   break;
	               case 1:
	                   columnHeightCol2 = chartHeight - barSpacing;
	                   columnHeightCol = (chartHeight - barSpacing) * (c1/c2);
	                   columnHeightCol3 = (chartHeight - barSpacing) * (c3/c2);
	                   break;
	               case 2:
	                   columnHeightCol3 = chartHeight - barSpacing;
	                   columnHeightCol = (chartHeight - barSpacing) * (c1/c3);
	                   columnHeightCol2 = (chartHeight - barSpacing) * (c2/c3);
	                   break;
	               default:
	        }
        }

        invalidate();
    }

    /**
     * Repeats the scaling from setValues using the stored values, and also sets barSpacing first.
     */
    public void recalculate() {
    	barSpacing = gridSpacing / 4;
    	
        if (firstValue == 0 && secondValue == 0 && thirdValue == 0) {
        	columnHeightCol = 0;
        	columnHeightCol2 = 0;
        	columnHeightCol3 = 0;
        } else {
	        if (firstValue >= secondValue && firstValue >= thirdValue) {
	            index = 0;
	        } else if (secondValue >= firstValue && secondValue >= thirdValue) {
	            index = 1;
	        } else if (thirdValue >= firstValue && thirdValue >= secondValue) {
	            index = 2;
	        }
	
	        switch (index) {
	        case 0:
	               columnHeightCol = chartHeight - barSpacing;
	               columnHeightCol2 = (chartHeight - barSpacing) * (secondValue/firstValue);
	               columnHeightCol3 = (chartHeight - barSpacing) * (thirdValue/firstValue);
	               break;
	           case 1:
	               columnHeightCol2 = chartHeight - barSpacing;
	               columnHeightCol = (chartHeight - barSpacing) * (firstValue/secondValue);
	               columnHeightCol3 = (chartHeight - barSpacing) * (thirdValue/secondValue);
	               break;
	           case 2:
	               columnHeightCol3 = chartHeight - barSpacing;
	               columnHeightCol = (chartHeight - barSpacing) * (firstValue/thirdValue);
	               columnHeightCol2 = (chartHeight - barSpacing) * (secondValue/thirdValue);
	               break;
	           default:
	        }
        }

        invalidate();
    }
}
