/*
 * Shows a flight's refund and change rules in a dialog that opens in a loading state and is filled
 * in once the rule data arrives. onCreate inflates the layout, shows the progress bar and keeps
 * the content invisible. bindTgqData then swaps these and appends rows to the fee container: two
 * time-split fee rows built by createFeeRow, followed by single text rows for the sign text, base
 * price and cabin when each is present. The views are looked up only in onCreate, so bindTgqData
 * must run after the dialog has been created, for example after show().
 */
package com.zalvino.flight.refund;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.response.FlightBookingResult$TgqData;
import com.zalvino.flight.domain.response.FlightBookingResult$TimeSharingChargeInfoList;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.PriceFormatter;

public class RefundRuleDialog extends Dialog {



    private final int maskColor = 0x99000000;
    private View backgroundView;
    private View contentView;

    private ProgressBar loadingBar;
    private FlightBookingResult$TgqData tgqData;


    private LinearLayout feeContainer;
    private TextView feeHeaderText;
    private TextView titleText;

    /**
     * Touching outside the window cancels the dialog; onCreate sets this again along with
     * setCancelable.
     */
    public RefundRuleDialog(BaseActivity activity) {
        super(activity, R.style.RefundDialogTheme);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        getWindow().setWindowAnimations(R.style.RefundDialogAnim);
        setContentView(R.layout.hotel_refund);

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        loadingBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        contentView = findViewById(R.id.dialog_content);

        // The dialog starts in a loading state, spinner visible and content invisible, until
        // bindTgqData reverses both.
        loadingBar.setVisibility(View.VISIBLE);
        feeHeaderText = (TextView) findViewById(R.id.dialog_fee_header);
        feeContainer = (LinearLayout) findViewById(R.id.dialog_fee_container);
        titleText = (TextView) findViewById(R.id.dialog_title);
        backgroundView = findViewById(R.id.dialog_background);
        // The background view fills the area around the content, so tapping it dismisses the
        // dialog even where the window itself would not count as outside.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // INVISIBLE rather than GONE keeps the content's space in the layout, so the dialog does
        // not jump in size when the data is bound.
        contentView.setVisibility(View.INVISIBLE);

    }



    /**
     * Appends rows to feeContainer without clearing it, so each extra call adds another full set
     * of rows. Views are null until onCreate has run.
     */
    public void bindTgqData(FlightBookingResult$TgqData tgqData) {
        this.tgqData = tgqData;

        contentView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);

        titleText.setTypeface(FlightApplication.getIconTypeface());
        titleText.setText(getContext().getString(R.string.detail_icon_close));
        // This uses hide(), not dismiss(), so the dialog keeps its views and bound rows and can be
        // shown again.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Shared by every row after the first. The -1dip top margin pulls each row up by one
        // pixel-scaled unit so adjacent row borders overlap instead of doubling.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, DensityUtils.dip2px(-1f), 0, 0);

        // At least two time-point entries are needed. Only the first two are read, and they become
        // the two columns of both fee rows.
        if (!ListUtils.isEmpty(tgqData.timePointCharges) && tgqData.timePointCharges.size() > 1) {
            FlightBookingResult$TimeSharingChargeInfoList headerItem = tgqData.timePointCharges.get(0);
            FlightBookingResult$TimeSharingChargeInfoList footerItem = tgqData.timePointCharges.get(1);
            // The first row holds the return fees. Numbers are turned into text with + "", so a
            // fee of -1 becomes "-1", which createFeeRow replaces with its special wording.
            feeContainer.addView(createFeeRow("", headerItem.timeText, footerItem.timeText, headerItem.returnFee + "", footerItem.returnFee + ""));

            // The second row holds the change fees for the same two time columns and takes the
            // shared margin.
            feeContainer.addView(createFeeRow("", headerItem.timeText, footerItem.timeText, headerItem.changeFee + "", footerItem.changeFee + ""), lp);

            // 费用详情
            feeHeaderText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(tgqData.signText)) {
            View itemView = getLayoutInflater().inflate(R.layout.flight_cancle_rule_solidstate, null, false);
            TextView textViewleft = (TextView) itemView.findViewById(R.id.tv_refund_text_left);
            TextView textViewRight = (TextView) itemView.findViewById(R.id.tv_refund_text_right);
            textViewleft.setText("");
            textViewRight.setText(tgqData.signText);
            feeContainer.addView(itemView, lp);
        }

        if (!TextUtils.isEmpty(tgqData.basePrice)) {
            //票面价
            View itemView = getLayoutInflater().inflate(R.layout.flight_cancle_rule_solidstate, null, false);
            TextView textViewleft = (TextView) itemView.findViewById(R.id.tv_refund_text_left);
            TextView textViewRight = (TextView) itemView.findViewById(R.id.tv_refund_text_right);
            textViewleft.setText("");
            // The label string is prefixed to the formatted base price in the right-hand column.
            textViewRight.setText(getContext().getResources().getString(R.string.flight_refund_order_price) + PriceFormatter.format(tgqData.basePrice));
            feeContainer.addView(itemView, lp);
        }

        if (!TextUtils.isEmpty(tgqData.tgqCabin)) {
            //采购舱位
            View itemView = getLayoutInflater().inflate(R.layout.flight_cancle_rule_solidstate, null, false);
            TextView textViewleft = (TextView) itemView.findViewById(R.id.tv_refund_text_left);
            TextView textViewRight = (TextView) itemView.findViewById(R.id.tv_refund_text_right);
            textViewleft.setText("");
            // Shown as type followed by the cabin in brackets: a type "T" and cabin "Y" give
            // "T(Y)". The check is only on tgqCabin.
            textViewRight.setText(tgqData.tgqCabinType + "(" + tgqData.tgqCabin + ")");
            feeContainer.addView(itemView, lp);
        }
    }



    /**
     * Builds one row with a status cell and two time/fee columns. A fee string of exactly "-1" is
     * shown as text saying that only the airport construction fee and fuel surcharge are refunded;
     * any other value is shown as passed, for example "50" stays "50".
     */
    public View createFeeRow(String status, String oneTime, String twoTime, String oneFee, String twoFee) {
        StringBuilder one = new StringBuilder();

        StringBuilder two = new StringBuilder();
        if ("-1".equals(oneFee)) {
            one.append("只退机建和燃油");
        } else {
            one.append("");
            one.append(oneFee);
            one.append("");
        }

        if ("-1".equals(twoFee)) {
            two.append("只退机建和燃油");
        } else {
            two.append("");
            two.append(twoFee);
            two.append("");
        }

        // A new row view is inflated on each call with no parent, so the caller decides the layout
        // params when adding it.
        View itemView = getLayoutInflater().inflate(R.layout.flight_cancle_rule_item, null, false);
        TextView statusTextView = (TextView) itemView.findViewById(R.id.status);
        TextView firstFeeTextView = (TextView) itemView.findViewById(R.id.first_fee);
        TextView firstTextView = (TextView) itemView.findViewById(R.id.first_time);
        TextView secondTextView = (TextView) itemView.findViewById(R.id.second_time);
        TextView secondFeeTextView = (TextView) itemView.findViewById(R.id.second_fee);

        statusTextView.setText(status);
        firstTextView.setText(oneTime);
        secondTextView.setText(twoTime);


        firstFeeTextView.setText(one.toString());
        secondFeeTextView.setText(two.toString());



        return itemView;
    }
}
