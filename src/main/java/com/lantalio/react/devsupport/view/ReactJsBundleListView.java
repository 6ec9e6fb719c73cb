/*
 * Vertical list that shows one styled TextView row per HybridIdDetail and rebuilds all rows
 * whenever setData or reflashData runs. Each row's tag is its position in the list. A tap reports
 * that index to the DevJsBundlerHandler, and a long press asks for confirmation before removing
 * the entry at that index. Deleting saves the remaining list as a JSON array under the same
 * preferences key the add view uses, then rebuilds the rows so that their index tags match the
 * shortened list.
 */
package com.lantalio.react.devsupport.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lantalio.react.R;
import com.lantalio.react.devsupport.HybridIdDetail;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;

import java.util.List;

/**
 * 展示所有已知Hybrid的list
 */

public class ReactJsBundleListView extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener {
    private Context context;
    List<HybridIdDetail> hybridIdDetails;
    /**
     * One LayoutParams object is shared by every row: full width, 40dp tall, with a 10dp bottom
     * margin.
     */
    private LinearLayout.LayoutParams lp;
    private DevJsBundlerHandler handler;
    private AlertDialog alertDialog;

    public ReactJsBundleListView(Context context) {
        super(context);
        this.context = context;
    }

    public ReactJsBundleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * setData must be called before reflashData, which reads the list without a null check.
     */
    public void setData(List<HybridIdDetail> data, DevJsBundlerHandler handler) {
        this.hybridIdDetails = data;
        this.handler = handler;
        reflashData();
    }

    /**
     * 刷新数据
     */
    public void reflashData() {
        // All rows are dropped and rebuilt, because each row's tag is a position that changes when
        // an entry is removed.
        removeAllViews();
        for (int i = 0; i < hybridIdDetails.size(); i++) {
            addItemView(i);
        }
    }

    /**
     * 添加一项view
     */
    private void addItemView(int i) {
        TextView tvHybridId = new TextView(context);
        tvHybridId.setTextColor(getResources().getColor(R.color.pub_react_common_white));
        tvHybridId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvHybridId.setBackgroundColor(getResources().getColor(R.color.pub_react_loading_color));
        tvHybridId.setGravity(Gravity.CENTER);
        tvHybridId.setPadding(dip2px(context, 10), dip2px(context, 5), dip2px(context, 10),
                dip2px(context, 5));
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dip2px(context, 40));
        }
        lp.setMargins(0, 0, 0, dip2px(context, 10));
        tvHybridId.setLayoutParams(lp);
        tvHybridId.setText(hybridIdDetails.get(i).getHybridId());
        // The tag is a boxed Integer index, which onClick and onLongClick unbox to find the entry.
        tvHybridId.setTag(i);
        tvHybridId.setClickable(true);
        tvHybridId.setOnClickListener(this);
        tvHybridId.setOnLongClickListener(this);
        addView(tvHybridId);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            handler.onItemHybridIdClick((int) v.getTag());
        }
    }

    /**
     * Same rounding as the other conversions: 40dp at density 3.0 gives 120 + 0.5 = 120.5, cast to
     * 120.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof TextView) {
            // The index is captured when the dialog is built and is used later when the deletion
            // is confirmed.
            final int i = (int) v.getTag();
            alertDialog = new AlertDialog.Builder(context).setMessage("确定删除此Hybrid?").setNegativeButton
                    ("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // List.remove(int) removes by position, not by object. The reflashData call
                    // that follows retags the later rows, which each shift up by one.
                    hybridIdDetails.remove(i);
                    ReactSharedPreferenceUtil.putPreferences("key_js_bundle_load_way_data",
                            JSONArray.toJSON(hybridIdDetails).toString());
                    reflashData();
                }
            }).create();
            alertDialog.cancel();
            alertDialog.show();
        }
        // Returning true consumes the long press, so releasing the finger does not also
        // deliver onClick for the same row.
        return true;
    }
}
