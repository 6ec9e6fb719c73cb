/*
 * View with a text field and an add button that appends a new HybridIdDetail to a list shared with
 * its caller. setData supplies the list and a DevJsBundlerHandler, and it must run before the
 * button is pressed, because adding writes into that list and calls the handler. A trimmed id is
 * rejected when it matches an existing entry or is empty. Otherwise the whole list is saved as a
 * JSON array under key_js_bundle_load_way_data and the handler's onAddHybridId is called.
 */
package com.lantalio.react.devsupport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lantalio.react.R;
import com.lantalio.react.devsupport.HybridIdDetail;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;

import java.util.List;

/**
 * 添加关联的hybridId的view
 */

public class ReactJsBundleAddView extends LinearLayout implements View.OnClickListener {
    private Button btnAdd;
    private EditText etAddHybridId;
    private Context context;
    List<HybridIdDetail> hybridIdDetails;
    DevJsBundlerHandler handler;

    public ReactJsBundleAddView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ReactJsBundleAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.pub_react_layout_dev_jsbunlde_add, this);
        etAddHybridId = (EditText) findViewById(R.id.dev_jsbundle_et_add);
        btnAdd = (Button) findViewById(R.id.dev_jsbundle_way_add_confirm);
        btnAdd.setOnClickListener(this);
    }

    public void setData(List<HybridIdDetail> data, DevJsBundlerHandler handler) {
        this.hybridIdDetails = data;
        this.handler = handler;
    }

    /**
     * 添加hybridId
     */
    private void addHybridId() {
        String hybridId = etAddHybridId.getText().toString().trim();
        // The duplicate check runs first and compares against the trimmed input, so " abc "
        // matches a stored "abc".
        if (hybridIdDetails != null && hybridIdDetails.size() > 0) {
            for (HybridIdDetail hybridIdDetail : hybridIdDetails) {
                if (hybridIdDetail.getHybridId().equals(hybridId)) {
                    Toast.makeText(context, "此hybridId已被添加", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // An empty input reaches this check only when no stored entry has an empty id; otherwise
        // the duplicate toast is shown instead.
        if (!"".equals(hybridId)) {
            hybridIdDetails.add(new HybridIdDetail(hybridId));
            // The list is changed in place, so the caller's reference sees the new entry, and then
            // the full list is rewritten to preferences.
            ReactSharedPreferenceUtil.putPreferences("key_js_bundle_load_way_data", JSONArray.toJSON(hybridIdDetails).toString());
            Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
            handler.onAddHybridId();
        } else {
            Toast.makeText(context, "hybridId不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dev_jsbundle_way_add_confirm) {
            addHybridId();
        }
    }
}
