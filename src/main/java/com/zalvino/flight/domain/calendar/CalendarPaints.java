/*
 * Builds the set of Paint objects used to draw calendar day cells, with every text size given as a
 * fraction of the calendar width. All text paints derive from textPaint through copies, so they
 * share its centre alignment and anti-aliasing and differ in colour and size.
 */
package com.zalvino.flight.domain.calendar;

import android.graphics.Paint;
import android.graphics.Rect;

import com.zalvino.flight.utils.DensityUtils;

public class CalendarPaints {

	/**
	 * Fractions of width; e.g. at width 640, large is 36 px, small 20, medium 30 and label 22.
	 */
	private static final float TEXTSIZE_LARGE =  0.05625f;
	private static final float TEXTSIZE_SMALL = 0.03125f;
	private static final float TEXTSIZE_MEDIUM = 0.046875f;
	private static final float TEXTSIZE_LABEL = 0.034375f;

	public Paint textPaint, grayTextPaint, smallGrayTextPaint,
			whiteTextPaint, darkTextPaint, whiteSmallTextPaint, redTextPaint,
			redSmallTextPaint, smallGrayPaint, smallDarkTextPaint, redFillPaint,
			redBarPaint, whiteLabelPaint, grayLabelPaint, redLabelPaint;
	/**
	 * Scales every text size, and is what cells compare against to find the right edge.
	 */
	public float width;
	public float cornerRadius = DensityUtils.dip2px(8f);
	/**
	 * Mutable, and draw calls scale on these again, so a change affects later draws but not the
	 * sizes already set here.
	 */
	public float textSizeLarge = TEXTSIZE_LARGE;
	public float textSizeSmall = TEXTSIZE_SMALL;
	public float textSizeMedium = TEXTSIZE_MEDIUM;

	public Rect textBounds;

	public CalendarPaints(float width) {
		this.width = width;

		textPaint = new Paint();
		textPaint.setColor(0xff333333);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(scale(textSizeLarge));
		textPaint.setTextAlign(Paint.Align.CENTER);

		// Paint(Paint) copies all attributes, so each derived paint starts with its source's
		// colour, size and alignment.
		grayTextPaint = new Paint(textPaint);
		grayTextPaint.setColor(0xffc7ced4);
		smallGrayTextPaint = new Paint(grayTextPaint);
		smallGrayTextPaint.setTextSize(scale(textSizeSmall));
		whiteTextPaint = new Paint(textPaint);
		whiteTextPaint.setColor(0xffffffff);
		whiteTextPaint.setTextSize(scale(textSizeLarge));
		darkTextPaint = new Paint(textPaint);
		darkTextPaint.setColor(0xff1ba9ba);
		whiteSmallTextPaint = new Paint(whiteTextPaint);
		whiteSmallTextPaint.setTextSize(scale(textSizeSmall));
		redTextPaint = new Paint(textPaint);
		redTextPaint.setColor(0xffff8205);
		redSmallTextPaint = new Paint(textPaint);
		redSmallTextPaint.setColor(0xffff6e6e);
		redSmallTextPaint.setTextSize(scale(textSizeSmall));

		smallGrayPaint = new Paint(textPaint);
		smallGrayPaint.setColor(0xff888888);
		smallGrayPaint.setTextSize(scale(textSizeSmall));

		// Copies smallGrayPaint to keep its small size, changing only the colour.
		smallDarkTextPaint = new Paint(smallGrayPaint);
		smallDarkTextPaint.setColor(0xff1ba9ba);

		redFillPaint = new Paint();
		redFillPaint.setStyle(Paint.Style.FILL);
		redFillPaint.setColor(0xffff6e6e);

		redBarPaint = new Paint();
		redBarPaint.setStyle(Paint.Style.FILL);
		redBarPaint.setColor(0xffff6e6e);
		whiteLabelPaint = new Paint(textPaint);
		whiteLabelPaint.setColor(0xffffffff);
		whiteLabelPaint.setTextSize(scale(TEXTSIZE_LABEL));
		grayLabelPaint = new Paint(textPaint);
		grayLabelPaint.setColor(0xff666666);
		grayLabelPaint.setTextSize(scale(TEXTSIZE_LABEL));

		redLabelPaint = new Paint(grayLabelPaint);
		redLabelPaint.setColor(0xffff8205);

		textBounds = new Rect();
		// Measures a two-digit sample at textPaint's large size into textBounds.
		textPaint.getTextBounds("15", 0, 2, textBounds);

	}

	/**
	 * Turns a width fraction into pixels; with width 0 every size is 0.
	 */
	public float scale(float size) {
		return width * size;
	}

}
