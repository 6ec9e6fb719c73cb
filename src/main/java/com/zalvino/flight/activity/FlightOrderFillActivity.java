/*
 * Drives the order-fill screen. onCreate fires a booking request, and interceptNetworkError takes
 * the response, restores the last saved form from preferences and binds the flight, passenger,
 * express and price sections. The passengers list and the expressOpen flag are shared state: the
 * nested listeners and ExpressCheckedListener change them, and refreshPassengers and
 * calculateTotal redraw from them. On submit, validateOrder checks every field. A logged-out user
 * is sent to login first, with a request code that replays the submit on return. A logged-in user
 * gets a PayParam built from the form and is taken to the pay page.
 */
package com.zalvino.flight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.R;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.app.FlightScheme;
import com.zalvino.flight.domain.ContactInfo;
import com.zalvino.flight.domain.Passenger;
import com.zalvino.flight.domain.PassengerParam;
import com.zalvino.flight.domain.param.AutoOrderFill;
import com.zalvino.flight.domain.param.FlightBookingParam;
import com.zalvino.flight.domain.param.PayParam;
import com.zalvino.flight.domain.param.SubmitParam;
import com.zalvino.flight.domain.prop.LoginProp;
import com.zalvino.flight.domain.prop.PassengerListProp;
import com.zalvino.flight.domain.response.FlightBookingResult;
import com.zalvino.flight.domain.response.SubmitResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.net.Request.RequestFeature;
import com.zalvino.flight.refund.RefundRuleDialog;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.LoadingStateController;
import com.zalvino.flight.utils.NameUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.utils.UserSession;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.preference.PreferenceHelper;
import com.zalvino.flight.view.IFView;
import com.zalvino.flight.view.LoadingFailView;
import com.zalvino.flight.view.PhoneNumberWatcher;
import com.zalvino.flight.view.TitleBarItem;
import com.zalvino.flight.view.TitleBarNew;
import com.zalvino.flight.view.click.DebouncedClickListener;
import com.zalvino.flight.view.orderfill.OrderFillHeaderView;
import com.zalvino.flight.view.orderfill.PassengerItemView;
import com.lantalio.framework.view.AlertDialog;
import com.lantalio.patch.util.BusinessUtils;

import java.util.ArrayList;
import java.util.List;
import com.zalvino.flight.domain.response.FlightBookingResult$ExpressList;
import com.zalvino.flight.domain.response.FlightBookingResult$Method;

// 下单填写页Activity。流程：查询预订信息 -> 填写乘机人、联系人及报销凭证配送信息 -> 进入支付页。
public class FlightOrderFillActivity extends BaseActivity {
    @InjectView(viewId = R.id.loading_view)
    private View loadingView;
    @InjectView(viewId = R.id.loading_fail_view)
    private LoadingFailView loadingFailView;
    @InjectView(viewId = R.id.content_view)
    private View contentView;
    @InjectView(viewId = R.id.txt_remaining_tickets)
    private TextView remainingTicketsText;
    @InjectView(viewId = R.id.header_layout)
    private OrderFillHeaderView headerView;
    @InjectView(viewId = R.id.txt_add_passenger)
    private TextView addPassengerButton;
    @InjectView(viewId = R.id.text_logged_in)
    private View loggedInPanel;
    @InjectView(viewId = R.id.add_passenger_layout)
    private LinearLayout addPassengerLayout;
    @InjectView(viewId = R.id.add_passenger_hint)
    private IFView addPassengerHint;
    @InjectView(viewId = R.id.fill_passenger_container)
    LinearLayout passengerContainer;
    @InjectView(viewId = R.id.passenger_title)
    private View passengerTitleView;
    @InjectView(viewId = R.id.insurance_checkbox)
    private CheckBox insuranceCheckBox;
    @InjectView(viewId = R.id.contact_phone_input)
    private EditText contactPhoneInput;
    @InjectView(viewId = R.id.express_divider)
    private View expressDivider;
    @InjectView(viewId = R.id.send_ticket_checkbox)
    private CheckBox expressCheckBox;
    @InjectView(viewId = R.id.sendface)
    LinearLayout expressFormLayout;
    @InjectView(viewId = R.id.receiver_name)
    private EditText receiverNameEdit;
    @InjectView(viewId = R.id.receiver_phone)
    private EditText receiverPhoneEdit;
    @InjectView(viewId = R.id.receiver_address)
    private EditText receiverAddressEdit;
    @InjectView(viewId = R.id.txt_send_money)
    private TextView expressPriceText;
    @InjectView(viewId = R.id.checkbox_same_as_bookerinfo)
    private CheckBox agreementCheckBox;
    @InjectView(viewId = R.id.agreement_text)
    private TextView agreementText;
    @InjectView(viewId = R.id.layout_detail)
    private LinearLayout priceDetailLayout;
    @InjectView(viewId = R.id.tv_total_price)
    private TextView totalPriceText;
    @InjectView(viewId = R.id.ll_pricedetail_toggle)
    private LinearLayout priceDetailToggle;
    @InjectView(viewId = R.id.tv_priceDetail)
    private IFView priceDetailArrow;
    @InjectView(viewId = R.id.btn_submit)
    Button submitButton;
    @InjectView(viewId = R.id.table_price_detail)
    private TableLayout priceDetailTable;
    /**
     * Shared with the nested listeners. Several paths replace this list outright (restore, picker
     * result, truncation), so it must be read through this field each time and never cached.
     */
    ArrayList<Passenger> passengers = new ArrayList();
    private FlightBookingParam bookingParam;
    FlightBookingResult bookingResult;
    private PhoneNumberWatcher mobileWatcher;
    private PhoneNumberWatcher receiverPhoneWatcher;
    private LoadingStateController stateController;
    private List<FlightBookingResult$ExpressList> expressList;
    private TitleBarItem loginItem;
    /**
     * The smaller of the server's remaining count and 9. It stays 0 until a booking result is
     * bound, and it caps both refreshPassengers and validateOrder.
     */
    private int maxPassengers;
    /**
     * Price of the first delivery method. It stays 0 when express delivery is unavailable, and it
     * is only added to the total while expressOpen is true.
     */
    private double expressPrice;
    /**
     * Set once loadAutoFill has run. saveAutoFill checks it so that leaving before the booking
     * loaded cannot overwrite the stored form with an empty one.
     */
    private boolean autoFillLoaded;
    private String currencySymbol = "";
    /**
     * Restored from extras in onCreate and toggled by ExpressCheckedListener. It decides whether
     * the fee is counted, whether the fee row shows, and whether the receiver fields are validated
     * and submitted.
     */
    boolean expressOpen = false;
    /**
     * Recomputed from zero by each calculateTotal call. The values are kept in fields only so the
     * price panel can show them.
     */
    double totalPrice = 0.0D;
    double ticketTotal = 0.0D;
    double taxTotal = 0.0D;
    double expressTotal = 0.0D;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes into the extras bundle that onCreate reads, under the same keys, so the booking
        // data and the express choice come back on re-creation.
        extras.putSerializable(FlightBookingResult.TAG, bookingResult);
        extras.putSerializable(FlightBookingParam.TAG, bookingParam);
        extras.putBoolean("isOpenExpress", expressOpen);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Saves the form on every teardown. saveAutoFill itself does nothing if the booking never
        // loaded.
        saveAutoFill();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Switches between the login button in the title bar and the passenger-management
        // controls, whichever fits the session. Running on each resume makes the screen update
        // after returning from the login page.
        if (!UserSession.getInstance().isLogin()) {
            addPassengerButton.setVisibility(View.GONE);
            loggedInPanel.setVisibility(View.GONE);
            loginItem.setVisibility(View.VISIBLE);
        } else {
            loginItem.setVisibility(View.GONE);
            addPassengerButton.setVisibility(View.VISIBLE);
            loggedInPanel.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flightorderfill);
        currencySymbol = getString(R.string.rmb_icon);
        titleBar = (TitleBarNew) findViewById(R.id.layout_a5h);
        // These extras may come from the launching intent or from a previous onSaveInstanceState.
        // The express flag defaults to off.
        bookingResult = (FlightBookingResult) extras.getSerializable(FlightBookingResult.TAG);
        bookingParam =  (FlightBookingParam) extras.getSerializable(FlightBookingParam.TAG);
        expressOpen = extras.getBoolean("isOpenExpress", false);
        // Without booking search parameters no request can be built, so the screen closes at once.
        if (bookingParam == null) {
            finish();
        } else {
            setupTitleBar();
            stateController = new LoadingStateController(this, contentView, loadingView, loadingFailView, null);
            // The result is not handled here; it arrives in interceptNetworkError under the
            // FLIGHT_BOOKING key.
            requestBooking();
        }
    }

    final void requestBooking() {
        // Switches the state controller before the request so the loading view covers the content.
        // The same method is reused by the retry button.
        stateController.setState(5);
        Request.startRequest(bookingParam, FlightServiceMap.FLIGHT_BOOKING, handler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
    }

    private void bindBookingData() {
        if (bookingResult != null && bookingResult.data != null) {
            // Example: a server count of 12 becomes 9, while a count of 4 stays 4 and is shown as
            // the remaining-tickets text.
            maxPassengers = Math.min(bookingResult.data.getMaxCount(), 9);
            remainingTicketsText.setText("仅剩" + maxPassengers + "张票");
            setupPassengerButtons();
            setupHeader();
            // setupExpress must run before refreshPassengers. refreshPassengers ends in
            // calculateTotal, which reads expressPrice and would otherwise count 0 for delivery.
            setupExpress();
            refreshPassengers();
            // setupContactPhone runs after loadAutoFill has put the saved phone into the field, so
            // the restored text is re-set with spaces removed.
            setupContactPhone();
            setupInsuranceCheckBox();
            setupAgreement();
            setupPriceDetail();
        }
    }

    private void setupAgreement() {
        // Checked by default, so submitting is allowed until the user unticks it.
        // AgreementCheckedListener ties the submit button's enabled state to this box.
        agreementCheckBox.setChecked(true);
        agreementCheckBox.setTypeface(FlightApplication.getIconTypeface());
        agreementCheckBox.setText(getResources().getString(R.string.icon_check));
        agreementCheckBox.setTextColor(getResources().getColorStateList(R.color.checkbox_grey));
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读并同意");
        int len = spannableStringBuilder.length();
        spannableStringBuilder.append("《锂电池,充电器及危险物品说明》");
        // The span runs from the end of the 7-character prefix to the end, so only the bracketed
        // document title is clickable. LinkMovementMethod is what lets the ClickableSpan receive
        // taps.
        spannableStringBuilder.setSpan(new DangerousGoodsLinkSpan(this), len, spannableStringBuilder.length(), 33);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
    }

    /**
     * Restores the previous form from the "autoFill" preference JSON. Every branch that finds no
     * saved passengers adds one blank Passenger, so the screen always starts with at least one
     * passenger row.
     */
    private void loadAutoFill() {
        String str = PreferenceHelper.getString("autoFill", "");
        // Set before parsing, so saveAutoFill is enabled from here on even if the stored data is
        // empty.
        autoFillLoaded = true;
        if (!TextUtils.isEmpty(str)) {
            AutoOrderFill autoOrderFill = JSON.parseObject(str, AutoOrderFill.class);
            if (autoOrderFill != null) {
                if (!ListUtils.isEmpty(autoOrderFill.passenger)) {
                    // The saved list replaces the field outright, so any entries already in it are
                    // dropped.
                    passengers = autoOrderFill.passenger;
                } else {
                    passengers.add(new Passenger());
                }
                if (autoOrderFill.contactInfo != null) {
                    contactPhoneInput.setText(autoOrderFill.contactInfo.phone);
                }
                if (autoOrderFill.expressInfo != null) {
                    // Each receiver field is filled only when its saved value is non-empty, so
                    // blanks never wipe what is already in the field.
                    if (!TextUtils.isEmpty(autoOrderFill.expressInfo.contactPhone)) {
                        receiverPhoneEdit.setText(autoOrderFill.expressInfo.contactPhone);
                    }

                    if (!TextUtils.isEmpty(autoOrderFill.expressInfo.address)) {
                        receiverAddressEdit.setText(autoOrderFill.expressInfo.address);
                    }

                    if (!TextUtils.isEmpty(autoOrderFill.expressInfo.contactName)) {
                        receiverNameEdit.setText(autoOrderFill.expressInfo.contactName);
                    }
                }
            } else {
                passengers.add(new Passenger());
            }
        } else {
            passengers.add(new Passenger());
        }
    }

    /**
     * Stores passengers, contact phone and receiver details as one JSON string under the same key
     * loadAutoFill reads. It is called from onDestroy, from both back paths, and from the give-up
     * dialog.
     */
    final void saveAutoFill() {
        if (!autoFillLoaded) {
            return;
        }
        AutoOrderFill autoOrderFill = new AutoOrderFill();
        autoOrderFill.passenger = passengers;
        autoOrderFill.contactInfo = buildContactInfo();
        autoOrderFill.expressInfo = buildExpressParam();
        PreferenceHelper.putString("autoFill", JSON.toJSONString(autoOrderFill));
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        super.onResultReceived(requestCode, resultCode, data);
        // Code 2 is the result of the passenger picker opened by PickPassengersClickListener. Its
        // "param" extra carries the chosen passengers as a JSON array, which replaces the list and
        // redraws the rows.
        if (requestCode == 2) {
            String str = data.getStringExtra("param");
            if (!TextUtils.isEmpty(str)) {
                passengers = (ArrayList) JSON.parseArray(str, Passenger.class);
                refreshPassengers();
            }
        } else if (requestCode == 3) {
            // Code 3 is the login started from submit. Clicking submit again re-runs validation
            // and now takes the logged-in branch to the pay page.
            submitButton.performClick();
        }

    }

    private void setupPassengerButtons() {
        // The text button opens the saved-passenger picker. Tapping the layout appends an empty
        // passenger to fill in by hand.
        addPassengerButton.setOnClickListener(new PickPassengersClickListener(this));
        addPassengerHint.setTextColor(getResources().getColorStateList(R.color.flight_grey_setcontent));
        addPassengerLayout.setOnClickListener(new AddBlankPassengerClickListener(this));
    }

    /**
     * Each passenger adds one ticket price and one getJJRAYOU() amount, and the express fee is
     * added once. Example: 2 passengers at 500 and 50, with delivery at 20 switched on, gives 1000
     * + 100 + 20 = 1120. The result is then rendered by onBargainTabClick.
     */
    private void calculateTotal() {
        totalPrice = 0.0D;
        ticketTotal = 0.0D;
        taxTotal = 0.0D;
        expressTotal = 0.0D;
        if (!ListUtils.isEmpty(passengers)) {
            for (Passenger passenger : passengers) {
                ticketTotal += bookingResult.data.getTicketPrice();
                taxTotal += bookingResult.data.getJJRAYOU();
            }
        }
        if (expressOpen) {
            expressTotal = expressPrice;
        }
        totalPrice = ticketTotal + taxTotal + expressTotal;
        onBargainTabClick();
    }

    private void setupPriceDetail() {
        priceDetailToggle.setOnClickListener(new PriceDetailToggleClickListener(this));
        priceDetailLayout.setOnClickListener(new PriceDetailPanelClickListener(this));
        submitButton.setOnClickListener(this);
        priceDetailArrow.setTextColor(getResources().getColor(R.color.arrow_color));
        priceDetailArrow.setText(getString(R.string.icon_arrow_bottom));
    }

    /**
     * Shared by the arrow toggle, the panel itself and the back key.
     */
    final void togglePriceDetail() {
        priceDetailArrow.setTextColor(getResources().getColor(R.color.arrow_color));
        if (priceDetailLayout.getVisibility() == View.VISIBLE) {
            priceDetailLayout.setVisibility(View.GONE);
            priceDetailArrow.setText(getString(R.string.icon_arrow_bottom));
            Analytics.onEvent(getActivity(), "pricedetailclose");
        } else {
            // The totals are recalculated before opening, so the panel reflects the current
            // passengers and express choice.
            calculateTotal();
            priceDetailArrow.setText(getString(R.string.icon_arrow_top));
            priceDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders the total and rebuilds the detail table from scratch, so repeated calls never
     * duplicate rows. The per-passenger rows use the passenger count as the multiplier, while the
     * delivery row is always "x 1" and appears only while expressOpen is true.
     */
    public void onBargainTabClick() {
        totalPriceText.setText(PriceFormatter.format(totalPrice));
        int passengerCount = !ListUtils.isEmpty(passengers) ? passengers.size() : 0;
        priceDetailTable.removeAllViews();
        priceDetailTable.addView(createPriceRow("票价", bookingResult.data.getTicketPrice(), passengerCount));
        priceDetailTable.addView(createPriceRow("机建+燃油", bookingResult.data.getJJRAYOU(), passengerCount));
        if (expressOpen) {
            priceDetailTable.addView(createPriceRow("报销配送费", expressPrice, 1));
        }
    }

    /**
     * Inflates one table row with a label, a currency-prefixed unit price and an "x count"
     * multiplier. Example: price 500 and count 2 display as the symbol plus 500, and "x 2".
     */
    private View createPriceRow(String lebel, double price, int count) {
        View rowView = LinearLayout.inflate(getActivity(), R.layout.pricedetail_item, null);
        TextView countText = (TextView) rowView.findViewById(R.id.tv_unit);
        TextView labelText = (TextView) rowView.findViewById(R.id.tv_label);
        TextView priceText = (TextView) rowView.findViewById(R.id.tv_price);
        labelText.setText(lebel);
        priceText.setText(currencySymbol + PriceFormatter.format(price));
        countText.setText("x " + count);
        return rowView;
    }

    /**
     * The delivery section is wired only when the result says express is possible and the first
     * express entry has at least one method. Otherwise expressPrice stays 0 and the checkbox gets
     * no listener.
     */
    private void setupExpress() {
        if (bookingResult.data.detailDataMap.EXPRESS != null && bookingResult.data.detailDataMap.EXPRESS.expressInfo != null && bookingResult.data.detailDataMap.EXPRESS.expressInfo.canExpress) {
            expressList = bookingResult.data.detailDataMap.EXPRESS.expressInfo.expressList;
            if (!ListUtils.isEmpty(expressList) && !ListUtils.isEmpty(expressList.get(0).methods)) {
                FlightBookingResult$Method expressMethod = expressList.get(0).methods.get(0);
                if (expressMethod != null) {
                    expressFormLayout.setVisibility(View.GONE);
                    // The restored state is set before the listener is attached, so restoring it
                    // does not trigger autoFillContact.
                    expressCheckBox.setChecked(expressOpen);
                    expressCheckBox.setOnCheckedChangeListener(new ExpressCheckedListener(this));
                    expressDivider.setVisibility(View.VISIBLE);
                    if (expressOpen) {
                        expressFormLayout.setVisibility(View.VISIBLE);
                    }
                    // Only the first method of the first express entry is priced; any other
                    // methods are ignored.
                    expressPrice = expressMethod.price;
                    expressPriceText.setText(currencySymbol + PriceFormatter.format(expressMethod.price));
                    receiverPhoneWatcher = new PhoneNumberWatcher(receiverPhoneEdit, new ReceiverPhoneInputListener(this));
                    receiverPhoneWatcher.attach();
                    setupPhoneInput(receiverPhoneEdit);
                }
            }
        }
    }

    /**
     * Pre-fills empty receiver fields when delivery is switched on, and only when the contact
     * phone has at least 11 characters after spaces are removed. The phone is copied as is. The
     * name comes from the first passenger's getUserName(). Fields the user already typed are never
     * overwritten.
     */
    final void autoFillContact() {
        String contact = getTrimmedText(contactPhoneInput);
        if (TextUtils.isEmpty(receiverPhoneEdit.getText().toString().trim())) {
            if (!TextUtils.isEmpty(contact) && contact.length() >= 11) {
                receiverPhoneEdit.setText(contact);
            }
        }

        if (TextUtils.isEmpty(receiverNameEdit.getText().toString().trim()) && !TextUtils.isEmpty(contact) && contact.length() >= 11) {
            if (!ListUtils.isEmpty(passengers)) {
                Passenger passenger = passengers.get(0);
                if (passenger != null && !TextUtils.isEmpty(passenger.getUserName())) {
                    receiverNameEdit.setText(passenger.getUserName());
                }
            }
        }
    }

    private void setupInsuranceCheckBox() {
        insuranceCheckBox.setTypeface(FlightApplication.getIconTypeface());
        // Shown ticked and made unclickable, so the user cannot change it. Nothing in the submit
        // parameters reads it.
        insuranceCheckBox.setClickable(false);
        insuranceCheckBox.setChecked(true);
    }

    private void setupContactPhone() {
        mobileWatcher = new PhoneNumberWatcher(contactPhoneInput, new ContactPhoneInputListener(this));
        mobileWatcher.attach();
        setupPhoneInput(contactPhoneInput);
    }

    /**
     * Limits the field to 13 characters, then re-sets its text with spaces removed and moves the
     * cursor to the end.
     */
    private void setupPhoneInput(EditText phoneInput) {
        InputFilter[] filters = new InputFilter[1];
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(13);
        filters[0] = lengthFilter;
        phoneInput.setFilters(filters);
        phoneInput.setText(getTrimmedText(phoneInput));
        phoneInput.setSelection(phoneInput.getText().length());
    }

    /**
     * Trims the text and removes every ASCII space. Example: " 138 0000 0000 " becomes
     * "13800000000". Other whitespace inside the text stays.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim().replaceAll(" ", "");
    }

    private void setupHeader() {
        if (bookingResult.data != null && bookingResult.data.detailDataMap != null && bookingResult.data.detailDataMap.DOMESTIC_FLIGHT != null) {
            // 填写页顶部航班信息（点击展示退改规则弹窗）
            headerView.setData(bookingResult.data.detailDataMap.DOMESTIC_FLIGHT.flightInfos, new RefundRuleClickListener(this));
        }
    }

    private void setupTitleBar() {
        StringBuilder sb = new StringBuilder();
        // The title joins the departure city, an arrow icon glyph and the arrival city, each
        // separated by spaces.
        sb.append(bookingParam.depCity).append(" ").append(getString(R.string.icon_to)).append(" ").append(bookingParam.arrCity);
        loginItem = new TitleBarItem(getActivity());
        loginItem.setTextTypeItem(R.string.flight_pls_login);
        // The click is routed back to this activity's onClick, which recognises the login item by
        // identity.
        loginItem.setOnClickListener(new DebouncedClickListener(this));
        setTitle2(sb.toString(), true, loginItem);
    }

    @Override
    public void onClick(View view) {
        // The login page is opened with the typed contact phone pre-filled. No request code is
        // set, so its return is not handled by onResultReceived.
        if (view.equals(loginItem)) {
            LoginProp loginProp = new LoginProp();
            loginProp.transparentInfo.fromView = "order_fill";
            loginProp.mobile = getTrimmedText(contactPhoneInput);
            FlightScheme.openPage(this.getActivity(), "login", loginProp);
            Analytics.onEvent(getActivity(), "login_booking");
        } else if (view.equals(submitButton) && validateOrder()) {
            if (!UserSession.getInstance().isLogin()) {
                LoginProp loginProp = new LoginProp();
                loginProp.transparentInfo.fromView = "order_fill";
                // Request code 3 makes onResultReceived replay this submit after login.
                loginProp.transparentInfo.requestCode = 3;
                loginProp.mobile = getTrimmedText(contactPhoneInput);
                FlightScheme.openPage(this.getActivity(), "login", loginProp);
            } else {
                // 构造提交参数，进入支付页
                Bundle extras = new Bundle();
                PayParam payParam = new PayParam();
                payParam.formView = 17;
                payParam.flights = bookingResult.data.detailDataMap.DOMESTIC_FLIGHT.flightInfos;
                payParam.submitParam = buildSubmitParam();
                // The pay page gets the same PassengerParam list that goes into the submit
                // parameters, so both stay consistent.
                payParam.passengers = payParam.submitParam.passengerList;
                extras.putSerializable(PayParam.TAG, payParam);
                openActivityWithExtras(FlightPayActivity.class, extras);
            }
        }
    }

    /**
     * Rebuilds every passenger row from the list, trimming it to maxPassengers first. Example:
     * with 5 tickets left and 7 passengers, the first 5 are kept and the toast names 5 tickets.
     * With 10 passengers the "9 at most" toast is shown instead.
     */
    final void refreshPassengers() {
        passengerContainer.removeAllViews();
        if (!ListUtils.isEmpty(passengers)) {
            if (passengers.size() > maxPassengers) {
                List<Passenger> sublist = passengers.subList(0, maxPassengers);
                ArrayList<Passenger> filteredPassengers = new ArrayList<Passenger>(maxPassengers);
                for (Passenger passenger : sublist) {
                    filteredPassengers.add(passenger);
                }
                // More than 9 passengers always means the hard limit of 9 was hit. Otherwise the
                // lower remaining-ticket count was the cause.
                if (passengers.size() > 9) {
                    showToast("您最多只能添加9位乘机人");
                } else {
                    showToast("仅剩" + maxPassengers + "张票,只能添加" + maxPassengers + "位乘机人");
                }
                // A fresh list replaces the old one, so the subList view is not kept after this.
                passengers = filteredPassengers;
            }
            passengerTitleView.setVisibility(View.VISIBLE);
            int size = passengers.size();
            for (int i = 0; i < size; i++) {
                Passenger passenger = passengers.get(i);
                PassengerItemView passengerItemView = new PassengerItemView(this);
                // The row index is stored on the delete button, and DeletePassengerClickListener
                // reads it back. Because every refresh rebuilds all rows, the indices always match
                // the list after a deletion.
                passengerItemView.deleteView.setTag(Integer.valueOf(i));
                passengerItemView.setData(bookingResult.data.cardTypes, i, bookingResult.data.getDepDate(), passenger, new DeletePassengerClickListener(this), passengerContainer);
                passengerContainer.addView(passengerItemView);
            }
        } else {
            passengerTitleView.setVisibility(View.GONE);
            // With no passengers the title is hidden and the add-passenger entry is shown, so the
            // user can add one.
            addPassengerLayout.setVisibility(View.VISIBLE);
        }
        // Totals and the price table are refreshed after every change to the passenger list.
        calculateTotal();
    }

    /**
     * Handles the booking response for every outcome. A status code of 0 binds the page. Any other
     * code shows the failure view, whose retry button repeats requestBooking.
     */
    @Override
    public boolean interceptNetworkError(NetworkParam networkParam) {
        super.interceptNetworkError(networkParam);
        if (networkParam.key == FlightServiceMap.SUBMIT_ORDER) {
            SubmitResult submitResult = (SubmitResult) networkParam.result;
        } else if (networkParam.key == FlightServiceMap.FLIGHT_BOOKING) {
            if (networkParam.result.bstatus.code == 0) {
                stateController.setState(1);
                bookingResult = (FlightBookingResult) networkParam.result;
                // loadAutoFill runs before bindBookingData, so the restored passengers and phones
                // are what the page renders.
                loadAutoFill();
                bindBookingData();
            } else {
                stateController.setState(3);
                loadingFailView.retryButton.setOnClickListener(new RetryBookingClickListener(this));
            }
        }
        return super.interceptNetworkError(networkParam);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. The
     * order is: passenger count, per-passenger names and ID numbers, passport name spelling,
     * contact phone, and the receiver fields when delivery is on.
     */
    private boolean validateOrder() {
        if (ListUtils.isEmpty(passengers)) {
            showErrorMessage("您没有添加任何乘机人，请至少添加一位乘机人");
            return false;
        } else if (passengers.size() > maxPassengers) {
            if (passengers.size() > 9) {
                showAlertWithTitleId(R.string.def_tip, "您最多只能添加9位乘机人");
            } else {
                showAlertWithTitleId(R.string.def_tip, "抱歉，舱位不足");
            }
            return false;
        } else {
            for (Passenger passenger : passengers) {
                // "NI" passengers need a single name and an 18-character ID number. The number
                // must pass the digit pattern and BusinessUtils.isIdCard. All other card types
                // need both first and last name.
                if ("NI".equals(passenger.cardType)) {
                    if (TextUtils.isEmpty(passenger.name)) {
                        showErrorMessage("请乘机人输入姓名");
                        return false;
                    } else if (passenger.cardNum == null || passenger.cardNum.length() != 18) {
                        showErrorMessage("身份证号长度有误，请重新输入后提交");
                        return false;
                    } else if (!passenger.cardNum.matches("^[0-9]{17}[0-9xX]$")) {
                        showErrorMessage("身份证号码中有不能识别的字符");
                        return false;
                    } else if (!BusinessUtils.isIdCard(passenger.cardNum)) {
                        showErrorMessage("身份证信息错误");
                        return false;
                    }
                } else if (TextUtils.isEmpty(passenger.firstName) || TextUtils.isEmpty(passenger.lastName)) {
                    showErrorMessage("请乘机人输入姓名");
                    return false;
                }
                // The card number must be present for every card type, including the ones that
                // skipped the NI checks.
                if (TextUtils.isEmpty(passenger.cardNum)) {
                    showErrorMessage("请乘机人输入证件号");
                    return false;
                }
            }
            // Collects every rejected passport first or last name for "PP" passengers. p marks
            // that at least one was found.
            StringBuilder errorNameBuilder = new StringBuilder();
            int p = -1;
            for (int index = 0; index < passengers.size(); index++) {
                Passenger passengerItem = passengers.get(index);

                if ("PP".equals(passengerItem.cardType)) {
                    if (NameUtils.isInvalidPassportName(passengerItem.firstName)) {
                        if (p == -1) {
                            p = index;
                        }
                        errorNameBuilder.append(passengerItem.firstName).append("，");
                    }

                    if (NameUtils.isInvalidPassportName(passengerItem.lastName)) {
                        if (p == -1) {
                            p = index;
                        }
                        errorNameBuilder.append(passengerItem.lastName).append("，");
                    }
                }
            }

            if (errorNameBuilder.length() > 0 && p > -1) {
                StringBuilder tipBuilder = new StringBuilder();
                // The collected names end with a trailing full-width comma, which substring drops.
                // Example: "A，B，" becomes "A，B".
                tipBuilder.append("乘机人").append(errorNameBuilder.substring(0, errorNameBuilder.length() - 1)).append("使用护照购票时，姓名需使用拼音或英文");
                showErrorMessage(tipBuilder.toString());
                return false;
            }

            String contactPhone = getTrimmedText(contactPhoneInput);
            if (TextUtils.isEmpty(contactPhone)) {
                showEditTextAlert(contactPhoneInput, "请输入联系人电话");
                return false;
            } else if (!PriceFormatter.isMobileNumber(contactPhone)) {
                String s = "请输入正确的手机号";
                // This condition is true only for lengths under 11. Shorter input gets the "fewer
                // than 11 digits" message; longer or malformed input gets the general one.
                if (contactPhone.length() != 11 && contactPhone.length() <= 11) {
                    s = "手机号码不足11位";
                }
                showEditTextAlert(contactPhoneInput, s);
                return false;
            }
            if (expressOpen) {
                String receiverName = receiverNameEdit.getText().toString().trim();
                String receiverPhone = getTrimmedText(receiverPhoneEdit);
                // PriceFormatter.checkName returns a code for the first problem with the receiver
                // name: 1 empty, 2 starts or ends with "/", 3 contains disallowed characters, 4
                // too short. Any other code passes.
                int type = PriceFormatter.checkName(receiverName);
                if (type == 1) {
                    showEditTextAlert(receiverNameEdit, "请输入收件人姓名");
                    return false;
                } else if (type == 2) {
                    showEditTextAlert(receiverNameEdit, "收件人姓名不能以\"/\"开头或结尾");
                    return false;
                } else if (type == 3) {
                    showEditTextAlert(receiverNameEdit, "收件人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符");
                    return false;
                } else if (type == 4) {
                    showEditTextAlert(receiverNameEdit, "收件人姓名过短，请输入正确姓名");
                    return false;
                } else {
                    // After the name passes, full-width slashes in the field are replaced by ASCII
                    // ones, so the submitted name uses "/".
                    receiverNameEdit.setText(receiverNameEdit.getText().toString().replaceAll("／", "/"));
                    if (TextUtils.isEmpty(receiverPhone)) {
                        showEditTextAlert(receiverPhoneEdit, "请输入收件人电话");
                        return false;
                    } else if (!PriceFormatter.isMobileNumber(receiverPhone)) {
                        String s = "请输入正确的手机号";
                        if (receiverPhone.length() != 11 && receiverPhone.length() <= 11) {
                            s = "手机号码不足11位";
                        }
                        showEditTextAlert(receiverPhoneEdit, s);
                        return false;
                    } else if (TextUtils.isEmpty(receiverAddressEdit.getText().toString())) {
                        showEditTextAlert(receiverAddressEdit, "请输入收件人地址");
                        return false;
                    }
                }
            }
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open price panel instead of leaving.
        if (priceDetailLayout.getVisibility() == View.VISIBLE) {
            togglePriceDetail();
        } else if (maxPassengers < 9) {
            // With fewer than 9 tickets the user must confirm leaving. The negative button,
            // labelled confirm, gives up and closes. The positive button, labelled cancel, only
            // dismisses the dialog.
            new AlertDialog.Builder(getActivity()).setTitle(R.string.give_up_booking).setMessage("仅剩" + maxPassengers + "张票,确定要放弃购买?").setNegativeButton("确定", new GiveUpBookingDialogListener(this)).setPositiveButton("取消", new KeepBookingDialogListener(this)).show();
        } else {
            Analytics.onEvent(getActivity(), "booking_back");
            saveAutoFill();
            super.onBackPressed();
        }
    }

    /**
     * Gathers the booking tag, contact, passengers and sub-orders into one request object. It
     * reads the form as it is now, so it should be called only after validateOrder succeeds.
     */
    public SubmitParam buildSubmitParam() {
        SubmitParam submitParam = new SubmitParam();
        submitParam.packageType = 30;
        submitParam.bookingTagKey = bookingResult.data.bookingTagKey;
        submitParam.contactInfo = buildContactInfo();
        submitParam.passengerList = buildPassengerParams();
        submitParam.subOrderInfoMap = buildSubOrderInfoMap();
        return submitParam;
    }

    public ContactInfo buildContactInfo() {
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.phone = getTrimmedText(contactPhoneInput);
        return contactInfo;
    }

    /**
     * Maps each passenger to a PassengerParam in list order. Every entry carries the same
     * DOMESTIC_PACKAGE bookTag as its priceTag, plus fixed values for age type, expiry, issue
     * place and country code.
     */
    public ArrayList<PassengerParam> buildPassengerParams() {
        ArrayList<PassengerParam> params = new ArrayList<>();
        for (Passenger passenger : passengers) {
            PassengerParam param = new PassengerParam();
            param.name = passenger.getUserName();
            param.gender = passenger.gender;
            param.ageType = 0;
            param.birthday = passenger.birthday;
            param.cardType = passenger.cardType;
            param.cardNum = passenger.cardNum;
            param.cardExpired = "";
            param.cardIssuePlace = "";
            param.mobCountryCode = 86;
            param.priceTag = bookingResult.data.detailDataMap.DOMESTIC_PACKAGE.bookTag;
            params.add(param);
        }
        return params;
    }

    /**
     * The flight sub-order is always present. The EXPRESS sub-order is added only while delivery
     * is on, and it takes its express types from the first express entry.
     */
    public SubmitParam.SubOrderInfoMap buildSubOrderInfoMap() {
        SubmitParam.SubOrderInfoMap subOrderInfoMap = new SubmitParam.SubOrderInfoMap();
        subOrderInfoMap.DOMESTIC_FLIGHT = new SubmitParam.SubOrderInfoMap.FlightDom();
        subOrderInfoMap.DOMESTIC_FLIGHT.productType = bookingResult.data.getFlightViewInfo().productType;
        if (expressOpen) {
            subOrderInfoMap.EXPRESS = buildExpressParam();
            if (expressList != null) {
                subOrderInfoMap.EXPRESS.expressTypes = expressList.get(0).expressTypes;
            }
        }

        return subOrderInfoMap;
    }

    /**
     * Copies the receiver fields as typed, without trimming or space removal. It is used both for
     * submission and for the saved form.
     */
    public SubmitParam.SubOrderInfoMap.ExpressParam buildExpressParam() {
        SubmitParam.SubOrderInfoMap.ExpressParam param = new SubmitParam.SubOrderInfoMap.ExpressParam();
        param.contactName = receiverNameEdit.getText().toString();
        param.address = receiverAddressEdit.getText().toString();
        param.contactPhone = receiverPhoneEdit.getText().toString();
        return param;
    }

    /**
     * Enables submit only while the dangerous-goods agreement box is ticked.
     */
    static class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final FlightOrderFillActivity activity;

        AgreementCheckedListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
            activity.submitButton.setEnabled(isChecked);
        }
    }

    static class RefundRuleClickListener implements View.OnClickListener {
        final FlightOrderFillActivity activity;

        RefundRuleClickListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The refund-rule dialog opens only when the flight view info has a tgqResult;
            // otherwise the tap does nothing.
            if (activity.bookingResult.data.getFlightViewInfo().tgqResult != null) {
                RefundRuleDialog refundRuleDialog = new RefundRuleDialog(activity.getActivity());
                refundRuleDialog.show();
                refundRuleDialog.bindTgqData(activity.bookingResult.data.getFlightViewInfo().tgqResult);
                Analytics.onEvent(activity.getActivity(), "refundlayer_booking");
            }
        }
    }

    static class DeletePassengerClickListener implements View.OnClickListener {
        final FlightOrderFillActivity activity;

        DeletePassengerClickListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The index comes from the tag set in refreshPassengers. The bounds check ignores a
            // stale tag rather than throwing.
            int t = ((Integer) view.getTag()).intValue();
            if (t < activity.passengers.size()) {
                activity.passengers.remove(t);
                activity.refreshPassengers();
                Analytics.onEvent(activity.getActivity(), "deletepassenger_booking");
            }
        }
    }

    static class RetryBookingClickListener implements View.OnClickListener {
        final FlightOrderFillActivity activity;

        RetryBookingClickListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Repeats the same booking request; its result arrives in interceptNetworkError as
            // before.
            activity.requestBooking();
        }
    }

    static class KeepBookingDialogListener implements DialogInterface.OnClickListener {
        final FlightOrderFillActivity activity;

        KeepBookingDialogListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Keeps the user on the page with the form untouched.
            dialogInterface.dismiss();
        }
    }

    static class GiveUpBookingDialogListener implements DialogInterface.OnClickListener {
        final FlightOrderFillActivity activity;

        GiveUpBookingDialogListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Leaves the same way as a plain back press: it logs the event, saves the form and
            // finishes.
            dialogInterface.dismiss();
            Analytics.onEvent(activity.getActivity(), "booking_back");
            activity.saveAutoFill();
            activity.finish();
        }
    }

    static class DangerousGoodsLinkSpan extends ClickableSpan {
        final FlightOrderFillActivity activity;

        DangerousGoodsLinkSpan(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        /**
         * Opens the page for the dangerous-goods notice.
         */
        @Override
        public void onClick(View view) {
            activity.openActivity(OrderDesActivity.class);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Draws the link text blue and without the default underline.
            textPaint.setColor(activity.getResources().getColor(R.color.flight_blue));
            textPaint.setUnderlineText(false);
        }
    }

    static class PickPassengersClickListener implements View.OnClickListener {
        final FlightOrderFillActivity activity;

        PickPassengersClickListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Sends the current passengers as JSON with request code 2, so the picker can
            // pre-select them. Its result replaces the list in onResultReceived.
            PassengerListProp prop = new PassengerListProp();
            prop.fromSource = 1;
            prop.startDate = activity.bookingResult.data.getDepDate();
            prop.passengers = JSON.toJSONString(activity.passengers);
            prop.transparentInfo.fromView = "order_fill";
            prop.transparentInfo.requestCode = 2;
            FlightScheme.openPage(activity.getActivity(), "passengerList", prop);
            Analytics.onEvent(activity.getActivity(), "addpassenger");
        }
    }

    static class AddBlankPassengerClickListener implements View.OnClickListener {
        final FlightOrderFillActivity activity;

        AddBlankPassengerClickListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The new blank passenger goes to the end of the list. refreshPassengers then rebuilds
            // every row and may trim the list back to maxPassengers with a toast.
            activity.passengers.add(new Passenger());
            PassengerItemView itemView = new PassengerItemView(activity);
            activity.passengerContainer.addView(itemView);
            activity.refreshPassengers();
            Analytics.onEvent(activity.getActivity(), "addpassenger_booking");
        }
    }

    static class PriceDetailToggleClickListener implements View.OnClickListener {
        final FlightOrderFillActivity activity;

        PriceDetailToggleClickListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Opens or closes the price panel, recalculating the totals before it opens.
            activity.togglePriceDetail();
        }
    }

    static class PriceDetailPanelClickListener implements View.OnClickListener {
        final FlightOrderFillActivity activity;

        PriceDetailPanelClickListener(FlightOrderFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Tapping the open panel closes it, because togglePriceDetail hides whatever is
            // visible.
            activity.togglePriceDetail();
        }
    }
}
