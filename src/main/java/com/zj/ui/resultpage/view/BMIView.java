/*
 * Draws a horizontal BMI scale: six colored segments side by side, a centered label naming the
 * category below them, and a vertical marker placed inside the segment that holds the current
 * value. onMeasure takes the width from the layout, splits it into segment bounds, builds the
 * paints and derives the view's own height from the bar and label sizes. onDraw then moves a
 * shared vertical cursor from the top through the bar, the label and the marker. setBMIValue
 * stores the value, picks the level index that both the label and the marker use, and asks for a
 * redraw. Text sizes and the unit, axis and marker colors reach the paints only at the next
 * measure, while the background color is read on every draw.
 */
package com.zj.ui.resultpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zj.ui.resultpage.ResString;

import java.math.BigDecimal;

public class BMIView extends View{
	private float unitTextSize;
	private String unitTextColor;
	private float xCoordinateSize;
	private String xCoordinateColor;
	private float stateTextSize;
	private String rulerColor;
	private float rulerValueTextSize;
	private float rulerWidth;
	private float rulerOffsetHeight;
	private Paint unitPaint;
	private Paint xCoordinatePaint;
	private Paint statePaint;
	private Paint rulerPaint;
	private String viewBackGroundColor;
	/**
	 * Bar plus one line of label text; set in initPaints and used both as the measured height and
	 * as the background's extent.
	 */
	private float totalHeight;
	private float barHeight;
	private float barStartY;
	private float barGap;
	/**
	 * Running y position during onDraw; each draw step starts at it and advances it by what it
	 * drew.
	 */
	private float cursorY=0f;
	/**
	 * Top of the color bar, captured before drawColorBar moves cursorY, so the marker covers the
	 * bar itself.
	 */
	private float rulerY=0f;
	private float density;
	/**
	 * Rounded to one decimal by setBMIValue and compared against bmiThresholds when drawing.
	 */
	private float bmiValue;// Bmi值
    /**
     * Index 0 to 5 into levelTexts, levelColors and the segment pairs; set only by setBMIValue.
     */
    private int bmiLevel=0;//BMI等级
    private int viewWidth;
	/**
	 * One color per segment; drawColorBar loops over its length, so it must not hold more than the
	 * six pairs in segmentBounds.
	 */
	private int[] levelColors;
	private final int firstLevelIndex=0;
	private final int secondLevelIndex=1;
	private final int thirdLevelIndex=2;
	private final int fourthLevelIndex=3;
	private final int fifthLevelIndex=4;
	private final int sixthLevelIndex=5;
	private String unitText ="BMI(kg/m2)";
    private String veryUnderweightText="Very severely underweight";
    private String[] levelTexts =new String[]{
    "Severely underweight","Underweight","healthy weight","Overweight","Moderately obese","Severely obese"};
	private String veryObeseText="Very severely obese";
    /**
     * Level i spans bmiThresholds[i] to bmiThresholds[i+1]; 15 and 40 are the ends of the drawn
     * scale.
     */
    private final float[] bmiThresholds=new float[]{15f,16f,18.5f,25f,30f,35f,40f};//BMI分界数值
    private final String[] thresholdLabels=new String[]{"15","16","18.5","25","30","35","40"};//BMI分界数值
    /**
     * Start and end x of segment i are stored at 2*i and 2*i+1.
     */
    private float[] segmentBounds=new float[12]; //区间
    /**
     * Width share of each of the five gaps between segments; layoutSegments reads it during
     * measure, so it must be set before layout.
     */
    private float blankPercent=0;//空白占比

	public BMIView(Context context) {
		super(context);
        initFromContext(context);
	}
	private void initFromContext(Context context){
		// Density turns the dp defaults of the text sizes and marker width into pixels; the
		// strings below replace the English defaults.
		density = context.getResources().getDisplayMetrics().density;
		unitText = context.getString(ResString.rp_bmi_unit);
		veryUnderweightText=context.getString(ResString.rp_bmi_very_severely_underweight);
		levelTexts[0]=context.getString(ResString.rp_bmi_severely_underweight);
		levelTexts[1]=context.getString(ResString.rp_bmi_underweight);
		levelTexts[2]=context.getString(ResString.rp_bmi_healthy_weight);
		levelTexts[3]=context.getString(ResString.rp_bmi_overweight);
		levelTexts[4]=context.getString(ResString.rp_bmi_moderately_obese);
		levelTexts[5]=context.getString(ResString.rp_bmi_severely_obese);
		veryObeseText=context.getString(ResString.rp_bmi_very_severely_obese);
		levelColors = BmiColorPalette.getAllColors();
    }

	public BMIView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromContext(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = this.getMeasuredWidth();
		// A zero measured width falls back to the current width, since all horizontal layout
		// derives from viewWidth.
		if (viewWidth == 0) {
			viewWidth = this.getWidth();
		}
		// Segments come first because initPaints reads barHeight to compute totalHeight.
		layoutSegments();
		initPaints();
		// heightMeasureSpec is ignored; the extra pixel covers what the int cast cuts off
		// totalHeight.
		setMeasuredDimension(viewWidth, (int)totalHeight+1);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制背景
		Paint paint = new Paint();
		paint.setColor(Color.parseColor(getViewBackGroundColor()));
		canvas.drawRect(0f, 0f, viewWidth, totalHeight, paint);
		// The cursor restarts at the top on each draw because the draw steps advance it.
		cursorY=barStartY;
		rulerY=cursorY;
		drawColorBar(canvas);
		drawStateText(canvas);
		drawRuler(canvas);
	}
	public float getBlankPercent() {
		return blankPercent;
	}
	public void setBlankPercent(float blankPercent) {
		this.blankPercent = blankPercent;
	}

	/**
	 * 布局区间
	 */
	private void layoutSegments(){
		//根据分段点和每段颜色布局显示
		float[] segmentWeights=new float[]{0.074074075f, 0.11111111f, 0.25925925f,0.18518518f,0.18518518f,0.18518518f};
		float blankPercent=getBlankPercent();
		// The weights sum to about 1; each is shrunk by 5*blankPercent, the share the five gaps
		// take, so segments plus gaps still span the full width. A blankPercent of 0.2 or more
		// leaves the segments no width.
		float[] scaledWeights=new float[]{
				segmentWeights[0]*(1-blankPercent*5),
				segmentWeights[1]*(1-blankPercent*5),
				segmentWeights[2]*(1-blankPercent*5),
				segmentWeights[3]*(1-blankPercent*5),
				segmentWeights[4]*(1-blankPercent*5),
				segmentWeights[5]*(1-blankPercent*5)
		};
        float[] widths=new float[scaledWeights.length];
        for(int i=0;i<scaledWeights.length;i++){
            // With viewWidth 1080 and blankPercent 0 the widths are 80, 120, 280, 200, 200 and 200
            // pixels; with 0.01 each shrinks by 5 percent (80 becomes 76) and each gap is 10.8.
            widths[i]=viewWidth*scaledWeights[i];
        }
        // The bar height grows with the width, at about 0.132 of it: 142 pixels for a view 1080
        // wide.
        barHeight=viewWidth*0.13176471f;
		barGap=(viewWidth)*blankPercent;
        float offset=0;
        for(int i=0;i<widths.length;i++){
            segmentBounds[2*i]=offset;
            segmentBounds[2*i+1]=offset+widths[i];
            // A gap is added after the last segment too, but that final offset is never stored.
            offset+=(widths[i]+barGap);
		}
    }

    /*******************************paints******************************/
    private void initPaints(){
		cursorY=0f;
        unitPaint =new Paint();
	    unitPaint.setAntiAlias(true);
	    unitPaint.setColor(Color.parseColor(getUnitTextColor()));
		unitPaint.setTextSize(getUnitTextSize());

		xCoordinatePaint =new Paint();
		xCoordinatePaint.setAntiAlias(true);
		xCoordinatePaint.setColor(Color.parseColor(getxCoordinateColor()));
		xCoordinatePaint.setTypeface(Typeface.DEFAULT_BOLD);
		xCoordinatePaint.setTextSize(getxCoordinateSize());

		statePaint=new Paint();
		statePaint.setAntiAlias(true);
		statePaint.setTextSize(getStateTextSize());

		rulerPaint=new Paint();
		rulerPaint.setAntiAlias(true);
		rulerPaint.setTypeface(Typeface.DEFAULT_BOLD);
		rulerPaint.setColor(Color.parseColor(getRulerColor()));
		rulerPaint.setTextSize(getRulerValueTextSize());
		// The descent is added to the label line so glyph tails below the baseline are not cut
		// off.
		totalHeight=barHeight+statePaint.getFontSpacing()+statePaint.descent();
		// barStartY of 0 puts the bar at the very top of the view.
		cursorY=barStartY=0;
    }

	public void setBMIValue(double bmiValue){
		// The stored value is rounded half up to one decimal, but the level below is chosen from
		// the unrounded argument, which shadows the field: 15.99 is stored as 16.0 yet gets level
		// 0.
		this.bmiValue=new BigDecimal(bmiValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		// Below 16 is level 0, below 18.5 is 1, below 25 is 2, below 30 is 3, below 35 is 4 and
		// anything else is 5; values under 15 also get level 0.
		if(bmiValue<bmiThresholds[1]){
            bmiLevel=firstLevelIndex;
        }
		else if (bmiValue<bmiThresholds[2]) {
			bmiLevel=secondLevelIndex;
		}
		else if (bmiValue<bmiThresholds[3]) {
			bmiLevel=thirdLevelIndex;
		}
		else if (bmiValue<bmiThresholds[4]) {
			bmiLevel=fourthLevelIndex;
		}else if (bmiValue<bmiThresholds[5]) {
			bmiLevel=fifthLevelIndex;
		}else{
			bmiLevel=sixthLevelIndex;
		}
        // postInvalidate allows calls from off the UI thread; only a redraw is requested, not a
        // new layout.
        this.postInvalidate();
	}
	public float getBMIValue(){
		return this.bmiValue;
	}
	/*******************************单位字体样式******************************/
	public float getUnitTextSize() {
		// Zero means unset: the 16dp default is computed and cached on first read, so setting 0
		// restores it. The other size getters follow the same rule.
		if(unitTextSize==0){
			unitTextSize=16f*density;
		}
		return unitTextSize;
	}
	public void setUnitTextSize(float unitTextSize) {
		this.unitTextSize = unitTextSize;
	}
	public String getUnitTextColor() {
		// Null or empty falls back to the default; the value goes to Color.parseColor, which
		// throws on a string it cannot parse.
		if(unitTextColor==null||unitTextColor.equals("")){
			unitTextColor = "#796145";
		}
		return unitTextColor;
	}
	public void setUnitTextColor(String unitTextColor) {
		this.unitTextColor = unitTextColor;
	}
	/*******************************Bmi区间颜色条******************************/
	private void drawColorBar(Canvas canvas) {
		// Segment i is drawn between its stored bounds at the current cursor; the gaps keep the
		// background color.
		for(int i=0;i<levelColors.length;i++){
			Paint paint=new Paint();
			paint.setColor(levelColors[i]);
			canvas.drawRect(segmentBounds[2*i], cursorY, segmentBounds[2*i+1], cursorY + barHeight,paint);
		}
        // Advancing the cursor puts the state text below the bar.
        cursorY+=barHeight;
	}
	public float getxCoordinateSize() {
		if(xCoordinateSize==0){
			xCoordinateSize=9f*density;
		}
		return xCoordinateSize;
	}
	public void setxCoordinateSize(float xCoordinateSize) {
		this.xCoordinateSize = xCoordinateSize;
	}
	public String getxCoordinateColor() {
		if(xCoordinateColor==null||xCoordinateColor.equals("")){
			xCoordinateColor = "#3B3B3B";
		}
		return xCoordinateColor;
	}
	public void setxCoordinateColor(String xCoordinateColor) {
		this.xCoordinateColor = xCoordinateColor;
	}
	/*******************************BMI状态标识******************************/
	public float getStateTextSize() {
		if(stateTextSize==0){
			stateTextSize=14f*density;
		}
		return stateTextSize;
	}
	public void setStateTextSize(float stateTextSize) {
		this.stateTextSize = stateTextSize;
	}
	private void drawStateText(Canvas canvas) {
		statePaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits one line below the bar, matching the spacing that totalHeight
        // reserves.
        cursorY+= statePaint.getFontSpacing();
		try{
			// If loading this system font throws, the exception is dropped and the paint keeps its
			// current typeface.
			Typeface typeface = Typeface.createFromFile("/system/fonts/Roboto-Medium.ttf");
			statePaint.setTypeface(typeface);
		}catch(Exception e){
		}
		statePaint.setColor(0x8A000000);//半透明黑色
		// Outside 15 to 40 the end labels replace the level text; exactly 15 or 40 still use the
		// level text, and a BMI of 0 takes this first branch.
		if(bmiValue<bmiThresholds[0]){
			canvas.drawText(veryUnderweightText, viewWidth / 2, cursorY, statePaint);
		}else if(bmiValue>bmiThresholds[bmiThresholds.length-1]){
			canvas.drawText(veryObeseText, viewWidth/2, cursorY, statePaint);
		}else{
			canvas.drawText(levelTexts[bmiLevel], viewWidth / 2, cursorY, statePaint);
		}
    }
	/*******************************BMI指标标记位置******************************/
	public String getRulerColor() {
		if(rulerColor==null||rulerColor.equals("")){
			rulerColor = "#3B3B3B";
		}
		return rulerColor;
	}
	public void setRulerColor(String thumbColor) {
		this.rulerColor = thumbColor;
	}
	public float getRulerValueTextSize() {
		if(rulerValueTextSize==0){
			rulerValueTextSize=16f*density;
		}
		return rulerValueTextSize;
	}
	public void setRulerValueTextSize(float rulerValueTextSize) {
		this.rulerValueTextSize = rulerValueTextSize;
	}
	public float getRulerWidth() {
		if(rulerWidth==0){
			rulerWidth=4f*density;
		}
		return rulerWidth;
	}
	public void setRulerWidth(float rulerWidth) {
		this.rulerWidth = rulerWidth;
	}
	public float getRulerOffsetHeight() {
		if(rulerOffsetHeight==0){
			rulerOffsetHeight=2f*density;
		}
		return rulerOffsetHeight;
	}
	public void setRulerOffsetHeight(float rulerOffsetHeight) {
		this.rulerOffsetHeight = rulerOffsetHeight;
	}
	/**
	 * 绘制指标位置
	 * @param canvas
	 */
	private void drawRuler(Canvas canvas) {
		float rulerValue=0;
		// Values outside 15 to 40 pin the marker to the left or right edge.
		if(bmiValue<bmiThresholds[0]){
			rulerValue=0;
		}else if(bmiValue>bmiThresholds[bmiThresholds.length-1]){
			rulerValue=viewWidth;
		}else{
			float minSegLine=bmiThresholds[bmiLevel];
			float maxSegLine=bmiThresholds[bmiLevel+1];
			float minPixelVal=segmentBounds[bmiLevel*2];
			float maxPixelVal=segmentBounds[bmiLevel*2+1];
			// Linear position inside the level's segment: with a width of 1080 and no gaps, a BMI
			// of 22 in level 2 (18.5 to 25, pixels 200 to 480) lands at 200 + 3.5/6.5*280, about
			// 350.8.
			rulerValue=((bmiValue-minSegLine)/(maxSegLine-minSegLine))*(maxPixelVal-minPixelVal)+minPixelVal;
		}
		// The marker is a rectangle centered on rulerValue and as tall as the bar, so at either
		// edge half of it falls outside the view.
		canvas.drawRect(rulerValue-getRulerWidth()/2f, rulerY, rulerValue+getRulerWidth()/2f, rulerY + barHeight, rulerPaint);
    }
	public String getViewBackGroundColor() {
		// Read on each onDraw, unlike the colors that go into paints during measure.
		if(viewBackGroundColor==null||viewBackGroundColor.equals("")){
			viewBackGroundColor = "#FFFFFF";
		}
		return viewBackGroundColor;
	}
	public void setViewBackGroundColor(String viewBackGroundColor) {
		this.viewBackGroundColor = viewBackGroundColor;
	}
}
