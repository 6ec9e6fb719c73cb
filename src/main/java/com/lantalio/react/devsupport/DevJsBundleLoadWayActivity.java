/*
 * Settings screen for the list of hybrid id entries stored by ReactSharedPreferenceUtil, built
 * from three panels in one layout: the top list view, an add view and a detail view. Each handler
 * method here sets all three visibilities together, leaving one panel shown. The entries are
 * loaded once in onCreate, the same list object is given to every panel view, and the panels
 * report back through the DevJsBundlerHandler methods implemented here.
 */
package com.lantalio.react.devsupport;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantalio.core.basectx.activity.QActivity;
import com.lantalio.react.R;
import com.lantalio.react.devsupport.view.DevJsBundlerHandler;
import com.lantalio.react.devsupport.view.ReactJsBundleAddView;
import com.lantalio.react.devsupport.view.ReactJsBundleListView;
import com.lantalio.react.devsupport.view.ReactJsBundleSettingView;

import java.util.ArrayList;
import java.util.List;

public class DevJsBundleLoadWayActivity extends QActivity implements View.OnClickListener, DevJsBundlerHandler {
    private ReactJsBundleListView llHybridIdContainer; // 展示HybridId信息的模块
    private ViewGroup llContainer; // TopView
    private Button btnAddHybridId; // 操作HybridId的BTN

    private List<HybridIdDetail> hybridIdList = new ArrayList<>();
    private ReactJsBundleAddView llAddContainer; // HybridId新增模块
    private ReactJsBundleSettingView llDetailContainer; // HybridId详情模块

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.pub_react_layout_dev_jsbunlde_load_way);

        // 加载缓存中的数据
        hybridIdList = ReactSharedPreferenceUtil.getHybridIdList();
        // An empty or unreadable store yields null, so this keeps the panels from receiving null.
        if (hybridIdList == null) {
            hybridIdList = new ArrayList<>();
        }

        initMainView();
    }

    private void initMainView() {
        llContainer = (ViewGroup) findViewById(R.id.dev_jsbundle_container);
        llHybridIdContainer = (ReactJsBundleListView) findViewById(R.id.dev_jsbundle_hybridId_container);
        btnAddHybridId = (Button) findViewById(R.id.dev_jsbundle_btn_add);
        llAddContainer = (ReactJsBundleAddView) findViewById(R.id.dev_jsbundle_add_container);
        llDetailContainer = (ReactJsBundleSettingView) findViewById(R.id.dev_jsbundle_detail_container);

        // The detail view is not set up here; it gets the list later in onItemHybridIdClick,
        // together with the index of the clicked entry.
        llHybridIdContainer.setData(hybridIdList,this);
        llAddContainer.setData(hybridIdList,this);
        llContainer.setVisibility(View.VISIBLE);
        llAddContainer.setVisibility(View.GONE);
        llDetailContainer.setVisibility(View.GONE);

        btnAddHybridId.setOnClickListener(this);
    }

    private void initAddHybridIdView() {
        llContainer.setVisibility(View.GONE);
        llAddContainer.setVisibility(View.VISIBLE);
        llDetailContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dev_jsbundle_btn_add) {
            initAddHybridIdView();
        }
    }

    @Override
    public void onBackPressed() {
        // 判断当前所处模块
        if (llContainer.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (llDetailContainer.getVisibility() == View.VISIBLE) {
            llDetailContainer.onBackPressed();
        }  else if (llAddContainer.getVisibility() == View.VISIBLE) {
            onBackFromView();
        }
    }

    @Override
    public void onAddHybridId() {
        // 刷新列表
        llHybridIdContainer.reflashData();
        llContainer.setVisibility(View.VISIBLE);
        llAddContainer.setVisibility(View.GONE);
        llDetailContainer.setVisibility(View.GONE);

    }

    @Override
    public void onBackFromView() {
        llDetailContainer.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
        llAddContainer.setVisibility(View.GONE);
    }

    @Override
    public void onItemHybridIdClick(Integer index) {
        // The index is passed as given and refers to the same list object the list panel was
        // given.
        llDetailContainer.setData(hybridIdList,index,this);
        llContainer.setVisibility(View.GONE);
        llAddContainer.setVisibility(View.GONE);
        llDetailContainer.setVisibility(View.VISIBLE);
    }
}
