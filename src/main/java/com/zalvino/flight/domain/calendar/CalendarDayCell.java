/*
 * Draws one day of a month grid onto a Canvas from its bounds rectangle, date, optional holiday
 * name and a packed int of flags. The flags field mixes single-bit markers with a 4-bit cell type
 * and a 4-bit label-group index. draw reads them to pick a background (full bar, half bar, rounded
 * fill or inset rect) and the paints for up to three text lines: top (day number or today), middle
 * (holiday, day-off or working-day marker) and bottom (label, tip or overrideText). Paints come
 * from a CalendarPaints, and draw sets text sizes on those paint objects as it goes.
 */
package com.zalvino.flight.domain.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.tools.EmptyUtils;

import java.util.Calendar;

public class CalendarDayCell {
	public final RectF bounds;
	public final Calendar date;
	public final String holidayName;

	/**
	 * Indexed by the label-group bits; draw reads entry 0 for type 1, entry 1 for type 3 and entry
	 * 2 for type 8, so a group used with type 8 needs three entries.
	 */
	private static final String[][] LABEL_GROUPS = { 
			{ "入住", "离店" },
			{ "去程", "返程", "去+返" }, 
			{ "最早", "最晚", "出发" },
			{ "最早出发", "最晚出发" } };

	/**
	 * Bottom labels for cell types 9 to 13, indexed by type minus 9.
	 */
	private static final String[] SEGMENT_LABELS = { "第1程", "第2程", "第3程", "出发4",
			"出发5" };
	/**
	 * Low bits are markers tested with hasFlag (draw checks 1, 2, 8, 16, 32 and 64); bits from 10
	 * up hold the cell type and label group.
	 */
	public int flags;
	/**
	 * Bottom text for type 4 and for any type without its own label.
	 */
	public String tip;
	/**
	 * When non-null, replaces whatever bottom text was chosen and forces the white label paint.
	 */
	public String overrideText;

	public CalendarPaints paints;

	public CalendarDayCell(RectF bounds, Calendar date, String holiday,
			CalendarPaints paints) {
		this.bounds = bounds;
		this.date = date;
		this.holidayName = holiday;
		this.paints = paints;

	}

	public String getDayText() {
		return String.valueOf(date.get(Calendar.DATE));
	}

	public void draw(Canvas c) {
		// Centres a 60dp block vertically; e.g. with dip2px(60) giving 60 px and a 100 px tall
		// cell, the baseline sits 20 px below the top.
		float middleYBasline = bounds.top
				+ (bounds.height() - DensityUtils.dip2px(60f)) / 2f;

		// Fixed 70dp below the top, whatever the cell height.
		float topYBasline = bounds.top + DensityUtils.dip2px(70f);

		String topText, middleText = null;
		// flag 64: today
		if (hasFlag(64)) {
			topText = "今天";
		} else {
			topText = getDayText();
			middleText = holidayName;
		}

		// flag 16: day off, flag 32: working day
		if (hasFlag(16)) {
			// A day off that has a holiday name keeps the middle text chosen above; only an
			// unnamed day off gets the generic marker.
			if (TextUtils.isEmpty(holidayName)) {
				middleText = "放假";
			}
		} else if (hasFlag(32)) {
			// The working-day marker replaces any holiday name.
			middleText = "上班";
		}

		// Starts from the default paint; the next blocks narrow the choice by the today, holiday
		// and day-off flags, and the cell-type switch can replace it again.
		Paint textPaint = null, smallPaint = null;

		if (textPaint == null) {
			textPaint = paints.textPaint;
		}

		if (hasFlag(64)) {
			textPaint.setTextSize(paints.scale(paints.textSizeMedium));
		} else {
			if (EmptyUtils.isNotEmpty(holidayName)) {
				if (hasFlag(16)) {
					textPaint = paints.redTextPaint;
				} else {
					textPaint = paints.textPaint;
				}

				smallPaint = paints.redSmallTextPaint;
				textPaint.setTextSize(paints.scale(paints.textSizeLarge));
			} else {
				textPaint.setTextSize(paints.scale(paints.textSizeLarge));
			}
		}

		// Day-off styling runs after the holiday check, so it wins. The size is set again because
		// a paint keeps whatever size was last set on it.
		if (hasFlag(16)) {
			smallPaint = paints.redSmallTextPaint;
			textPaint = paints.redTextPaint;
			if (hasFlag(64)) {
				textPaint.setTextSize(paints.scale(paints.textSizeMedium));
			} else {
				textPaint.setTextSize(paints.scale(paints.textSizeLarge));
			}

		} else if (hasFlag(32)) {
			smallPaint = paints.smallGrayPaint;
		}

		// These types get a rounded fill with white text. Type 1 first draws a right-half bar,
		// type 3 a left-half bar, and type 5 a full-width bar under the fill.
		switch (getCellType()) {
		case 1:
		case 3:
		case 4:
		case 5:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			if (getCellType() == 1) {
				drawHalfBar(c, paints.redBarPaint, false);
			} else if (getCellType() == 3) {
				drawHalfBar(c, paints.redBarPaint, true);
			} else if (getCellType() == 5) {
				c.drawRect(bounds, paints.redBarPaint);
			}

			c.drawRoundRect(insetRect(bounds), paints.cornerRadius,
					paints.cornerRadius, paints.redFillPaint);
			// Overrides the flag-based paints chosen above, so holiday and day-off colours do not
			// show on these cells.
			smallPaint = paints.whiteSmallTextPaint;
			textPaint = paints.whiteTextPaint;
			textPaint.setTextSize(paints.scale(paints.textSizeLarge));

			if (hasFlag(64)) {
				textPaint.setTextSize(paints.scale(paints.textSizeMedium));
			}
			break;

		// Type 2 is a plain inset bar with dark text; darkTextPaint keeps its constructed size
		// because draw never resizes it.
		case 2:
			textPaint = paints.darkTextPaint;
			smallPaint = paints.smallDarkTextPaint;
			c.drawRect(insetRect(bounds), paints.redBarPaint);
			break;
		case 8:
			c.drawRoundRect(insetRect(bounds), paints.cornerRadius,
					paints.cornerRadius, paints.redFillPaint);
			smallPaint = paints.whiteSmallTextPaint;
			textPaint = paints.whiteTextPaint;
			textPaint.setTextSize(paints.scale(paints.textSizeLarge));

			if (hasFlag(64)) {
				textPaint.setTextSize(paints.scale(paints.textSizeMedium));
			}
			break;
		// For an unselected cell, flag 2 is checked first, so it gives gray text even when flag 1
		// is also set.
		case 0:
			if (hasFlag(2)) {
				textPaint = paints.grayTextPaint;
				smallPaint = paints.smallGrayTextPaint;
			} else if (hasFlag(1)) {
				textPaint = paints.redTextPaint;
			}
			break;
		default:
			break;
		}

		// Each line is skipped when its text is empty or no paint was chosen.
		if (!TextUtils.isEmpty(topText) && null != textPaint) {
			c.drawText(topText, bounds.centerX(), topYBasline, textPaint);
		}

		if (!TextUtils.isEmpty(middleText) && null != smallPaint) {
			c.drawText(middleText, bounds.centerX(), middleYBasline, smallPaint);
		}

		// Bottom baseline sits 19dp above the cell bottom.
		float bottomTop = bounds.top
				+ bounds.height()
				- DensityUtils.dip2px(19f);

		String bottomText = null;
		// Chooses the bottom text on its own and reassigns smallPaint, which the middle line no
		// longer needs.
		switch (getCellType()) {
		case 1:
			bottomText = getLabels()[0];
			smallPaint = paints.whiteLabelPaint;
			break;
		case 3:
			bottomText = getLabels()[1];
			smallPaint = paints.whiteLabelPaint;
			break;
		case 4:
			if (!TextUtils.isEmpty(tip)) {
				bottomText = tip;
				smallPaint = paints.whiteLabelPaint;
			} else {
				smallPaint = null;
			}
			break;
		case 8:
			bottomText = getLabels()[2];
			smallPaint = paints.whiteLabelPaint;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			// e.g. type 11 gives SEGMENT_LABELS[2], the third entry.
			bottomText = SEGMENT_LABELS[getCellType() - 9];
			smallPaint = paints.whiteLabelPaint;
			break;
		case 14:
			bottomText = "起飞";
			smallPaint = paints.whiteLabelPaint;
			break;
		// Types without their own label show the tip, red when flag 8 is set and gray otherwise;
		// with no tip, nothing is drawn.
		default:
			if (!TextUtils.isEmpty(tip)) {
				bottomText = tip;
				if(hasFlag(8)){
				    smallPaint = paints.redLabelPaint;
				}else{
					smallPaint = paints.grayLabelPaint;				
				}
			} else {
				smallPaint = null;
			}
			break;
		}

		if (overrideText != null) {
			bottomText = overrideText;
			smallPaint = paints.whiteLabelPaint;
		}

		if (!TextUtils.isEmpty(bottomText) && null != smallPaint) {
			c.drawText(bottomText, bounds.centerX(), bottomTop, smallPaint);
		}
	}

	/**
	 * Only ORs bits in, so it cannot clear or replace the type field; setCellType does that.
	 */
	public void addFlag(int flag) {
		flags |= flag;
	}

	// bits 10-13 of the flags hold the cell type, bits 14-17 the label group
	public void setCellType(int cellType) {
		// Clears the four type bits before ORing, so repeated calls replace the type instead of
		// merging. Valid types are 0 to 15; larger values spill into the label-group bits.
		flags &= ~(getMask() << 10);
		flags |= cellType << 10;
	}

	private int getMask() {
		return 15;
	}

	/**
	 * Get cell type
	 */
	public int getCellType() {
		// e.g. flags 0xC40 (3 << 10 plus the 64 bit) gives type 3.
		return (flags >> 10) & getMask();
	}

	public String[] getLabels() {
		// Group index 4 or higher is past the end of LABEL_GROUPS and throws
		// ArrayIndexOutOfBoundsException.
		return LABEL_GROUPS[(flags >> 14) & getMask()];
	}

	public boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	public boolean contains(float x, float y) {
		// The 1 px margin means a touch within 1 px of an edge hits no cell, so two neighbouring
		// cells never both match.
		return x >= bounds.left + 1f
				&& y >= bounds.top + 1f
				&& x < bounds.right - 1f
				&& y < bounds.bottom - 1f;
	}

	public static RectF createRect(float width, float height, int row, float y) {
		// row is 1-based and sets the horizontal position: row 1 spans 0 to width, row 2 spans
		// width to 2*width.
		return new RectF((row - 1) * width, y, row * width, y + height);
	}

	private RectF insetRect(RectF bounds) {
		RectF newRect = new RectF(bounds);
		newRect.top += DensityUtils.dip2px(6f);
		newRect.bottom -= DensityUtils.dip2px(6f);
		// Adds 2dp more inset only at the left edge (left 0) or the right edge (right equal to
		// paints.width).
		if (newRect.left == 0f) {
			newRect.left += DensityUtils.dip2px(2f);
		}
		if (newRect.right == paints.width) {
			newRect.right -= DensityUtils.dip2px(2f);
		}
		return newRect;
	}

	private void drawHalfBar(Canvas canvas, Paint paint, boolean leftSide) {
		float paddingLeft = bounds.left;
		float paddingRight = bounds.right;
		if (bounds.left == 0f) {
			paddingLeft += DensityUtils.dip2px(2f);
		}
		if (bounds.right == paints.width) {
			paddingRight -= DensityUtils.dip2px(2f);
		}

		float left, right;
		// Halves the padded span; e.g. a span of 10 to 110 gives 10 to 60 for the left side or 60
		// to 110 for the right.
		if (leftSide){
			left = paddingLeft;
			right = paddingLeft + (paddingRight - paddingLeft) / 2;
		} else{
			left = paddingRight - (paddingRight - paddingLeft) / 2;
			right = paddingRight;
		}
		canvas.drawRect(left, DensityUtils.dip2px(6f) + bounds.top, right,
				bounds.bottom - DensityUtils.dip2px(6f), paint);
	}

}
