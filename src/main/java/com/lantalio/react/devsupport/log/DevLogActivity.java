/*
 * Screen for editing the React log settings held in a LogSettingModule read from shared
 * preferences. onCreate fetches the module and, only when one exists, binds the URL field and the
 * two checkboxes to it and builds one tappable row per name in ReactLogHelper.filters. Tapping a
 * filter row flips its checkbox and writes the new state straight into the module's filter map.
 * The send and print checkboxes and the URL are copied into the module only when saving. Saving
 * stores the module as JSON, passes it to ReactLogHelper and closes the screen.
 */
package com.lantalio.react.devsupport.log;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.devsupport.log.LogSettingModule;
import com.facebook.react.devsupport.log.ReactLogHelper;
import com.lantalio.core.basectx.activity.QActivity;
import com.lantalio.react.R;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;

/**
 * 配置rn log等级的Activity
 */

public class DevLogActivity extends QActivity implements View.OnClickListener {
    private ViewGroup llContainer;
    private Button btnSave;
    private EditText etUrl;
    private ViewGroup llSendLog;
    private ViewGroup llPrintAS;
    private CheckBox cbSendLog;
    private CheckBox cbPrintAS;
    private LinearLayout.LayoutParams llp;
    private LinearLayout.LayoutParams cpLp;
    private LinearLayout.LayoutParams tvLp;
    /**
     * The single settings object that every handler here edits: filter toggles change it at once,
     * the other fields change only on save.
     */
    private LogSettingModule logSettingModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_react_layout_dev_log_setting);
        logSettingModule = ReactSharedPreferenceUtil.getLogSettingModule();
        // When no module is stored, the views are never looked up or given listeners, so the
        // buttons in the layout do nothing.
        if (logSettingModule != null) {
            initMainView();
        }
    }

    /**
     * 初始化主View
     */
    private void initMainView() {
        llContainer = (ViewGroup) findViewById(R.id.dev_log_ll_filter);
        btnSave = (Button) findViewById(R.id.dev_log_save);
        etUrl = (EditText) findViewById(R.id.dev_log_et_url);
        llSendLog = (ViewGroup) findViewById(R.id.dev_reactlog_ll_send_log);
        llPrintAS = (ViewGroup) findViewById(R.id.dev_reactlog_ll_print_as);
        cbSendLog = (CheckBox) findViewById(R.id.dev_reactlog_cb_send_log);
        cbPrintAS = (CheckBox) findViewById(R.id.dev_reactlog_cb_print_as);
        btnSave.setOnClickListener(this);
        llSendLog.setOnClickListener(this);
        llPrintAS.setOnClickListener(this);
        etUrl.setText(logSettingModule.getUrl());
        cbSendLog.setChecked(logSettingModule.isCanSendLogForServer());
        cbPrintAS.setChecked(logSettingModule.isCanPrintLogForAS());
        // The container is cleared before rows are added, so calling this again does not duplicate
        // them.
        llContainer.removeAllViews();
        for (String filter : ReactLogHelper.filters) {
            boolean isSelect;
            if (logSettingModule.getFilterMap().containsKey(filter)) {
                isSelect = logSettingModule.getFilterMap().get(filter);
            } else {
                // Filters missing from the stored map are added as false, so the map saved later
                // lists every known filter.
                logSettingModule.getFilterMap().put(filter, false);
                isSelect = false;
            }
            addItemView(filter, isSelect);
        }
    }

    /**
     * Builds one horizontal row with a checkbox and a label. The row, not the checkbox, receives
     * the click, and onClick finds the checkbox as child 0.
     */
    private void addItemView(String keyWord, boolean isSelect) {
        LinearLayout ll1 = new LinearLayout(this);
        // These LayoutParams objects are created once and then shared by all rows.
        if (llp == null) {
            llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ll1.setLayoutParams(llp);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setGravity(Gravity.CENTER_VERTICAL);
        ll1.setPadding(dip2px(this, 15), dip2px(this, 5), dip2px(this, 15), 0);
        ll1.setClickable(true);
        ll1.setOnClickListener(this);
        final CheckBox cb1 = new CheckBox(this);
        cb1.setChecked(isSelect);
        cb1.setTag(keyWord);
        if (cpLp == null) {
            cpLp = new LinearLayout.LayoutParams(dip2px(this, 30), dip2px(this, 30));
        }
        cpLp.setMargins(0, 0, dip2px(this, 10), 0);
        cb1.setLayoutParams(cpLp);
        // The checkbox is made inert so that taps land on the row. Its tag carries the filter name
        // that onClick uses as the map key.
        cb1.setClickable(false);
        cb1.setFocusable(false);
        cb1.setEnabled(false);
        ll1.addView(cb1);
        TextView tv1 = new TextView(this);
        tv1.setTextColor(Color.parseColor("#808080"));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (tvLp == null) {
            tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tv1.setLayoutParams(tvLp);
        tv1.setText(keyWord);
        ll1.addView(tv1);
        llContainer.addView(ll1);
    }

    @Override
    public void onClick(View v) {
        // Only on save are the checkbox states and the trimmed URL copied into the module, before
        // it is stored as JSON under key_rn_log and handed to ReactLogHelper.
        if (v.getId() == R.id.dev_log_save) {
            logSettingModule.setCanSendLogForServer(cbSendLog.isChecked());
            logSettingModule.setCanPrintLogForAS(cbPrintAS.isChecked());
            logSettingModule.setUrl(etUrl.getText().toString().trim());
            ReactSharedPreferenceUtil.putPreferences("key_rn_log", JSONObject.toJSON(logSettingModule).toString());
            ReactLogHelper.getInstance().onChangeReactLog(logSettingModule);
            finish();
        } else if (v instanceof LinearLayout) {
            // This assumes the clicked LinearLayout holds its CheckBox as the first child, as
            // addItemView builds it.
            CheckBox cb = (CheckBox) ((LinearLayout) v).getChildAt(0);
            cb.setChecked(!cb.isChecked());
            // Only filter rows carry a tag, so a checkbox without a tag is flipped on screen but
            // the filter map is left alone.
            if (cb.getTag() != null) {
                logSettingModule.getFilterMap().put((String) cb.getTag(), cb.isChecked());
            }
        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5 =
     * 23.0, cast to 23, and at density 2.0 it gives 30.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
