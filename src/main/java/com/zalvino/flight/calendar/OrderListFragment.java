/*
 * Lists the user's orders for the one order status given in the fragment arguments, with
 * pull-to-refresh. If the arguments already carry an order list result with data, it is shown
 * without a request; otherwise a blocking request is made. Responses arrive through
 * shouldInterceptResult, which either fills the adapter or switches LoadingStateController to its
 * empty or failure view, each with a button wired to it. Tapping an order opens its detail page.
 */
package com.zalvino.flight.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvino.flight.R;
import com.zalvino.flight.activity.MainActivity;
import com.zalvino.flight.adapter.OrderListAdapter;
import com.zalvino.flight.app.FlightScheme;
import com.zalvino.flight.domain.param.OrderListParam;
import com.zalvino.flight.domain.prop.OrderDetailProps;
import com.zalvino.flight.domain.response.OrderListResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.net.Request.RequestFeature;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.LoadingStateController;
import com.zalvino.flight.utils.UserSession;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.view.EmptyView;
import com.zalvino.flight.view.LoadingFailView;
import com.zalvino.flight.domain.response.OrderListResult$Order;

/**
 * 订单列表界面
 *
 */
public class OrderListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

	@InjectView(viewId = R.id.orderlist_listview)
	private PullToRefreshListView orderListView;

	private OrderListAdapter orderAdapter;

	/**
	 * Request parameters are built once in onActivityCreated, so the token captured then is reused
	 * by every later request and refresh.
	 */
	private OrderListParam orderParam;
	private int orderStatus;
	/**
	 * Latest result: either the one passed in arguments or the one from the most recent successful
	 * response.
	 */
	private OrderListResult orderResult;

	@InjectView(viewId = R.id.common_loadingfail)
	private LoadingFailView loadFailView;

	@InjectView(viewId = R.id.common_emptyview)
	private EmptyView emptyView;

	@InjectView(viewId = R.id.common_loading)
	private View loadingView;

	/**
	 * Switches visibility among the list, loading, failure and empty views by integer state; this
	 * screen passes null for the other slots.
	 */
	private LoadingStateController stateController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflateContent(inflater, container, R.layout.fragment_orderlist);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getInt yields 0 when the argument is absent.
		orderStatus = arguments.getInt("orderStatus");
		orderResult = (OrderListResult) arguments.getSerializable(OrderListResult.TAG);

		orderParam = new OrderListParam();
		orderParam.orderStatus = orderStatus;
		orderParam.token = UserSession.getInstance().getToken();
		orderAdapter = new OrderListAdapter(getBaseActivity());
		orderListView.setAdapter(orderAdapter);

		orderListView.setOnItemClickListener(this);
		orderListView.setOnRefreshListener(this);

		stateController = new LoadingStateController(this, orderListView, loadingView, loadFailView, null, null, null, emptyView);

		// A passed-in result without data counts as missing and triggers a fresh request.
		if (orderResult == null || orderResult.data == null) {
			requestOrders();
		} else {
			stateController.setState(1);
			orderAdapter.replaceAll(orderResult.data.orders);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);

		// The detail page gets only the first segment's cities, and flightType is fixed at 1.
		OrderListResult$Order order = (OrderListResult$Order) parent.getAdapter().getItem(position);

		OrderDetailProps props = new OrderDetailProps();
		props.orderNo = order.orderNo;
		props.flightType = 1;
		props.depCity = order.segments.get(0).depCity;
		props.arrCity = order.segments.get(0).arrCity;
		FlightScheme.openPage(getBaseActivity(), "orderDetail", props);
	}

	public void requestOrders() {
		// Sets the loading state before the blocking request. refreshOrders skips this, so a pull
		// keeps the list on screen.
		stateController.setState(5);
		Request.startRequest(orderParam, FlightServiceMap.ORDER_LIST, handler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	public void refreshOrders() {
		// Used by pull-to-refresh; it leaves the current state as it is.
		Request.startRequest(orderParam, FlightServiceMap.ORDER_LIST, handler, RequestFeature.CANCELABLE);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		refreshOrders();
	}

	@Override
	public void onRequestStart(NetworkParam param) {
        // Ends the pull-to-refresh indicator as soon as any request starts; it is ended again when
        // the order list result arrives.
        orderListView.onRefreshComplete();
		super.onRequestStart(param);
	}

	@Override
	public boolean shouldInterceptResult(NetworkParam result) {
		if (result.key == FlightServiceMap.ORDER_LIST) {
            orderListView.onRefreshComplete();
			if (result.result.bstatus.code == 0) {
				orderResult = (OrderListResult) result.result;
				// The content state is set first and is replaced by the empty state when there are
				// no orders.
				stateController.setState(1);
				if (orderResult.data == null || ListUtils.isEmpty(orderResult.data.orders)) {
					stateController.setState(9);
					emptyView.button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The empty view's button opens the main screen as a new task.
							openActivityNewTask(MainActivity.class, null);
						}
					});
				} else {
					orderAdapter.replaceAll(orderResult.data.orders);
				}
			} else {
				// Any non-zero status code shows the failure view, whose retry button repeats the
				// full blocking request.
				stateController.setState(3);
				loadFailView.retryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestOrders();
					}
				});
			}
		}
		// Always defers to super, so this handler only adds to the base handling.
		return super.shouldInterceptResult(result);
	}

}
