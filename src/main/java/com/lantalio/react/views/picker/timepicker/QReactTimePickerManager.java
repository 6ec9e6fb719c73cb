/*
 * Builds a React Native date and time wheel picker from an inflated layout of five wheels (year,
 * month, day, hour, minute) and sends the chosen value to JS as a topChange event. The framework
 * calls one manager for every picker, so the wheel references and date lists held in its fields
 * are scratch space: each prop setter and wheel listener first loads the target view's State from
 * its tag, and setters save the fields back. The date prop drives setup: it clamps the current
 * date between the bounds, fills each wheel's range and attaches listeners. A pick on a wheel
 * updates the current date, rebuilds the wheels below it and then notifies JS.
 */
package com.lantalio.react.views.picker.timepicker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.lantalio.react.R;
import com.lantalio.react.views.picker.ITouchable;
import com.lantalio.react.views.picker.TouchHandler;
import com.lantalio.react.views.picker.wheel.NumericWheelAdapter;
import com.lantalio.react.views.picker.wheel.OnItemSelectedListener;
import com.lantalio.react.views.picker.wheel.ReactPickerShadowNode;
import com.lantalio.react.views.picker.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class QReactTimePickerManager extends BaseViewManager<ViewGroup, ReactPickerShadowNode> {
	
	public static final String PROP_TOUCH_EVENT = "touchEvent";
	private Type type;
	/**
	 * Wheels of whichever picker was last loaded; load and initAllView repoint these at the target
	 * view before use.
	 */
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	
	private ITouchable mTouchHandler;
	private ThemedReactContext mReactContext;
	
	/**
	 * Click sound id from soundPool; the pool is created on the first createViewInstance and
	 * reused by every later picker.
	 */
	private int souceId;
	private SoundPool soundPool;
	
	public static final String REACT_CLASS = "RCTTimePickerView";
	
	/**
	 * Dates are five-int lists: year, zero-based month (the month wheel shows it plus one), day,
	 * hour and minute.
	 */
	List<Integer> startArray;
	List<Integer> endArray;
	List<Integer> currentArray;

	/**
	 * Step of the minute wheel; the setter keeps it at least 1, so the divisions in updateMinView
	 * never divide by zero.
	 */
	private int minuteInterval = 1;
	private int timeZoneOffsetInMinutes;

	/** One picker's own mode and dates, kept as its view's tag. */
	private static class State {
		Type type;
		List<Integer> startArray, endArray, currentArray;
		int minuteInterval = 1, timeZoneOffsetInMinutes;
	}

	/** 选择器样式 */
	public enum Type {
		ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
	}

	public QReactTimePickerManager(ReactApplicationContext reactContext) {
		super(reactContext);
		mTouchHandler = TouchHandler.getInstance();
	}

	@Override
	public ReactPickerShadowNode createShadowNodeInstance() {
		return new ReactPickerShadowNode();
	}

	@Override
	public Class<ReactPickerShadowNode> getShadowNodeClass() {
		return ReactPickerShadowNode.class;
	}
	
	@Override
	public String getName() {
		return REACT_CLASS;
	}

	@Override
	protected ViewGroup createViewInstance(final ThemedReactContext context) {
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with a null parent; the returned LinearLayout is itself the picker's root view
		// and carries the State tag.
		LinearLayout mRlView = (LinearLayout) layoutInflater.inflate(R.layout.pub_react_rct_time_picker_view, null);
		
		// 时间选择器
		wv_year = (WheelView) mRlView.findViewById(R.id.time_year);
		wv_month = (WheelView) mRlView.findViewById(R.id.time_month);
		wv_day = (WheelView) mRlView.findViewById(R.id.time_day);
		
		// 小时选择器
		wv_hours = (WheelView) mRlView.findViewById(R.id.time_hour);
		// 分选择器
		wv_mins = (WheelView) mRlView.findViewById(R.id.time_min);
		
		// The wheel and date fields hold one picker at a time: each prop setter and wheel listener
		// first loads its own view's state into them, and setters save it back (listeners only
		// change the lists in place).
		mRlView.setTag(new State());
		// Overwritten on each new view, so notifyJs always sends through the context stored last.
		mReactContext = context;
		if (soundPool == null) {
			// One stream at most, played on the system stream; the load result is the id later
			// passed to each wheel.
			soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
			souceId = soundPool.load(context, R.raw.pub_react_click, 1);
		}
		
		return mRlView;
	}
	
	@Override
	public void updateExtraData(ViewGroup root, Object extraData) {
		// do nothing
	}

	@ReactProp(name = PROP_TOUCH_EVENT)
	public boolean onTouchEvent(ViewGroup view, ReadableMap info) {
		// Gets the shared handler again if it is missing, then lets it decide whether the touch
		// was consumed.
		if (mTouchHandler == null) {
			mTouchHandler = TouchHandler.getInstance();
		}
		return mTouchHandler.onTouch(view, info);
	}
	
	@ReactProp(name = "minimumDate")
	public void setMinimumDate(ViewGroup view, ReadableArray minimumDate) {
		load(view);
		// A null or empty array falls back to the default lower bound 1990-01-01 00:00.
		if (minimumDate == null || minimumDate.size() <= 0) {
			startArray = QDateUtil.convertToDateArray("1990-01-01 00:00");
		} else {
			startArray = QDateUtil.convertToList(minimumDate);
		}
		save(view);
	}
	
	@ReactProp(name = "maximumDate")
	public void setMaximumDate(ViewGroup view, ReadableArray maximumDate) {
		load(view);
		if (maximumDate == null || maximumDate.size() <= 0) {
			endArray = QDateUtil.convertToDateArray("2100-01-01 00:00");
		} else {
			endArray = QDateUtil.convertToList(maximumDate);
		}
		save(view);
	}
	
	@ReactProp(name = "minuteInterval")
	public void setMinuteInterval(ViewGroup view, int minuteInterval) {
		load(view);
		// Zero and negative intervals become 1, so the minute wheel steps by one minute.
		this.minuteInterval = (minuteInterval <= 1 ? 1 : minuteInterval);
		save(view);
	}
	
	/**
	 * 设置时间选择器的模式
	 * @param view
	 * @param mode
	 */
	@ReactProp(name = "mode")
	public void setType(ViewGroup view, String mode) {
		load(view);
		// getType returns null for a null or unrecognised mode, which the next check turns into
		// ALL.
		type = getType(mode);
		if (type == null) {
			type = Type.ALL;
		}
		// The size depends on how many wheels stay visible: 18 for four or five wheels, 24 for two
		// or three.
		int textSize = 18;
		switch (type) {
		case ALL:
			textSize = 18;
			break;
		case MONTH_DAY_HOUR_MIN:
			textSize = 18;
			wv_year.setVisibility(View.GONE);// 隐藏“年”
			break;
		case HOURS_MINS:
			textSize = 24;
			wv_year.setVisibility(View.GONE);// 隐藏“年”
			wv_month.setVisibility(View.GONE);// 隐藏“月”
			wv_day.setVisibility(View.GONE);// 隐藏“日”
			break;
		case YEAR_MONTH_DAY:
			textSize = 24;
			wv_hours.setVisibility(View.GONE); // 隐藏“时”
			wv_mins.setVisibility(View.GONE);// 隐藏“分”
			break;
		case YEAR_MONTH:
			textSize = 24;
			wv_day.setVisibility(View.GONE); // 隐藏“日”
			wv_hours.setVisibility(View.GONE); // 隐藏“时”
			wv_mins.setVisibility(View.GONE);// 隐藏“分”
			break;
		default:
			textSize = 6;
			break;
		}

		wv_day.setTextSize(textSize);
		wv_month.setTextSize(textSize);
		wv_year.setTextSize(textSize);
		wv_hours.setTextSize(textSize);
		wv_mins.setTextSize(textSize);
		save(view);
	}
	
	/**
	 * 设置选择器的默认时间
	 * @param view
	 * @param date
	 */
	@ReactProp(name = "date")
	public void setPicker(ViewGroup view, ReadableArray date) {
		load(view);
		// An empty date list is handled by verifyCurrentDate, which then starts at the lower
		// bound.
		currentArray = QDateUtil.convertToList(date);
		// The bounds get defaults here in case the date prop is applied while the bound props have
		// not set them.
		if (startArray == null || startArray.size() <= 0) {
			startArray = QDateUtil.convertToDateArray("1990-01-01 00:00");
		}
		if (endArray == null || endArray.size() <= 0) {
			endArray = QDateUtil.convertToDateArray("2100-01-01 00:00");
		}
		// Clamping must come before initAllView, because every wheel positions itself from
		// currentArray.
		verifyCurrentDate();
		initAllView(view);
		addListenerOfView(view);
		save(view);
	}
	
	@ReactProp(name = "timeZoneOffsetInMinutes")
	public void setTimeZoneOffsetInMinutes(ViewGroup view, int timeZoneOffsetInMinutes) {
		load(view);
		this.timeZoneOffsetInMinutes = timeZoneOffsetInMinutes;
		save(view);
	}
	
	/**
	 * 设置是否循环滚动
	 * @param view
	 * @param cyclic
	 */
	@ReactProp(name = "cyclic")
	public void setCyclic(ViewGroup view, boolean cyclic) {
		// Only the wheels change, so load is needed just to point the wheel fields at this view
		// and no save follows.
		load(view);
		wv_year.setCyclic(cyclic);// 年
		wv_month.setCyclic(cyclic);// 月
		wv_day.setCyclic(cyclic);// 日
		wv_hours.setCyclic(cyclic);// 时
		wv_mins.setCyclic(cyclic);// 分
	}
	
	@ReactProp(name = "sound")
	public void setSound(ViewGroup view, boolean sound) {
		load(view);
		// This only turns sound on; passing false leaves each wheel's sound setting as it was.
		if (sound) {
			wv_year.setSound(soundPool, souceId);
			wv_month.setSound(soundPool, souceId);
			wv_day.setSound(soundPool, souceId);
			wv_hours.setSound(soundPool, souceId);
			wv_mins.setSound(soundPool, souceId);
		}
	}
	
	private void load(View view) {
		// Each view gets its State in createViewInstance, so the cast and field reads here rely on
		// that tag being set.
		State state = (State) view.getTag();
		wv_year = (WheelView) view.findViewById(R.id.time_year);
		wv_month = (WheelView) view.findViewById(R.id.time_month);
		wv_day = (WheelView) view.findViewById(R.id.time_day);
		wv_hours = (WheelView) view.findViewById(R.id.time_hour);
		wv_mins = (WheelView) view.findViewById(R.id.time_min);
		type = state.type;
		startArray = state.startArray;
		endArray = state.endArray;
		currentArray = state.currentArray;
		minuteInterval = state.minuteInterval;
		timeZoneOffsetInMinutes = state.timeZoneOffsetInMinutes;
	}

	/**
	 * The list references themselves are stored, so listeners that later change the lists in place
	 * update this State too.
	 */
	private void save(View view) {
		State state = (State) view.getTag();
		state.type = type;
		state.startArray = startArray;
		state.endArray = endArray;
		state.currentArray = currentArray;
		state.minuteInterval = minuteInterval;
		state.timeZoneOffsetInMinutes = timeZoneOffsetInMinutes;
	}

	private Type getType(String mode) {
		// Keys are the enum constant names, so a mode string must match one of them exactly.
		HashMap<String, Type> typeMap = new HashMap<String, Type>();
		typeMap.put(Type.ALL.toString(), Type.ALL);
		typeMap.put(Type.YEAR_MONTH_DAY.toString(), Type.YEAR_MONTH_DAY);
		typeMap.put(Type.YEAR_MONTH.toString(), Type.YEAR_MONTH);
		typeMap.put(Type.MONTH_DAY_HOUR_MIN.toString(), Type.MONTH_DAY_HOUR_MIN);
		typeMap.put(Type.HOURS_MINS.toString(), Type.HOURS_MINS);
		return typeMap.get(mode);
	}

	/**
	 * 回传给js的当前时间
	 */
	final void notifyJs(ViewGroup view) {
		final WritableMap event = Arguments.createMap();
		int currentItem = wv_year.getCurrentItem();
		// The year is the start year plus the wheel index; with a start of 1990, item 5 sends
		// 1995.
		event.putInt("year", startArray.get(0) + currentItem);
		event.putInt("month", wv_month.getCurrentItem() + QDateUtil.getCurItemRange(currentArray, startArray, endArray, 1)[0]);
		event.putInt("day", wv_day.getCurrentItem() + QDateUtil.getCurItemRange(currentArray, startArray, endArray, 2)[0]);
		event.putInt("hour", wv_hours.getCurrentItem() + QDateUtil.getCurItemRange(currentArray, startArray, endArray, 3)[0]);
		// Minute wheel items step by minuteInterval: with a range starting at 0 and an interval of
		// 15, item 2 sends 30.
		event.putInt("min", QDateUtil.getCurItemRange(currentArray, startArray, endArray, 4)[0] + wv_mins.getCurrentItem() * minuteInterval);
		ReactContext reactContext = mReactContext;
		Lg.d(REACT_CLASS, "sendevent:" + event.toString());
		// The event goes to this view's React tag under the name topChange.
		reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", event);
	}

	/**
	 * 核对current时间是否合法
	 */
	final void verifyCurrentDate() {
		if (currentArray == null || currentArray.size() <= 0) {
			// A copy is used so that the set calls made by the listeners never change startArray.
			currentArray = new ArrayList<Integer>(startArray);
			return;
		}
		// Clamps the current date into the bounds: earlier than start becomes start and later than
		// end becomes end, both through cloneDate.
		if (QDateUtil.compareDate(startArray, currentArray) <= 0) {
			if (QDateUtil.compareDate(currentArray, endArray) > 0) {
				QDateUtil.cloneDate(currentArray, endArray);
			}
		} else {
			QDateUtil.cloneDate(currentArray, startArray);
		}
	}
	
	private void initAllView(ViewGroup view) {
		Context context = view.getContext();
		// 时间选择器
		wv_year = (WheelView) view.findViewById(R.id.time_year);
		wv_month = (WheelView) view.findViewById(R.id.time_month);
		wv_day = (WheelView) view.findViewById(R.id.time_day);

		// 小时选择器
		wv_hours = (WheelView) view.findViewById(R.id.time_hour);
		// 分选择器
		wv_mins = (WheelView) view.findViewById(R.id.time_min);

		// 设置"年月日时分"的显示数据
		wv_year.setLabel(context.getString(R.string.pub_react_pickerview_year));// 添加文字
		wv_month.setLabel(context.getString(R.string.pub_react_pickerview_month));
		wv_day.setLabel(context.getString(R.string.pub_react_pickerview_day));
		wv_hours.setLabel(context.getString(R.string.pub_react_pickerview_hours));
		wv_mins.setLabel(context.getString(R.string.pub_react_pickerview_minutes));
		// Wheels fill from year down to minute, the same top-to-bottom order the listeners use
		// when they rebuild lower wheels after a change.
		updateYearView();
		updateMonthView();
		updateDayView();
		updateHourView();
		updateMinView();
	}
	
	private void addListenerOfView(final ViewGroup view) {
		// 添加"年"监听
		wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// Reloads this picker's State, since another picker's props or listeners may have
				// left their values in the fields.
				load(view);
				// With a start year of 1990, index 5 gives 1995.
				int year_num = index + startArray.get(0);
				if(year_num != currentArray.get(0)){
					currentArray.set(0, year_num);
					// Clamps the day to the new month length: 29 February 2000 becomes 28 February
					// 2001 when the year changes to 2001.
					Calendar cal = Calendar.getInstance();
					cal.clear();
					cal.set(year_num, currentArray.get(1), 1);
					int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					if (currentArray.get(2) > maxDay) {
						currentArray.set(2, maxDay);
					}
					// Clamping to the bounds follows the day fix, so the rebuilt wheels and the
					// event see a date inside the range.
					verifyCurrentDate();
					updateMonthView();
					updateDayView();
					updateHourView();
					updateMinView();
					notifyJs(view);
				}
			}
		});

		// 添加"月"监听
		wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				load(view);
				// The index is shifted by the first month the wheel offers: with a range starting
				// at 3, index 2 is month 5, stored as 4.
				index = index + QDateUtil.getCurItemRange(currentArray, startArray, endArray, 1)[0];
				if(index != currentArray.get(1) + 1){
					currentArray.set(1, index - 1);
					// The same month-length clamp as the year listener, using the new zero-based
					// month.
					Calendar cal = Calendar.getInstance();
					cal.clear();
					cal.set(currentArray.get(0), index - 1, 1);
					int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					if (currentArray.get(2) > maxDay) {
						currentArray.set(2, maxDay);
					}
					verifyCurrentDate();
					updateDayView();
					updateHourView();
					updateMinView();
					notifyJs(view);
				}
			}
		});

		// 添加"日"监听
		wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				load(view);
				// The day wheel may start above 1 near a bound, so its first value is added to
				// turn the index into a day.
				index = index + QDateUtil.getCurItemRange(currentArray, startArray, endArray, 2)[0];
				if(index != currentArray.get(2)){
					currentArray.set(2, index);
					verifyCurrentDate();
					updateHourView();
					updateMinView();
					notifyJs(view);
				}
			}
		});

		// 添加"时"监听
		wv_hours.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				load(view);
				// Only the minute wheel depends on the hour, so it is the only one rebuilt.
				index = index + QDateUtil.getCurItemRange(currentArray, startArray, endArray, 3)[0];
				if(index != currentArray.get(3)){
					currentArray.set(3, index);
					verifyCurrentDate();
					updateMinView();
					notifyJs(view);
				}
			}
		});

		// 添加"分"监听
		wv_mins.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				load(view);
				// The minute wheel reports every pick to JS; higher wheels report when their value
				// changes.
				notifyJs(view);
			}
		});
	}
	
	private void updateYearView() {
		// The range fixes the adapter's first value, so the current year becomes an index by
		// subtracting it.
		Integer[] yearArray = QDateUtil.getCurItemRange(currentArray, startArray, endArray, 0);
		wv_year.setAdapter(new NumericWheelAdapter(yearArray[0], yearArray[1]));// 设置"年"的显示数据
		wv_year.setCurrentItem(currentArray.get(0) - yearArray[0]);// 初始化时显示的数据

	}

	final void updateMonthView() {
		Integer[] monthArray = QDateUtil.getCurItemRange(currentArray, startArray, endArray, 1);
		wv_month.setAdapter(new NumericWheelAdapter(monthArray[0], monthArray[1]));
		// currentArray keeps the month zero-based while the wheel shows 1 to 12, hence the +1
		// before the offset.
		wv_month.setCurrentItem(currentArray.get(1) + 1 - monthArray[0]);
	}

	final void updateDayView() {
		Integer[] dayArray = QDateUtil.getCurItemRange(currentArray, startArray, endArray, 2);
		wv_day.setAdapter(new NumericWheelAdapter(dayArray[0], dayArray[1]));
		wv_day.setCurrentItem(currentArray.get(2) - dayArray[0]);
	}

	final void updateHourView() {
		Integer[] hourArray = QDateUtil.getCurItemRange(currentArray, startArray, endArray, 3);
		wv_hours.setAdapter(new NumericWheelAdapter(hourArray[0], hourArray[1]));
		wv_hours.setCurrentItem(currentArray.get(3) - hourArray[0]);
	}

	final void updateMinView() {
		Integer[] minArray = QDateUtil.getCurItemRange(currentArray, startArray, endArray, 4);
		wv_mins.setAdapter(new NumericWheelAdapter(minArray[0], minArray[1], minuteInterval));
		// Integer division rounds down to the step: minute 40 with a range starting at 0 and an
		// interval of 15 selects item 2, which shows 30.
		wv_mins.setCurrentItem((currentArray.get(4) - minArray[0]) / minuteInterval);
	}
}
