/*
 * Shows one calendar month as a header view inflated from a layout, followed by a MonthView that
 * paints every Day in the month's list plus horizontal grid lines and turns touches into picking
 * callbacks. Pressing a day not flagged past schedules OnDownTask for 150 ms, and the task reports
 * onPressDown on the UI thread unless the gesture has already ended. Lifting on the same day
 * reports onPick, while lifting elsewhere or a cancelled gesture reports onReleaseUp. The fields
 * touchingDay, isCancel and timer carry that state between the touch handler and the task.
 */
package com.lantalio.framework.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lantalio.framework.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CalendarListMonth extends LinearLayout {

	static LayoutParams lp = new LayoutParams(-1, -2);

	/**
	 * Seven horizontal lines, four floats each (x0, y0, x1, y1), at y = k * DAY_HEIGHT for k = 0
	 * to 6 and spanning the screen width; the array is static, so each constructor rewrites the
	 * same values for every month.
	 */
	static float[] POINTS_LINES = new float[28];
	static Paint pLine = new Paint();
	private final MonthView monthView;

	static {
		pLine.setColor(0xFFC7CED4);
		pLine.setStyle(Paint.Style.FILL_AND_STROKE);
		pLine.setStrokeWidth(1);
	}

	public ArrayList<Day> days = new ArrayList<Day>();
	public String title;
	public PickStatusListener pickStatusListener;
	Day touchingDay = null;
	boolean isCancel;
	Timer timer;

	public CalendarListMonth(Activity context, String title, ArrayList<Day> days, PickStatusListener pickStatusListener) {
		super(context);
		this.title = title;
		this.days = days;
		// For i = 8 the line index is 2, so that segment runs from (0, 2 * DAY_HEIGHT) to
		// (screenWidth, 2 * DAY_HEIGHT).
		for (int i = 0; i < POINTS_LINES.length; i += 4) {
			POINTS_LINES[i] = 0;
			POINTS_LINES[i + 1] = (i / 4) * Day.DAY_HEIGHT;
			POINTS_LINES[i + 2] = context.getResources().getDisplayMetrics().widthPixels;
			POINTS_LINES[i + 3] = POINTS_LINES[i + 1];
		}
		this.pickStatusListener = pickStatusListener;
		setOrientation(LinearLayout.VERTICAL);
		View headView = View.inflate(context, R.layout.pub_fw_item_header2, null);

		addView(headView, lp);
		monthView = new MonthView(this, context);
		addView(monthView);
		// A cancelled Timer keeps timer non-null, so an UP or CANCEL arriving before any press can
		// call cancel; ACTION_DOWN replaces it with a fresh Timer, because a cancelled one cannot
		// schedule again.
		timer = new Timer();
		timer.cancel();
	}

	public void refresh() {
		monthView.invalidate();
	}

	/**
	 * Reports the month grid's position rather than this layout's, so callers map coordinates
	 * against the area where days are drawn, below the header.
	 */
	@Override
	public void getLocationOnScreen(int[] location) {
		monthView.getLocationOnScreen(location);
	}

	public static class MonthView extends View {
		final CalendarListMonth calendarMonth;

		public MonthView(CalendarListMonth context, Context converView) {
			super(converView);
			this.calendarMonth = context;
			setLayoutParams(CalendarListMonth.lp);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Height is the ceiling of the last day's bottom edge, so the list must not be empty
			// or get(size - 1) throws.
			setMeasuredDimension(getMeasuredWidth(), (int) Math.ceil(calendarMonth.days.get(calendarMonth.days.size() - 1).region.bottom));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only the first day whose region holds the point counts; a past day matches but
				// starts no press, so touchingDay stays null and the following UP reports nothing.
				for (Day day : calendarMonth.days) {
					if (day.isTouched(event.getX(), event.getY())) {
						if (!day.isExistFlag(Day.FLAG_PAST)) {
							calendarMonth.touchingDay = day;
							calendarMonth.timer = new Timer();
							calendarMonth.isCancel = false;
							calendarMonth.timer.schedule(new OnDownTask(calendarMonth), 150);
						}
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// The flag is set before cancelling because the task may already have run and
				// posted its Runnable, and that Runnable checks isCancel.
				calendarMonth.isCancel = true;
				calendarMonth.timer.cancel();
				if (calendarMonth.touchingDay != null) {
					if (calendarMonth.touchingDay.isTouched(event.getX(), event.getY())) {
						calendarMonth.pickStatusListener.onPick(calendarMonth, calendarMonth.touchingDay);
					} else {
						calendarMonth.pickStatusListener.onReleaseUp(calendarMonth, calendarMonth.touchingDay);
					}
					calendarMonth.touchingDay = null;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				calendarMonth.isCancel = true;
				calendarMonth.timer.cancel();
				// touchingDay may be null here, and it is cleared afterwards.
				calendarMonth.pickStatusListener.onReleaseUp(calendarMonth, calendarMonth.touchingDay);
				calendarMonth.touchingDay = null;
				break;
			}
			// Always consuming the event keeps ACTION_UP and ACTION_CANCEL coming to this view
			// after ACTION_DOWN.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (int i = 0; i < calendarMonth.days.size(); i++) {
				calendarMonth.days.get(i).draw(canvas);
			}
			// The lines are drawn after the days, so they lie on top of any day circles.
			canvas.drawLines(CalendarListMonth.POINTS_LINES, CalendarListMonth.pLine);
		}
	}

	// Reports a press on the touched day once the finger stays down long enough
	static class OnDownTask extends TimerTask {
		final CalendarListMonth calendarMonth;

		OnDownTask(CalendarListMonth context) {
			this.calendarMonth = context;
		}

		@Override
		public void run() {
			// TimerTask runs on the timer's background thread, so the callback is posted to the
			// view's UI thread, where the gesture may have ended meanwhile.
			calendarMonth.post(new Runnable() {

				@Override
				public void run() {
					if (!calendarMonth.isCancel) {
						calendarMonth.pickStatusListener.onPressDown(calendarMonth, calendarMonth.touchingDay);
					}
				}
			});
		}
	}
}
