/*
 * Shows the user's orders in four tabs, each an OrderListFragment filtered by its own orderStatus:
 * 0, 2, 4 and 5. The tab strip and the ViewPager are kept in step both ways. Tapping a tab moves
 * the pager and logs an analytics event, and a page change updates the tab strip. The injected
 * fields are filled during setContentView, so they can be used right after it.
 */
package com.zalvino.flight.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvino.flight.R;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.calendar.BaseFragment;
import com.zalvino.flight.calendar.OrderListFragment;
import com.zalvino.flight.view.RowSelectListener;
import com.zalvino.flight.view.TitleBarNew;
import com.zalvino.flight.view.UnderLineSwitchTab;
import com.zalvino.flight.utils.inject.InjectView;
import com.lantalio.tools.log.QLog;

public class FlightOrderListActivity extends BaseActivity {

	/**
	 * Filled by ViewInjector inside setContentView and null before it; the same holds for
	 * tabSwitch.
	 */
	@InjectView(viewId = R.id.tab_pager)
	ViewPager viewPager;
	
	@InjectView(viewId = R.id.tab_switch)
	UnderLineSwitchTab tabSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903076);
		// titleBar must be assigned before setTitle2, which calls methods on it.
		titleBar = (TitleBarNew) findViewById(R.id.atom_flight_title_bar);
		setTitle2("我的订单", true);
		TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		// Fragment order must match the labels in setTabArray and the switch positions below,
		// since tab i and page i are treated as the same.
		tabPagerAdapter.addFragment(createOrderFragment(0), "全部订单");
		tabPagerAdapter.addFragment(createOrderFragment(2), "待支付");
		tabPagerAdapter.addFragment(createOrderFragment(4), "待出票");
		tabPagerAdapter.addFragment(createOrderFragment(5), "已出票");
		tabSwitch.setTabArray(new String[] { "全部订单", "待支付", "待出票", "已出票" });
		tabSwitch.setVisibility(View.VISIBLE);
		tabSwitch.setOnCheckedChangeListener(new RowSelectListener() {
			@Override
			public void onItemSelected(LinearLayout v, int position) {
				viewPager.setCurrentItem(position, true);
				 // Each position logs its own event name.
				 switch (position) {
                    case 0:
                    	Analytics.onEvent(getActivity(),"allorder_my");
                        break;
                    case 1:
                    	Analytics.onEvent(getActivity(),"bookingok_my");
                        break;
                    case 2:
                    	Analytics.onEvent(getActivity(),"payok_my");
                        break;
                    case 3:
                    	Analytics.onEvent(getActivity(),"tiketok_my");
                        break;
                    case 4:
                    	Analytics.onEvent(getActivity(),"refund_my");
                        break;
                }
			}
		});
		tabSwitch.setCurrentIndex(0);
		viewPager.setAdapter(tabPagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tab strip in step when the page changes by swiping.
				tabSwitch.setCheckWithouClick(arg0);
				QLog.v("order_list", "onPageScrolled=" + arg0);
			}
	
			@Override
			public void onPageScrolled(int arg0, float positionoffset,
					int position) {
				QLog.v("order_list", "onPageScrolled=" + arg0);
			}
	
			@Override
			public void onPageScrollStateChanged(int arg0) {
				QLog.v("order_list", "onPageScrollStateChanged=");
			}
		});
	}
	
	/**
	 * The local Bundle shadows the inherited extras field, so the activity's own extras are not
	 * touched. Each fragment gets only its orderStatus value.
	 */
	private BaseFragment createOrderFragment(int type) {
		OrderListFragment orderListFrag = new OrderListFragment();
		Bundle extras = new Bundle();
		extras.putInt("orderStatus", type);
		orderListFrag.setArguments(extras);
		return orderListFrag;
	}

}
