/*
 * Vertical layout that stacks an inflated month header over a MonthView, which draws the given
 * CalendarDayCell list and turns touches into cell events. MonthView reads the owner's cells,
 * pressedCell and listener fields directly. A touch down on a cell records it as pressed. The
 * following touch up reports a click if it is still inside that cell, or a long click otherwise.
 * refresh redraws the grid, and screen-location queries report the grid rather than the header.
 */
package com.zalvino.flight.domain.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvino.flight.R;

import java.util.ArrayList;

/**
 * A month widget: a header view followed by a drawn grid of day cells.
 */
public class CalendarListMonth extends LinearLayout {

	/**
	 * Shared by the header and the grid: full parent width, height taken from content.
	 */
	static LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private static Paint paint;

	static {
		paint = new Paint();
		paint.setColor(0xFFC7CED4);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
	}

	public static class MonthView extends CardView {

		final CalendarListMonth owner;

		public MonthView(CalendarListMonth owner, Context context) {
			super(context);
			this.owner = owner;
			this.setLayoutParams(CalendarListMonth.layoutParams);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Height is the ceiling of the last cell's bottom, e.g. 412.3 becomes 413. The last
			// cell must therefore be the lowest, and an empty list throws here.
			this.setMeasuredDimension(this.getMeasuredWidth(),
					(int) Math.ceil(owner.cells.get(owner.cells.size() - 1).bounds.bottom));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					for (CalendarDayCell cell : owner.cells) {
						if (cell.contains(event.getX(), event.getY())) {
							// A cell with flag 2 is not recorded as pressed, yet the touch is
							// still consumed.
							if (!cell.hasFlag(2)) {
								owner.pressedCell = cell;
							}
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if (owner.pressedCell != null) {
						// Lifting inside the pressed cell reports a click, and lifting anywhere
						// else reports a long click. pressedCell is cleared either way, and
						// listener must be non-null here.
						if (owner.pressedCell.contains(event.getX(), event.getY())) {
							owner.listener.onCellClick(owner, owner.pressedCell);
						} else {
							owner.listener.onCellLongClick(owner, owner.pressedCell);
						}
						owner.pressedCell = null;
					}
					break;
				// This drops the current pressedCell without reporting it.
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					owner.pressedCell = null;
					break;
			}
			// Every event is consumed, even a down that hits no cell, so parent views do not
			// receive it.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (int i = 0; i < owner.cells.size(); i++) {
				owner.cells.get(i).draw(canvas);
			}
		}
	}

	public String monthLabel;
	private final MonthView monthView;
	public ArrayList<CalendarDayCell> cells = new ArrayList<CalendarDayCell>();
	public CalendarCellListener listener;
	CalendarDayCell pressedCell = null;

	public CalendarListMonth(Context context, String monthLabel, ArrayList<CalendarDayCell> cells, CalendarCellListener listener) {
		super(context);
		this.monthLabel = monthLabel;
		this.cells = cells;
		this.listener = listener;
		this.setOrientation(LinearLayout.VERTICAL);
		// The header is added first so it sits above the grid; monthView is assigned inline while
		// it is added.
		this.addView(View.inflate(context, R.layout.list_item_month, null), CalendarListMonth.layoutParams);		
		this.addView(monthView = new MonthView(this, context));
	}

	public void refresh() {
		monthView.invalidate();
	}

	@Override
	public void getLocationOnScreen(int[] outLocation) {
		monthView.getLocationOnScreen(outLocation);
	}
}
