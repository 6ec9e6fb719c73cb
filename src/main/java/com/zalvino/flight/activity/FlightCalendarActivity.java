/*
 * Hosts a RoundTripCalendarFragment and returns the chosen dates to the caller. onCreate needs a
 * FlightCalendarOption in extras and finishes at once without one. Otherwise it marks the option
 * as hosted by an activity, may replace its title, and passes extras as the fragment's arguments.
 * The fragment reports choices through DateSelectListener, and each choice sets a result and
 * finishes. navState tracks what the back key should do.
 */
package com.zalvino.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.zalvino.flight.R;
import com.zalvino.flight.calendar.BargainListener;
import com.zalvino.flight.calendar.DateSelectListener;
import com.zalvino.flight.calendar.RoundTripCalendarFragment;
import com.zalvino.flight.domain.calendar.FlightCalendarOption;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FlightCalendarActivity extends BaseActivity
		implements BargainListener, DateSelectListener {

	private RoundTripCalendarFragment calendarFragment;
	/**
	 * 1 means the calendar fragment is shown, 2 means a page pushed on the back stack, and 0 means
	 * the screen is finishing.
	 */
	private int navState;
	private FlightCalendarOption option;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transitionType = 1;
		// Without an option there is nothing to show, so the screen finishes.
		option = (FlightCalendarOption) extras.getSerializable("FlightCalendarOption");
		if (option == null) {
			finish();
		} else {
			setContentView(2130903078);
			option.isActivity = true;
			// The extra title is used only when it is non-empty; null or "" keeps option.title.
			option.title = TextUtils.isEmpty(extras.getString("atom_flight_calendar_title"))
					? option.title
					: extras.getString("atom_flight_calendar_title");
			// Puts the updated option back into extras, which become the fragment's arguments and
			// are also saved with the activity state.
			extras.putSerializable("FlightCalendarOption", option);
            calendarFragment = new RoundTripCalendarFragment();
			calendarFragment.setArguments(extras);
			calendarFragment.setDateListener(this);
			calendarFragment.setBargainListener(this);
			FragmentManager FragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = FragmentManager.beginTransaction();
			transaction.add(R.id.atom_flight_calendar_wrap_content, calendarFragment);
			this.navState = 1;
			transaction.commit();
		}
	}

	@Override
	public void onBackPressed() {
		// At 1, back cancels the screen; at 2, it pops the back stack and returns to 1.
		if (this.navState == 1) {
			setResult(RESULT_CANCELED);
			navState = 0;
			finish();
		} else if (this.navState == 2) {
			getSupportFragmentManager().popBackStack();
			this.navState = 1;
		}
	}

	@Override
	public void onFuzzyDaySelected(String date) {
		Bundle b = new Bundle();
		// A fuzzy day is returned as a plain string under FlightCalendarResultFuzzy.
		b.putString("FlightCalendarResultFuzzy", date);
		finishWithResult(RESULT_OK, b);
	}

	@Override
	public void onDatesSelected(ArrayList<Calendar> models) {
		// Native callers get the whole Calendar list, added to the launching intent under
		// FlightCalendarResult. React Native callers get only the first date, as a zero-padded
		// yyyy-MM-dd string under "date". That path expects models to be non-empty.
		if (!option.isInvokeByReactNative) {
			setResult(RESULT_OK, getIntent().putExtra("FlightCalendarResult", models));
		} else {
			SimpleDateFormat model = new SimpleDateFormat("yyyy-MM-dd");
			String date = model.format(models.get(0).getTime());
			Bundle bundle = new Bundle();
			bundle.putString("date", date);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onBargainTabClick() {
		if (option != null) {
		}
	}

}
