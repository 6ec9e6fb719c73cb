/*
 * Shows the vendor prices for one route and lets the user open refund rules for a price or book
 * it. onCreate reads the search param from extras, wires the list, header and loading views, and
 * starts a FLIGHT_OTA request through the inherited handler. Responses come back through
 * interceptNetworkError, which branches on the request key. OTA responses fill the adapter and
 * header and store a load timestamp. TGQ_DETAIL responses fill the refund dialog that
 * onPriceDetail opened. onPriceSelected checks that timestamp and either offers a reload or opens
 * the order-fill screen.
 */
package com.zalvino.flight.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.PriceItemListener;
import com.zalvino.flight.adapter.PriceListAdapter;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.domain.param.FlightBookingParam;
import com.zalvino.flight.domain.param.FlightOtaListParam;
import com.zalvino.flight.domain.param.TgqParam;
import com.zalvino.flight.domain.response.FlightOtaListResult;
import com.zalvino.flight.domain.response.TgqResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.refund.RefundRuleDialog;
import com.zalvino.flight.utils.LoadingStateController;
import com.zalvino.flight.utils.preference.PreferenceHelper;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.view.LoadingFailView;
import com.zalvino.flight.view.TitleBarItem;
import com.zalvino.flight.view.TitleBarNew;
import com.zalvino.flight.view.ota.OtaHeaderView;
import com.lantalio.framework.utils.dlg.QDlgFragBuilder;
import com.lantalio.tools.DateTimeUtils;

import java.util.Date;
import com.zalvino.flight.domain.response.FlightOtaListResult$PriceInfo;

public class FlightOtaListActivity extends BaseActivity implements PriceItemListener {
    @InjectView(viewId = R.id.yr_flight_ota_load_fail_view)
    private LoadingFailView loadFailView;

    @InjectView(viewId = R.id.yr_flight_ota_loading_view3)
    private View loadingView3;

    @InjectView(viewId = R.id.yr_flight_ota_contentlayout)
    private View contentView;

    @InjectView(viewId = R.id.yr_flight_ota_listview)
    private ListView listView;

    @InjectView(viewId = R.id.yr_flight_ota_header_view)
    private OtaHeaderView headerView;

    private PriceListAdapter adapter;

    private LoadingStateController stateController;

    /**
     * Read once from the starting extras; everything else depends on it, so nothing is built when
     * it is absent.
     */
    private FlightOtaListParam param;

    /**
     * Last successful OTA response, kept only so it can be written into extras on save.
     */
    private FlightOtaListResult result;
    /**
     * The dialog most recently opened by onPriceDetail; a TGQ response is bound to it only while
     * it is still showing.
     */
    private RefundRuleDialog refundDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both go into the inherited extras under their TAG keys, the same keys onCreate reads
        // param back from.
        extras.putSerializable(FlightOtaListParam.TAG, param);
        extras.putSerializable(FlightOtaListResult.TAG, result);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_flight_ota_layout);
        titleBar = (TitleBarNew) findViewById(R.id.titleBar);
        param = (FlightOtaListParam) extras.getSerializable(FlightOtaListParam.TAG);
        // Without param, adapter and stateController stay null and no request is started, so the
        // screen stays empty.
        if (param != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // The title is the departure and arrival cities joined by the yr_arraw string, with a
            // space on each side.
            stringBuilder.append(param.depCity).append(" ").append(getString(R.string.yr_arraw)).append(" ").append(param.arrCity);
            setTitle2(stringBuilder.toString(), true, new TitleBarItem[0]);
            adapter = new PriceListAdapter(this);
            listView.setAdapter(adapter);
            adapter.setListener(this);
            // The controller switches among the content, loading and failure views; this class
            // sets state 5 before each request, 1 after a success and 3 after a failure.
            stateController = new LoadingStateController(this, contentView, loadingView3, loadFailView, null);
            onBargainTabClick();
        }
    }

    final void onBargainTabClick() {
        // The loading state is set first so the previous content or failure view is replaced while
        // the request runs.
        stateController.setState(5);
        Request.startRequest(param, FlightServiceMap.FLIGHT_OTA, handler, Request.RequestFeature.CANCELABLE);
    }

    @Override
    public boolean interceptNetworkError(NetworkParam param) {
        super.interceptNetworkError(param);

        if (param.key == FlightServiceMap.FLIGHT_OTA) {
            // Only business code 0 counts as success; any other code shows the failure view with a
            // retry button.
            if (param.result.bstatus.code == 0) {
                stateController.setState(1);
                result = (FlightOtaListResult) param.result;
                // Only the first vendor route is shown. An empty route list leaves the list empty.
                if (result.data != null && result.data.vendorRouteList != null
                        && !result.data.vendorRouteList.isEmpty()) {
                    adapter.replaceAll(result.data.vendorRouteList.get(0).priceInfos);
                    headerView.setData(result.data.vendorRouteList.get(0).legInfos);
                }
                // remember when prices were loaded to detect stale data on booking
                PreferenceHelper.putLong("datatime", new Date().getTime());
            } else {
                stateController.setState(3);
                // The retry listener is set again on every failure, replacing the previous one; it
                // re-sends the same param.
                loadFailView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBargainTabClick();
                    }
                });
            }

        } else if (param.key == FlightServiceMap.TGQ_DETAIL) {
            TgqResult tgqResult = (TgqResult) param.result;
            // With no data, the server's description is shown as a toast if a result object
            // exists; a null result shows nothing.
            if (tgqResult == null || tgqResult.data == null) {
                if (tgqResult != null) {
                    showToast(param.result.bstatus.des);
                }
            } else {
                // The user may have closed the dialog before the response arrived, in which case
                // the data is dropped.
                if (refundDialog != null && refundDialog.isShowing()) {
                    refundDialog.bindTgqData(tgqResult.data);
                }
            }
        }

        return super.interceptNetworkError(param);
    }

    @Override
    public void onPriceSelected(FlightOtaListResult$PriceInfo info, int position) {
        // The saved load time defaults to 0L if no load has stored it yet; DateTimeUtils.isRefersh
        // decides whether it is too old to book from.
        if (DateTimeUtils.isRefersh(PreferenceHelper.getLong("datatime", 0L))) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBargainTabClick();
                    dialog.dismiss();
                }
            };
            // The dialog says the flight information may be out of date and asks for a new search;
            // its button re-runs the search and then dismisses itself.
            QDlgFragBuilder.newInstance(getActivity(), getString(R.string.yr_dialog_title), "航班信息可能已过期，请重新搜索", getString(R.string.yr_ok), listener, -1).show();
        } else {
            Analytics.onEvent(getActivity(), "booking");
            FlightBookingParam bookingParam = new FlightBookingParam();
            // Only the booking key and the two cities are carried to the order-fill screen.
            bookingParam.bookingKey = info.bookingKey;
            bookingParam.depCity = param.depCity;
            bookingParam.arrCity = param.arrCity;
            Bundle b = new Bundle();
            b.putSerializable(FlightBookingParam.TAG, bookingParam);
            openActivityWithExtras(FlightOrderFillActivity.class, b);
        }
    }

    @Override
    public void onPriceDetail(FlightOtaListResult$PriceInfo info, int position) {
        // A fresh dialog is shown before its data exists; interceptNetworkError fills it when
        // TGQ_DETAIL returns.
        refundDialog = new RefundRuleDialog(getActivity());
        refundDialog.show();
        TgqParam tgqParam = new TgqParam();
        tgqParam.tgq = info.bookingKey;
        // The price's bookingKey is sent as the tgq field; this request passes BLOCK as well as
        // CANCELABLE.
        Request.startRequest(tgqParam, FlightServiceMap.TGQ_DETAIL, handler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        Analytics.onEvent(getActivity(), "refundlayer_close");
    }
}
