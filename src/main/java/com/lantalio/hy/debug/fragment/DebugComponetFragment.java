/*
 * Lists native components read from the application's version-info JSON. The parsed list is
 * refined by ComponentFileParser against the "data" folder under the external files directory,
 * then shown through ComponentListAdapter. Setup runs in order: the base title bar, the inflated
 * layout, the list lookup, the data load, then the click listener. Tapping an entry marked online
 * asks whether to delete its downloaded file, then ends the process.
 */
package com.lantalio.hy.debug.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.R;
import com.lantalio.hy.debug.fragment.adapter.ComponentListAdapter;
import com.lantalio.hy.debug.fragment.bean.ComponetListInfo;
import com.lantalio.hy.debug.fragment.util.ComponentFileParser;
import com.lantalio.hy.util.LogTool;

import java.io.File;
import java.util.List;

public class DebugComponetFragment extends DebugBaseFragment {

    private ListView mListView;
    Context mContext;

    List<ComponetListInfo> mListData;

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot set to true, mRootView is rootLinear, so the list is found anywhere in
        // the tree.
        mRootView = inflater.inflate(R.layout.pub_hy_fragment_component, rootLinear,true);
        mContext = inflater.getContext();
        initView();
        initData();
        setListener();
        return mRootView;
    }

    private void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.pub_hy_lv_activity_component);

    }

    private void initData() {
        setTitleText("Native组件");
        // A parse failure is logged and leaves mListData null, so no adapter is set and the list
        // stays empty.
        try {
            mListData = JSONArray.parseArray(QApplication.getVersionInfo(),  ComponetListInfo.class);
        }catch (Exception e){
            LogTool.e("wt","",e);
        }

        if (mListData!=null){
            // The parser's returned list replaces the original, and the click handler indexes it
            // by row position, so it must match the adapter's rows.
            mListData = ComponentFileParser.parse(mListData,new File(getActivity().getExternalFilesDir(null),"data"));
            mListView.setAdapter(new ComponentListAdapter(mContext,mListData));
        }
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only entries flagged online react to a tap; others do nothing.
                if (mListData.get(position).isOnLine()) {
                    new AlertDialog.Builder(mContext).setTitle("删除")
                            .setMessage("检测到有下载的线上包，是否删除？包名：" + mListData.get(position).getPackageName() + "版本号：" + mListData.get(position).getVersion())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A null path skips deletion, but the process still exits
                                    // below.
                                    if (mListData.get(position).getFilePath() != null) {
                                        File file = new File(mListData.get(position).getFilePath());
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                    // Ends the whole process after the confirm button, whether or
                                    // not a file was removed.
                                    System.exit(0);
                                }
                            })
                            .show();
                }
            }
        });
    }

}
