/*
 * Shows an order-description screen from layout_order_des, titled label_order_des, whose back
 * button finishes it. It sets the inherited transitionType to 1 before wiring the button.
 */
package com.zalvino.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.inject.InjectView;

public class OrderDesActivity extends BaseActivity {
    @InjectView(viewId = R.id.back_btn)
    private TextView backButton;
    @InjectView(viewId = R.id.title_txt)
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_des);

        transitionType = 1;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleText.setText(R.string.label_order_des);
    }
}
