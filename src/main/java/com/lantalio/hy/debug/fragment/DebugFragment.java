/*
 * Main debug screen: a ViewPager of four pages (settings panel, offline URLs, plugin names, hy
 * resource packages) kept in step with a TopNavigation tab strip. The plugin page reads the static
 * mCurrentWebView, which must be set before the view is created, and onDestroy clears it.
 * Non-release builds with the debug switch on also install the crash handler. Tapping a resource
 * package offers to delete its file under the external "hybrid" folder and drops the row.
 */
package com.lantalio.hy.debug.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.hy.R;
import com.lantalio.hy.debug.DebugSettingHelper;
import com.lantalio.hy.debug.fragment.adapter.DeHyNameAdapter;
import com.lantalio.hy.debug.fragment.adapter.DeOffLineUrlAdapter;
import com.lantalio.hy.debug.fragment.adapter.DePagerAdapter;
import com.lantalio.hy.debug.fragment.adapter.DePluginAdapter;
import com.lantalio.hy.debug.fragment.view.TopNavigation;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.log.MyCrashHandler;
import com.lantalio.hy.util.LogTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DebugFragment extends DebugBaseFragment{

	private static final String TAG = DebugFragment.class.getName();
	/**
	 * Static, so it is shared by all instances. It is read once by getPluginName during initView
	 * and reset to null in onDestroy.
	 */
	public static HyPRWebView mCurrentWebView;

	private View mCheckLinear;
	private ListView mLvOffUrl;
	private ListView mLvPlugin;
	private ListView mLvResource;
	TopNavigation mNavigation;
	ViewPager mViewPager;
	private List<View> mListData;

    private View mRootView;

    DeHyNameAdapter mHyInfoAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both checks must pass. A failure during init is only logged, and the message says it
        // needs storage read and write permission.
        if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
            try {
                MyCrashHandler.getInstance().init(getActivity());
            } catch (Exception e) {
				LogTool.e(TAG, "发生异常，设置测试崩溃日志，需要读写sd卡的权限", e);
			}
        }

		setTitleText("DebugTool");
		// With attachToRoot set to true, mRootView is rootLinear, which is why findViewById can
		// reach the pager and the navigation strip.
		mRootView = inflater.inflate(R.layout.pub_hy_fragment_check,rootLinear,true);
		initView(inflater);
		setListener();

		// Keeps the soft keyboard hidden when the screen opens, even though the settings page may
		// contain input fields.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return mRootView;
	}

	private void initView(LayoutInflater inflater) {
	    mViewPager = (ViewPager) mRootView.findViewById(R.id.pub_hy_vp_fragment_check);
		mLvOffUrl = new ListView(getActivity());
		mLvPlugin = new ListView(getActivity());
		mLvResource = new ListView(getActivity());
		mCheckLinear = inflater.inflate(R.layout.pub_hy_debug_setting, null);

		mNavigation = (TopNavigation) mRootView.findViewById(R.id.pub_hy_top_navigation);
		// The tab order must match the page order added below, because a tab index is passed
		// straight to setCurrentItem.
		mNavigation.setViewTitle(new String[]{"设置","离线url","插件","hy资源包"});

		mListData = new ArrayList<View>();
		mListData.add(mCheckLinear);
		mListData.add(mLvOffUrl);
		mListData.add(mLvPlugin);
		mListData.add(mLvResource);
		mHyInfoAdapter = new DeHyNameAdapter(getActivity());

		mLvOffUrl.setAdapter(new DeOffLineUrlAdapter(getActivity()));
		mLvPlugin.setAdapter(new DePluginAdapter(getActivity(), getPluginName()));
		mLvResource.setAdapter(mHyInfoAdapter);
		mViewPager.setAdapter(new DePagerAdapter(mListData));
		// The helper wires itself to the settings panel and this fragment; the instance is not
		// kept.
		new DebugSettingHelper(mCheckLinear,DebugFragment.this);

	}

	private void setListener() {
		// Tab clicks move the pager, and page changes move the tab highlight back, keeping both in
		// sync.
		mNavigation.setOnTopItemClickListener(new TopNavigation.TopItemClickListener() {
			@Override
			public void onTopItemClickListener(int position) {
				mViewPager.setCurrentItem(position);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				mNavigation.setCurrentPosition(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mLvResource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The row position indexes the adapter's own list, so row order and list order
				// must match.
				final String name = mHyInfoAdapter.getHyBridNameInfoList().get(position).fileName;
                new AlertDialog.Builder(getActivity()).setTitle("删除")
                        .setMessage("是否删除Hy离线资源包:" + name + "?")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (name != null) {
									// The file is resolved relative to the "hybrid" folder under
									// the app's external files directory, using the package's file
									// name.
									File file = new File(getActivity().getExternalFilesDir(null) + "/hybrid", name);
									if (file.exists()) {
										file.delete();
										// The row is removed only when the file existed. Removing
										// it by position and then notifying the adapter refreshes
										// the list without rebuilding the adapter.
										mHyInfoAdapter.getHyBridNameInfoList().remove(position);
										mHyInfoAdapter.notifyDataSetChanged();
									}
								}
							}
						})
						.show();
			}
		});
	}

    /**
     * Returns an empty list when no web view or project is set; otherwise it returns the plugin
     * manager's handler names.
     */
    private List<String> getPluginName() {
		List<String> list = new ArrayList<String>();
		if (mCurrentWebView != null && mCurrentWebView.getProject() != null) {
			list =  mCurrentWebView.getProject().getPluginManager().getHanderNameInfo();
		}
		return list;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops it from holding the web view after this screen is
		// gone.
		mCurrentWebView = null;
	}
}
