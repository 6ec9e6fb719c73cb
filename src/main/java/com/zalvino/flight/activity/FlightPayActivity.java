/*
 * Runs the payment screen for a flight order as a small state machine held in orderState. onCreate
 * shows the route, date and passenger rows, starts a staggered reveal animation and a 500 ms
 * polling loop that redraws the screen, then either submits the order or checks its pay status.
 * Responses arrive in interceptNetworkError, which chains SUBMIT_ORDER to PAY_CHECK to ARI_PAY and
 * moves orderState on each result; refreshState then picks the loading or result layout and the
 * button text for that state. Back and pay clicks branch on the same state, and in state 39 the
 * pay button launches Alipay on a worker thread whose completion message opens the order detail
 * screen.
 */
package com.zalvino.flight.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalvino.flight.R;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.domain.PassengerParam;
import com.zalvino.flight.domain.param.PayCheckParam;
import com.zalvino.flight.domain.param.PayParam;
import com.zalvino.flight.domain.prop.OrderDetailProps;
import com.zalvino.flight.domain.response.GetPayResult;
import com.zalvino.flight.domain.response.PayCheckResult;
import com.zalvino.flight.domain.response.SubmitResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.net.Request.RequestFeature;
import com.zalvino.flight.utils.DateUtils;
import com.lantalio.tools.DateTimeUtils;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.GradientTextUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.preference.PreferenceHelper;
import com.zalvino.flight.view.orderfill.OrderConfirmTableRow;
import com.zalvino.flight.view.orderfill.OrderConfirmTableRow2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlightPayActivity extends BaseActivity {

    @InjectView(viewId = R.id.title_text)
    private TextView titleText;

    @InjectView(viewId = R.id.subtitle_text)
    private TextView subtitleText;

    @InjectView(viewId = R.id.result_layout)
    private View resultLayout;

    @InjectView(viewId = R.id.scroll_view)
    ScrollView scrollView;

    @InjectView(viewId = R.id.loading_layout)
    private LinearLayout loadingLayout;

    @InjectView(viewId = R.id.back_view)
    private TextView backView;

    @InjectView(viewId = R.id.passenger_container)
    private LinearLayout passengerContainer;

    @InjectView(viewId = R.id.route_row)
    private OrderConfirmTableRow routeRow;

    @InjectView(viewId = R.id.date_time_row)
    private OrderConfirmTableRow dateTimeRow;

    @InjectView(viewId = R.id.pay_button)
    private Button payButton;

    @InjectView(viewId = R.id.tip_view)
    private TextView tipView;

    @InjectView(viewId = R.id.hint_view)
    private TextView hintView;

    /**
     * Response of SUBMIT_ORDER; only its order number is read, to start the pay check.
     */
    private SubmitResult submitResult;

    /**
     * Set by each PAY_CHECK response and saved across recreation; openOrderDetail and the state-39
     * pay click read its order number, and every state that leads there is entered after a
     * PAY_CHECK response has been stored.
     */
    private PayCheckResult payCheckResult;

    private PayParam payParam;

    /**
     * Result of ARI_PAY; its money drives the state-39 button label and its parms string is handed
     * to Alipay.
     */
    private GetPayResult getPayResult;

    // 订单状态：32 获取支付信息中，34 处理中，35 提交失败，37 已支付，
    // 38 待代理商确认座位，39 待支付，40 暂时无法支付
    private int orderState = 32;

    /**
     * Only message 53 is handled: the pay thread sends it after PayTask.pay returns, and the
     * result string in msg.obj is not examined, so order detail opens whatever the payment
     * outcome. Returning false lets the handler's own handleMessage still see the message.
     */
    @Override
    protected Handler.Callback createHandlerCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 53: {
                        openOrderDetail();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreate reads back from extras, so a recreated screen
        // resumes with the results it already had.
        extras.putSerializable("payCheckResult", payCheckResult);
        extras.putSerializable(PayParam.TAG, payParam);
        extras.putSerializable(GetPayResult.TAG, getPayResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateAndSetContent(R.layout.fragment_flight_pay);
        // The pay check and pay info may be null here until their requests answer; payParam is the
        // one value the screen cannot run without.
        payCheckResult = (PayCheckResult) extras
                .getSerializable("payCheckResult");
        payParam = (PayParam) extras.getSerializable(PayParam.TAG);
        getPayResult = (GetPayResult) extras.getSerializable(GetPayResult.TAG);

        // Without payParam there is no flight or passenger to show, so the screen closes before
        // any view is bound.
        if (payParam == null) {
            finish();
            return;
        }

        transitionType = 2;

        backView.setClickable(true);
        // The close icon and the pay button both go through onClick, which branches on orderState.
        backView.setOnClickListener(this);
        payButton.setOnClickListener(this);

        backView.setTypeface(FlightApplication.getIconTypeface());
        backView.setText(getString(R.string.icon_close));

        // 航班信息
        FlightInfo flightInfo = payParam.flights.get(0);
        // Only the first flight is shown; for example depAirport "A", depTerminal "T1", arrAirport
        // "B", arrTerminal "T2" give the route "AT1 - BT2".
        String depAirport = flightInfo.depAirport;
        String depTerminal = flightInfo.depTerminal;
        String arrAirport = flightInfo.arrAirport;
        String arrTerminal = flightInfo.arrTerminal;

        routeRow.setValue(depAirport + depTerminal + " - " + arrAirport
                + arrTerminal);

        Calendar calendar = DateUtils.toCalendar(flightInfo.depDate);
        String date = DateUtils.format(calendar, "M月d日");
        String weekday = " " + DateUtils.getWeekday(calendar);
        String time = " " + flightInfo.depTime;

        dateTimeRow.setValue(date + weekday + time + "起飞");
        // The order of this list is the order of reveal: hint, route, date-time, tip, then one row
        // per passenger appended by addPassengerRows, which must run after the list exists and
        // before animatePayRows starts reading it.
        rowViews = new ArrayList<View>();
        rowViews.add(hintView);
        rowViews.add(routeRow);
        rowViews.add(dateTimeRow);
        rowViews.add(tipView);
        // 乘机人信息
        addPassengerRows(payParam.passengers);

        animatePayRows();

        // The first draw happens now in state 32; the polling task then redraws every 500 ms,
        // animating the loading text until a final state stops it.
        refreshState();
        handler2.postDelayed(refreshTask, 500L);

        // With a submitParam the order is submitted first and the pay check follows from its
        // response; otherwise the order already exists and its status is checked directly.
        if (payParam.submitParam != null) {
            onBargainTabClick();
        } else {
            checkPay(payParam.orderNo);
        }
        // Hidden after the animation thread starts; that thread sleeps one second before revealing
        // the first row, so each row stays invisible until its own slide-in.
        for (View row : rowViews) {
            row.setVisibility(View.INVISIBLE);
        }

    }

    private void onBargainTabClick() {
        // The response is handled under SUBMIT_ORDER in interceptNetworkError, where success leads
        // to checkPay and failure to state 35.
        Request.startRequest(payParam.submitParam, FlightServiceMap.SUBMIT_ORDER,
                handler, RequestFeature.CANCELABLE,
                RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK);
    }

    /**
     * 请求状态
     *
     * @param orderNo
     */
    private void checkPay(String orderNo) {
        // Asks for the order's pay status with source "mobile"; the answer sets orderState in
        // interceptNetworkError and, on code 0, leads on to queryAriPay.
        PayCheckParam checkParam = new PayCheckParam();
        checkParam.orderNo = orderNo;
        checkParam.source = "mobile";
        Request.startRequest(checkParam, FlightServiceMap.PAY_CHECK, handler,
                RequestFeature.CANCELABLE, RequestFeature.ADD_CANCELSAMET);
    }

    /**
     * 获取支付信息
     *
     * @param orderNo
     */
    private void queryAriPay(String orderNo) {
        // Fetches the Alipay pay parameters with platform 0; a code-0 answer records the fetch
        // time under "datatime" and moves to state 39.
        PayCheckParam checkParam = new PayCheckParam();
        checkParam.orderNo = orderNo;
        checkParam.platform = 0;
        Request.startRequest(checkParam, FlightServiceMap.ARI_PAY, handler,
                RequestFeature.CANCELABLE, RequestFeature.ADD_CANCELSAMET);
    }

    private void returnToWayList() {
        // Used only from state 35, the failed submit, to go back to the flight list in a new task.
        Bundle params = new Bundle();
        params.putInt("requestCode", 18);
        params.putInt("resultCode", 100);
        openActivityNewTask(FlightWayListActivity.class, params);
    }

    /**
     * 查看订单详情
     */
    final void openOrderDetail() {
        Analytics.onEvent(getActivity(), "pay_close_orderdetail");
        // 跳转到订单界面
        OrderDetailProps props = new OrderDetailProps();
        // Needs payCheckResult; callers reach here only in states entered after a PAY_CHECK
        // response, or after payment started from state 39.
        props.orderNo = payCheckResult.data.orderNo;
        props.flightType = 1;
        props.depCity = payParam.flights.get(0).depCity;
        props.arrCity = payParam.flights.get(0).arrCity;

        Bundle extras = new Bundle();
        extras.putInt("requestCode", 69905);
        extras.putInt("resultCode", 100);
        extras.putSerializable("props", props);

        openActivityNewTask(MainActivity.class, extras);
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as tapping the close icon, so it obeys the state rules
        // in onClick.
        backView.performClick();
    }

    @Override
    protected void onDestroy() {
        // Stops the 500 ms polling so refreshTask no longer touches views after the screen is
        // destroyed.
        handler2.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // In state 39 closing leads to order detail rather than payment; a value outside the
        // listed states does nothing.
        if (v.equals(backView)) {
            switch (orderState) {
                case 32:
                case 34:
                    finish();
                    break;
                case 35:
                    returnToWayList();
                    break;
                case 37:
                case 38:
                case 39:
                case 40:
                    openOrderDetail();
                    break;
            }
        } else if (v.equals(payButton)) {

            // Mirrors the close branch except in state 39, where the button pays.
            switch (orderState) {
                case 32:
                case 34:
                    finish();
                    break;
                case 35:
                    returnToWayList();
                    break;
                case 37:
                case 38:
                case 40:
                    openOrderDetail();
                    break;
                case 39:
                    // 支付信息已过期则重新请求状态，否则发起支付
                    if (DateTimeUtils.isRefersh(PreferenceHelper.getLong(
                            "datatime", 0L))) {
                        checkPay(payCheckResult.data.orderNo);
                    } else {
                        pay(getPayResult.data.parms);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 支付宝支付
     * <p/>
     * orderInfo 订单信息
     */
    public void pay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread and the
        // result returns through handler as message 53.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(FlightPayActivity.this);
                // 调用支付接口
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = 53;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shared by refreshState and updateLoadingText; while loading, its length selects the next
     * animation frame.
     */
    String buttonText = "订单处理中";
    /**
     * Kept apart from the base handler so removeCallbacks(refreshTask) affects only the polling
     * loop.
     */
    Handler handler2 = new Handler();
    Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            // 每隔500ms 会执行run方法一次
            try {
                // Reposting before refreshState matters: a final state calls removeCallbacks
                // inside refreshState, which cancels this just-posted run and ends the loop.
                handler2.postDelayed(this, 500L);
                refreshState();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * Redraws the button and layouts from orderState; every state except the loading ones (32, 34
     * and unlisted values) stops the polling task.
     */
    final void refreshState() {
        switch (orderState) {
            case 32:
            case 34:
                payButton.setClickable(false);
                payButton.setEnabled(false);
                resultLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                // Advances the dots animation one frame per 500 ms tick.
                updateLoadingText();
                break;
            case 37:
                payButton.setClickable(true);
                payButton.setEnabled(true);
                handler2.removeCallbacks(refreshTask);
                resultLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                subtitleText.setText("你可在订单详情查看订单");
                titleText.setText("订单已支付");
                buttonText = "查看订单详情";
                break;
            case 35:
                payButton.setClickable(true);
                payButton.setEnabled(true);
                handler2.removeCallbacks(refreshTask);
                resultLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                subtitleText.setText("报价已过期请重新搜索");
                titleText.setText("提交订单失败");
                buttonText = "重新搜索";
                break;
            case 38:
                payButton.setClickable(true);
                payButton.setEnabled(true);
                handler2.removeCallbacks(refreshTask);
                resultLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                String tip = "30分钟内短信告知确认结果\n确认有座位后请在订单详情进行支付";
                // GradientTextUtils gets the two-line tip, the fl_red color and the index pair {0,
                // 4}.
                CharSequence content = GradientTextUtils.applyGradient(tip,
                        getResources().getColor(R.color.fl_red), new int[]{0, 4});
                subtitleText.setText(content);
                titleText.setText("需要代理商进行座位确认");
                buttonText = "查看订单详情";
                break;
            case 40:
                payButton.setClickable(true);
                payButton.setEnabled(true);
                handler2.removeCallbacks(refreshTask);
                resultLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                subtitleText.setText("");
                titleText.setText("订单暂时无法支付");
                buttonText = "查看订单详情";
                break;
            case 39:
                payButton.setClickable(true);
                payButton.setEnabled(true);
                handler2.removeCallbacks(refreshTask);
                // State 39 keeps the loading layout and only changes the button, which now pays.
                resultLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                // Without a positive amount the label is just "去支付"; with money 1280 it reads
                // R.string.pay, then PriceFormatter's text for 1280, then " 去支付".
                if (getPayResult == null || getPayResult.data == null
                        || !(getPayResult.data.money > 0)) {
                    buttonText = "去支付";
                } else {
                    buttonText = getResources().getString(R.string.pay)
                            + PriceFormatter.format(getPayResult.data.money)
                            + " 去支付";
                }
                break;
            default:
                payButton.setClickable(false);
                payButton.setEnabled(false);
                resultLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                updateLoadingText();
                break;
        }
        // Set last so every branch, including the loading frames, shows the current buttonText.
        payButton.setText(buttonText);
    }

    private void updateLoadingText() {
        // Lengths cycle 5, 7, 9, 11: "订单处理中" (5) becomes " 订单处理中." (7), then "  订单处理中.." (9), then
        // "   订单处理中..." (11), and 11 or any other length, such as a final label, resets to
        // "订单处理中".
        if (buttonText.length() == 5) {
            buttonText = " 订单处理中.";
        } else if (buttonText.length() == 7) {
            buttonText = "  订单处理中..";
        } else if (buttonText.length() == 9) {
            buttonText = "   订单处理中...";
        } else {
            buttonText = "订单处理中";
        }
    }

    @Override
    public boolean interceptNetworkError(NetworkParam params) {
        super.interceptNetworkError(params);
        // All three request results come back here keyed by service; each branch casts
        // params.result to its response type, stores it, sets orderState from bstatus.code and
        // redraws.
        if (params.key == FlightServiceMap.SUBMIT_ORDER) {
            submitResult = (SubmitResult) params.result;
            if (params.result.bstatus.code == 0) {
                orderState = 34;
                checkPay(submitResult.data.orderNo);

            } else {
                orderState = 35;
            }
            refreshState();
        } else if (params.key == FlightServiceMap.PAY_CHECK) {
            payCheckResult = (PayCheckResult) params.result;
            // Code 0 keeps the processing state 34 while pay info is fetched; 1 and any unlisted
            // code go to 38, 2 to 40, 3 to 37.
            if (params.result.bstatus.code == 0) {
                orderState = 34;
                queryAriPay(payCheckResult.data.orderNo);
            } else if (params.result.bstatus.code == 1) {
                orderState = 38;
            } else if (params.result.bstatus.code == 2) {
                orderState = 40;
            } else if (params.result.bstatus.code == 3) {
                orderState = 37;
            } else {
                orderState = 38;
            }
            refreshState();
        } else if (params.key == FlightServiceMap.ARI_PAY) {
            getPayResult = (GetPayResult) params.result;
            if (params.result.bstatus.code == 0) {
                // Records the fetch time read later by the pay click's staleness check.
                PreferenceHelper.putLong("datatime", new Date().getTime());
                orderState = 39;
            } else {
                orderState = 38;
            }
            refreshState();
        }
        return super.interceptNetworkError(params);
    }

    /**
     * Filled in onCreate and addPassengerRows on the main thread, then read by the animation
     * thread.
     */
    List<View> rowViews;

    private void animatePayRows() {
        // Height left for rows is the screen height minus 410dp; a 1920 px screen where 410dp is
        // 1230 px leaves 690 px. Once the summed heights of revealed rows reach it, each newly
        // revealed row scrolls the ScrollView by its own height to keep it in view.
        final int availableHeight = ((WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()
                - DensityUtils.dip2px(410.0F);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(rowViews)) {
                    final int[] index = {0};
                    // Single-element arrays let the UI-thread runnables update counters captured
                    // here; totalHeights grows by each row's height as that row is revealed.
                    final int[] totalHeights = {0};
                    for (final View view : rowViews) {
                        try {
                            // One-second gap before each row, so n rows take about n seconds to
                            // appear.
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                index[0]++;
                                totalHeights[0] += view.getHeight();
                                // Slides the row from one own height below into place over 250 ms,
                                // using the linear interpolator set next.
                                TranslateAnimation animation = new TranslateAnimation(
                                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                                        TranslateAnimation.RELATIVE_TO_SELF, 1,
                                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                                animation.setDuration(250L);
                                animation.setInterpolator(new Interpolator() {
                                    // 线性插值器
                                    @Override
                                    public float getInterpolation(float input) {
                                        return input;
                                    }
                                });
                                view.setVisibility(View.VISIBLE);
                                if (availableHeight <= totalHeights[0]) {
                                    int viewHeight = view.getHeight();
                                    scrollView.scrollBy(0, viewHeight);
                                }
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Half a second after the slide ends the row's icon is
                                        // shown; only OrderConfirmTableRow and
                                        // OrderConfirmTableRow2 have one, so the hint and tip text
                                        // views skip this.
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                if (view instanceof OrderConfirmTableRow) {
                                                    ((OrderConfirmTableRow) view).icon.setVisibility(View.VISIBLE);
                                                } else if (view instanceof OrderConfirmTableRow2) {
                                                    ((OrderConfirmTableRow2) view).icon.setVisibility(View.VISIBLE);
                                                }
                                            }

                                        }, 500L);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                view.startAnimation(animation);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Adds one 40dp-high row per passenger, 8dp below the previous, keyed by name, and appends it
     * to rowViews so it joins the reveal; an empty list adds nothing.
     */
    public void addPassengerRows(ArrayList<PassengerParam> passengers) {
        if (!ListUtils.isEmpty(passengers)) {
            for (PassengerParam passenger : passengers) {
                OrderConfirmTableRow2 row = new OrderConfirmTableRow2(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(40.0F));
                layoutParams.setMargins(0, DensityUtils.dip2px(8.0F), 0, 0);
                passengerContainer.addView(row, layoutParams);
                row.setKey(passenger.name);
                if ("NI".equals(passenger.cardType)) {
                    // For card type "NI" spaces go after the 6th and 14th original characters, so
                    // an 18-character number shows as groups of 6, 8 and 4; the number needs at
                    // least 14 characters for the second insert position to exist.
                    StringBuffer buffer = new StringBuffer(passenger.cardNum);
                    buffer.insert(6, " ");
                    buffer.insert(15, " ");
                    row.setValue(buffer.toString());
                } else {
                    row.setValue(passenger.cardNum);
                }
                rowViews.add(row);
            }
        }
    }
}
