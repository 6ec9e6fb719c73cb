/*
 * A city picker started for result. The static helpers pack a CityOption and a flags value into a
 * Bundle and launch through an ActivityStarter. onCreate finishes without an option; otherwise it
 * hosts a CityFragment with extras as its arguments. The fragment reports back through
 * FuzzyDestinationListener. Each choice finishes with RESULT_OK and a Bundle, and an empty choice
 * cancels.
 */
package com.zalvino.flight.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.AdapterView;

import com.zalvino.flight.R;
import com.zalvino.flight.calendar.CityFragment;
import com.zalvino.flight.calendar.FuzzyDestinationListener;
import com.zalvino.flight.domain.city.CityOption;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.domain.response.FuzzyDestinationResult;
import com.zalvino.flight.utils.ActivityStarter;
import com.zalvino.flight.utils.tools.EmptyUtils;
import com.zalvino.flight.domain.response.FuzzyDestinationResult$FuzzyDest;

public class FlightCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, FuzzyDestinationListener {

	/**
	 * Same as startForResultWithFlags with flags 0.
	 */
	public static void startForResult(ActivityStarter starter, int requestCode, CityOption option) {
		startForResultWithFlags(starter, requestCode, option, 0);
	}

	public static void startForResultWithFlags(ActivityStarter starter, int requestCode, CityOption option, int flags) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("FlightCityOption", option);
		// The flags go under "fromService" in the same Bundle that later becomes the fragment's
		// arguments.
		bundle.putInt("fromService", flags);
		starter.openActivityForResult(FlightCityActivity.class, bundle, requestCode);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (extras != null) {
			transitionType = 1;
			CityOption option = (CityOption) extras.getSerializable("FlightCityOption");
			if (option == null) {
				finish();
			} else {
				setContentView(2130903078);
				// The flag is set on the option before extras are handed to the fragment.
				option.addFlag(CityOption.BACK_BUTTON);
				CityFragment cityFragment = new CityFragment();

				cityFragment.setArguments(extras);
				cityFragment.setSelectionListener(this);

				FragmentManager FragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = FragmentManager.beginTransaction();
				transaction.add(R.id.atom_flight_calendar_wrap_content, cityFragment);
				transaction.commit();

			}
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onFuzzyTextSelected(String keyword) {
		// A non-empty keyword is returned under both "CityOption.accurate" and "city". isInter is
		// true only when resolveCityId gives 2. An empty keyword cancels, as if back were pressed.
		if (EmptyUtils.isNotEmpty(keyword)) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("CityOption.accurate", keyword);
			bundle.putSerializable("city", keyword);
			boolean isInter = FlightSearchParams.resolveCityId((Object) keyword) == 2;
			bundle.putSerializable("isInter", isInter);
			finishWithResult(RESULT_OK, bundle);
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onDestinationSelected(FuzzyDestinationResult$FuzzyDest item) {
		// A chosen destination is returned whole under "CityOption.fuzzy". A null item cancels.
		if (item != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("CityOption.fuzzy", item);
			finishWithResult(RESULT_OK, bundle);
		} else {
			onBackPressed();
		}
	}

}
