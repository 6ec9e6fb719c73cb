/*
 * Models one calendar cell with its date, optional holiday label, price text and grid rectangle,
 * and draws itself onto a Canvas. The int flag packs independent bits in its low bits (weekend,
 * past, touching, lowest price, recess, work, today), plus two 4-bit fields: the check state at
 * bit 10 and an index into EDGE_TEXTS at bit 14. draw reads the check state twice, first to pick
 * the upper text, circle and paint, then to pick the lower label or price. Sizes derive from the
 * screen width and BitmapHelper pixel conversion, and all paints are static and shared by every
 * day.
 */
package com.lantalio.framework.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.utils.QUnit;
import com.lantalio.tools.CheckUtils;

import java.util.Calendar;

public class Day {
	/**
	 * Width of each packed field; getBitsPerAttr turns it into the mask 0xF, so each field holds 0
	 * to 15.
	 */
	private static final int BITS_COUNT_PER_ATTR = 4;

	/**
	 * These plain flags occupy bits 0 to 6, below SHIFT_CHECK_STATE, so addFlag and deleteFlag
	 * with them never touch the packed fields.
	 */
	public static final int FLAG_LOWEST_PRICE = 8;
	public static final int FLAG_WEEKEND = 1;
	public static final int FLAG_PAST = 1 << 1;
	public static final int FLAG_TOUCHING = 1 << 2;
	public static final int FLAG_TODAY = 1 << 6;
	public static final int FLAG_WORK = 1 << 5;
	public static final int FLAG_RECESS = 1 << 4;

	public final String sHoliday;
	public final Calendar cDate;
	public final RectF region;
	public int flag;
	public String price;

	public Day(RectF region, Calendar cDate, String sHoliday) {
		this.region = region;
		this.cDate = cDate;
		this.sHoliday = sHoliday;
	}

    /**
     * Also writes the packed check state; the other constructor leaves flag at 0, which reads as
     * CHECK_STATE_NORMAL and edge row 0.
     */
    public Day(RectF rectF, Calendar calendar, String str, int checkState) {
        this.region = rectF;
        this.cDate = calendar;
        this.sHoliday = str;
        setCheckState(checkState);
    }

	public String dayOfmonth() {
		return String.valueOf(cDate.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Evaluated once when the class loads: on a 1080-pixel-wide screen a cell is 154.29 wide and
	 * the circle radius is 54.
	 */
	public static final float DAY_WIDTH = QApplication.getContext().getResources().getDisplayMetrics().widthPixels / 7f;
	public static final float DAY_HEIGHT = BitmapHelper.iPXToPXF(140);
	private static final float CIRCLE_RADIUS = QApplication.getContext().getResources().getDisplayMetrics().widthPixels / 20f;

	/**
	 * Values 9 to 13, CHECK_STATE_MUTI and the four after it, still fit the 4-bit field.
	 */
	public static final int CHECK_STATE_SINGLE = 4;
	public static final int CHECK_STATE_START = 1;
	public static final int CHECK_STATE_END = 3;
	public static final int CHECK_STATE_MIDDLE = 2;
	public static final int CHECK_STATE_START_PRE = 5;
	public static final int CHECK_STATE_MIDDLE_PRE = 6;
	public static final int CHECK_STATE_END_PRE = 7;
	public static final int CHECK_STATE_START_AND_END = 8;
	// 多程
	public static final int CHECK_STATE_MUTI = 9;

    public static final int CHECK_STATE_NORMAL = 0;
    /**
     * With SHIFT_EDGE_TEXT 14 the two fields sit side by side at bits 10 to 13 and 14 to 17.
     */
    public static final int SHIFT_CHECK_STATE = 10;

    /**
     * The row is chosen by setEdgeText; within a row, index 0 labels a start day, 1 an end day and
     * 2 a day that is both.
     */
    private static final String[][] EDGE_TEXTS = new String[][]{{"入住", "离店"}, {"出发","返程", "去、返"},{"最早","最晚", "最早最晚" }, {"最早出发","最晚出发"}};
    /**
     * Indexed by check state minus CHECK_STATE_MUTI, so states 9 to 13 map to entries 0 to 4.
     */
    private static final String[] MUTI_TEXT = new String[]{"出发1", "出发2", "出发3", "出发4", "出发5"};
    public static final int SHIFT_EDGE_TEXT = 14;

    private static final Paint pUpperTextBlack = new Paint();
    private static final Paint pUpperTextGray;
    private static final Paint pUpperTextRed;
    private static final Paint pUpperTextWhite;
	private static final Paint pUpperTextJasper;
	private static final Paint pUpperTextJasperBold;
    private static final Paint pUpperCircle;
    private static final Paint pUpperCircleHollow;
    private static final Paint pLowerTextState;
    private static final Paint pLowerTextStateSmall;
    private static final Paint pLowerTextPriceGray;
    private static final Paint pLowerTextPriceRed;
    private static final Rect rUpperTextBounds;
    private static final Paint pTextRecess;

    static {
        pUpperTextBlack.setColor(0xFF333333);
        pUpperTextBlack.setAntiAlias(true);
        pUpperTextBlack.setTextSize(BitmapHelper.iPXToPXF(32));
        pUpperTextBlack.setTextAlign(Paint.Align.CENTER);
        pUpperTextGray = new Paint(pUpperTextBlack);
        pUpperTextGray.setColor(0xFFC7CED4);
        pUpperTextRed = new Paint(pUpperTextBlack);
        pUpperTextRed.setColor(0xFFFF3300);
        pUpperTextWhite = new Paint(pUpperTextBlack);
        pUpperTextWhite.setColor(0xFFFFFFFF);
        pUpperTextJasper = new Paint(pUpperTextBlack);
        pUpperTextJasper.setColor(0xFF1BA9BA);
        pUpperTextJasperBold = new Paint(pUpperTextJasper);
        pUpperTextJasperBold.setFakeBoldText(true);
        pUpperCircle = new Paint();
        pUpperCircle.setColor(0xFF1BA9BA);
        pUpperCircle.setAntiAlias(true);
        pUpperCircleHollow = new Paint(pUpperCircle);
        pUpperCircleHollow.setStyle(Paint.Style.STROKE);
        pLowerTextState = new Paint(pUpperTextBlack);
        pLowerTextState.setColor(0xFF1BA9BA);
        pLowerTextState.setTextSize(BitmapHelper.iPXToPXF(28));
        pLowerTextStateSmall = new Paint(pLowerTextState);
        pLowerTextStateSmall.setTextSize(QUnit.iPxToPx(24));
        pLowerTextPriceGray = new Paint(pUpperTextBlack);
        pLowerTextPriceGray.setColor(0xFFC7CED4);
        pLowerTextPriceGray.setTextSize(BitmapHelper.iPXToPXF(22));
        pLowerTextPriceRed = new Paint(pLowerTextPriceGray);
        pLowerTextPriceRed.setColor(0xFFFF3300);
        rUpperTextBounds = new Rect();
        // Measured once at the initial 32 size; draw uses half its height to centre circles on the
        // day number.
        pUpperTextBlack.getTextBounds("15", 0, 2, rUpperTextBounds);

		pTextRecess = new Paint();
		pTextRecess.setAntiAlias(true);
		pTextRecess.setColor(0xFFffffff);
		pTextRecess.setTextSize(BitmapHelper.iPXToPXF(26));
		pTextRecess.setTextAlign(Paint.Align.CENTER);

	}

	public void draw(Canvas canvas) {
		// The upper baseline sits just above the cell's middle: for a 140-pixel cell it is 64.8
		// below the top.
		float centerY = region.top+ region.height() / 2.16f;
		String upperStr = null;
		String lowerStr = null;
		Paint upperPaint = null;
		Paint lowerPaint = null;
		switch (getCheckState()) {
		case CHECK_STATE_NORMAL:
			// Past wins over weekend, so a past weekend day is drawn grey.
			if (isExistFlag(FLAG_PAST)) {
				upperPaint = pUpperTextGray;
			}else if (isExistFlag(FLAG_WEEKEND)) {
				upperPaint = pUpperTextRed;
			}else {
				upperPaint = pUpperTextBlack;
			}
			// The paints are shared, so the size is reset on every draw; otherwise a today or
			// holiday cell would leave the 26 size for the next ordinary day.
			if (isExistFlag(Day.FLAG_TODAY)) {
				upperPaint.setTextSize(BitmapHelper.iPXToPXF(26));
				upperStr = "今天";
			}else if(CheckUtils.isExist(sHoliday)) {
				upperStr = sHoliday;
				upperPaint.setTextSize(BitmapHelper.iPXToPXF(26));
			}else {
				upperStr = dayOfmonth();
				upperPaint.setTextSize(BitmapHelper.iPXToPXF(32));	
			}
			 // Recess and work days get a 25-unit square in the top-left corner with a
			 // one-character badge; recess wins if both flags are set.
			 if(isExistFlag(Day.FLAG_RECESS)){
				 canvas.drawRect(region.left, region.top, region.left+BitmapHelper.iPXToPXF(25), region.top+BitmapHelper.iPXToPX(25), pUpperTextJasper);
				 canvas.drawText("休",region.left+BitmapHelper.iPXToPXF(12.5f),region.top+BitmapHelper.iPXToPXF(23.5f),pTextRecess);
			}else if(isExistFlag(Day.FLAG_WORK)){
				 canvas.drawRect(region.left, region.top, region.left+BitmapHelper.iPXToPXF(25), region.top+BitmapHelper.iPXToPXF(25), pUpperTextGray);
				 canvas.drawText("班", region.left + BitmapHelper.iPXToPXF(12.5f),
                         region.top + BitmapHelper.iPXToPXF(23.5f), pTextRecess);
			 }
			break;
		case CHECK_STATE_START:
			// The circle centre is raised by half the digit height so it surrounds the text whose
			// baseline is centerY; filled circles carry white text, hollow ones text in the
			// circle's colour.
			canvas.drawCircle(region.centerX(), centerY
					- rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircle);
			upperPaint = pUpperTextWhite;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_END:
			canvas.drawCircle(region.centerX(), centerY
					- rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircle);
			upperPaint = pUpperTextWhite;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_SINGLE:
			canvas.drawCircle(region.centerX(), centerY
					- rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircle);
			upperPaint = pUpperTextWhite;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_MIDDLE:
			upperPaint = pUpperTextJasperBold;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_START_PRE:
			canvas.drawCircle(region.centerX(), centerY
					- rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircleHollow);
			upperPaint = pUpperTextJasper;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_MIDDLE_PRE:
			upperPaint = pUpperTextJasper;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_END_PRE:
			canvas.drawCircle(region.centerX(), centerY
					- rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircleHollow);
			upperPaint = pUpperTextJasper;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_START_AND_END:
			canvas.drawCircle(region.centerX(), centerY
					- rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircleHollow);
			upperPaint = pUpperTextJasper;
			upperStr = dayOfmonth();
			break;
		case CHECK_STATE_MUTI:
				canvas.drawCircle(region.centerX(), centerY
						- rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircle);
				upperPaint = pUpperTextWhite;
				upperStr = dayOfmonth();
			break;
        case Day.CHECK_STATE_MUTI + 1:
        case Day.CHECK_STATE_MUTI + 2:
        case Day.CHECK_STATE_MUTI + 3:
        case Day.CHECK_STATE_MUTI + 4:
            canvas.drawCircle(region.centerX(), centerY
                    - rUpperTextBounds.height() / 2f, CIRCLE_RADIUS, pUpperCircle);
            upperPaint = pUpperTextWhite;
            upperStr = dayOfmonth();
            break;
		}
		canvas.drawText(upperStr, region.centerX(), centerY, upperPaint);
		// For a 140-pixel cell the lower baseline lands 125 below the top.
		centerY = region.top + region.height() / 1.12f;
		switch (getCheckState()) {
			case CHECK_STATE_START:
			case CHECK_STATE_START_PRE:
                lowerStr = getEdgeText()[0];
                // Labels shorter than three characters use the 28 size and longer ones the 24
                // size.
                lowerPaint = lowerStr.length() < 3 ? pLowerTextState : pLowerTextStateSmall;
			break;
			case CHECK_STATE_END:
			case CHECK_STATE_END_PRE:
                lowerStr = getEdgeText()[1];
                lowerPaint = lowerStr.length() < 3 ? pLowerTextState : pLowerTextStateSmall;
                break;
			case CHECK_STATE_START_AND_END:
				lowerStr = getEdgeText()[2];
				lowerPaint = pLowerTextState;
				break;
			case CHECK_STATE_MUTI:
            case CHECK_STATE_MUTI + 1:
            case CHECK_STATE_MUTI + 2:
            case CHECK_STATE_MUTI + 3:
            case CHECK_STATE_MUTI + 4:
                // State 11, for example, reads MUTI_TEXT[2].
                lowerStr = MUTI_TEXT[getCheckState()-CHECK_STATE_MUTI];
                lowerPaint = pLowerTextState;
                break;
			// NORMAL, SINGLE, MIDDLE and MIDDLE_PRE land here: they show the price when set, red
			// when FLAG_LOWEST_PRICE is present, and nothing when price is null.
			default:
				if (price != null) {
	                lowerStr = price;
	                lowerPaint = isExistFlag(FLAG_LOWEST_PRICE) ? pLowerTextPriceRed : pLowerTextPriceGray;
				}
				break;
        }
        if (lowerStr != null) {
            canvas.drawText(lowerStr, region.centerX(), centerY, lowerPaint);
		}
	}

	// Touch area is the day region shrunk by one pixel on each side
	public boolean isTouched(float x, float y) {
		// Bounds are half-open and inset, so neighbouring cells leave a 2-unit dead strip and a
		// point matches at most one day; a cell spanning x 0 to 154.29 accepts x from 1 up to but
		// not including 153.29.
		if (x >= region.left + 1
                && y >= region.top + 1
                && x < region.right - 1
                && y < region.bottom - 1) {
			return true;
		}
		
		return false;
	}

	public void addFlag(int flag) {
		this.flag |= flag;
	}
	
	public void deleteFlag(int flag) {
		this.flag &= ~flag;
	}

	public boolean isExistFlag(int flag) {
		// True if any of the given bits is set, so a combined mask matches when only one of its
		// flags is present.
		return (this.flag & flag) != 0;
	}
	
    // Check state and edge text index are stored as 4-bit fields inside flag
    private int getBitsPerAttr() {
        return (1 << BITS_COUNT_PER_ATTR) - 1;
    }

    public void setCheckState(int state) {
        // The four state bits are cleared before the OR. state is not masked, so it must stay
        // within 0 to 15 or it spills into the edge-text field. For example, state 3 sets 3 << 10
        // = 3072, and getCheckState returns (3072 >> 10) & 15 = 3.
        flag &= ~(getBitsPerAttr() << SHIFT_CHECK_STATE);
        flag |= (state << SHIFT_CHECK_STATE);
    }

    public int getCheckState() {
        return (flag >> SHIFT_CHECK_STATE) & getBitsPerAttr();
    }
    
    public void setEdgeText(int index){
    	flag &= ~(getBitsPerAttr() << SHIFT_EDGE_TEXT);
    	flag |= (index << SHIFT_EDGE_TEXT);
    }

    public String[] getEdgeText(){
        // An unset field reads as 0, so days default to the first EDGE_TEXTS row.
        return EDGE_TEXTS[(flag >> SHIFT_EDGE_TEXT) & getBitsPerAttr()];
    }

	public static RectF getDayRegion(int weekday, float top) {
		// Weekday 1 is the leftmost column and 7 the rightmost; with DAY_WIDTH 154.29, weekday 3
		// spans 308.57 to 462.86.
		float left = DAY_WIDTH * (weekday - 1);
		float right = DAY_WIDTH * weekday;
		return new RectF(left, top, right, top + DAY_HEIGHT);
	}
}
