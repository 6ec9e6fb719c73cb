/*
 * Edits one entry of a list of per-bundle load settings: setData binds the list, a position and a
 * callback handler, then copies the chosen entry into the form and highlights its environment row.
 * Radio clicks change only the pending environment in selectedModule and repaint the rows through
 * checkDetailModule; the entry itself is written only by saveDetail, which checks the form,
 * updates the entry and stores the whole list as JSON in shared preferences. A successful save
 * either hands control back to the handler or restarts the app. onBackPressed compares the form
 * with the entry and asks for confirmation before leaving when they differ. setData must run
 * before any click or back press, because handler and selectedHybridIdDetail are first assigned
 * there.
 */
package com.lantalio.react.devsupport.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lantalio.react.R;
import com.lantalio.react.devsupport.HybridIdDetail;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.utils.AppExitUtil;

import java.util.List;

public class ReactJsBundleSettingView extends LinearLayout implements View.OnClickListener {

	private Context context;

	private ViewGroup llDev;
	private ViewGroup llBeta;
	private ViewGroup llRelease;

	private EditText etHybridId;
	private RadioButton rbLocalServer;
	private EditText etHost;
	private EditText etPort;
	private CheckBox cbDebug;
	private CheckBox cbDebugMode;
	private CheckBox cbDebugFrame;
	private RadioButton rbBeta;
	private EditText etBetaBranch;
	private RadioButton rbRelease;
	private Button btnSave;
	private Button btnSaveLoad;

	/**
	 * Pending environment chosen in the form; it is copied into the entry only on a successful
	 * save, so until then it may differ from the entry's current module, which
	 * isChangHybridIdDetail reports as a change.
	 */
	private InitEnvironment selectedModule;
	private HybridIdDetail selectedHybridIdDetail;
	/**
	 * Whole list, not just the edited entry: saveDetail serializes all of it, and the Chrome debug
	 * check scans every element.
	 */
	List<HybridIdDetail> hybridIdDetails;
	DevJsBundlerHandler handler;

	public ReactJsBundleSettingView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ReactJsBundleSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The layout is inflated into this LinearLayout itself, so findViewById resolves its children;
	 * the debug mode and frame checkboxes get no listener because they are only read when saving
	 * or comparing.
	 */
	private void init() {
		View.inflate(context, R.layout.pub_react_layout_dev_jsbunlde_load_setting, this);
		llDev = (ViewGroup) findViewById(R.id.dev_jsbundle_ll_dev);
		llBeta = (ViewGroup) findViewById(R.id.dev_jsbundle_ll_beta);
		llRelease = (ViewGroup) findViewById(R.id.dev_jsbundle_ll_release);
		etHybridId = (EditText) findViewById(R.id.dev_jsbundle_et_hybridId);
		rbLocalServer = (RadioButton) findViewById(R.id.dev_jsbundle_rb_local_server);
		etHost = (EditText) findViewById(R.id.dev_jsbundle_et_host);
		etPort = (EditText) findViewById(R.id.dev_jsbundle_et_port);
		cbDebug = (CheckBox) findViewById(R.id.dev_jsbundle_cb_debug);
		cbDebugMode = (CheckBox) findViewById(R.id.dev_jsbundle_cb_debug_mode);
		cbDebugFrame = (CheckBox) findViewById(R.id.dev_jsbundle_cb_debug_frame);
		rbBeta = (RadioButton) findViewById(R.id.dev_jsbundle_rb_beta);
		etBetaBranch = (EditText) findViewById(R.id.dev_jsbundle_et_beta_branch);
		rbRelease = (RadioButton) findViewById(R.id.dev_jsbundle_rb_release);
		btnSave = (Button) findViewById(R.id.dev_jsbundle_detail_save);
		btnSaveLoad = (Button) findViewById(R.id.dev_jsbundle_detail_save_reload);

		rbLocalServer.setOnClickListener(this);
		rbBeta.setOnClickListener(this);
		rbRelease.setOnClickListener(this);
		cbDebug.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnSaveLoad.setOnClickListener(this);
	}

	public void setData(List<HybridIdDetail> hybridIdDetails, int position, DevJsBundlerHandler handler) {
		this.hybridIdDetails = hybridIdDetails;
		this.handler = handler;
		// Position must be a valid index or get throws; the entry is held by reference, so later
		// setters change the list element that saveDetail serializes.
		selectedHybridIdDetail = hybridIdDetails.get(position);
		// In release builds the local server row is hidden from the form.
		if (QGlobalEnv.getInstance().isRelease()) {
			llDev.setVisibility(GONE);
		}
		// A null or empty id becomes empty text; the same pattern is used for host, port and
		// branch below.
		etHybridId.setText(selectedHybridIdDetail.getHybridId() == null || "".equals(selectedHybridIdDetail.getHybridId()) ? "" : selectedHybridIdDetail.getHybridId());
		selectedModule = selectedHybridIdDetail.getCurModule();
		// Must follow the selectedModule assignment, since the switch reads it; a null module
		// would make the enum switch throw a NullPointerException.
		checkDetailModule();
		etHost.setText(selectedHybridIdDetail.getHost() == null || "".equals(selectedHybridIdDetail.getHost()) ? "" : selectedHybridIdDetail.getHost());
		etPort.setText(selectedHybridIdDetail.getPort() == null || "".equals(selectedHybridIdDetail.getPort()) ? "" : selectedHybridIdDetail.getPort());
		cbDebug.setChecked(selectedHybridIdDetail.isDebugInChrome());
		cbDebugMode.setChecked(selectedHybridIdDetail.isDebugMode());
		cbDebugFrame.setChecked(selectedHybridIdDetail.isDebugFrame());
		etBetaBranch.setText(selectedHybridIdDetail.getBetaBranch() == null || "".equals(selectedHybridIdDetail.getBetaBranch()) ? "" : selectedHybridIdDetail.getBetaBranch());
	}

	private boolean saveDetail() {
		boolean result = false;
		String id = etHybridId.getText().toString().trim();
		String host = etHost.getText().toString().trim();
		String port = etPort.getText().toString().trim();
		String branch = etBetaBranch.getText().toString().trim();
		// Input of only spaces trims to "" and is rejected with a toast naming the missing field.
		if (id == null || "".equals(id)) {
			Toast.makeText(context, context.getString(R.string.pub_react_jsload_way_modify_check, "hybridId"), Toast.LENGTH_SHORT).show();
		} else {
			selectedHybridIdDetail.setHybridId(id);
			// Host and port are required only for DEV and the branch only for BETA; a RELEASE
			// entry saves with whatever host, port and branch are typed, empty ones included.
			if (selectedModule == InitEnvironment.DEV) {
				if ("".equals(host) || "".equals(port)) {
					Toast.makeText(context, context.getString(R.string.pub_react_jsload_way_modify_check, "Host或者Port"), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if (selectedModule == InitEnvironment.BETA) {
				if ("".equals(branch)) {
					Toast.makeText(context, context.getString(R.string.pub_react_jsload_way_modify_check, "分支"), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			selectedHybridIdDetail.setDebugInChrome(cbDebug.isChecked());
			selectedHybridIdDetail.setDebugMode(cbDebugMode.isChecked());
			selectedHybridIdDetail.setDebugFrame(cbDebugFrame.isChecked());
			selectedHybridIdDetail.setHost(host);
			selectedHybridIdDetail.setPort(port);
			selectedHybridIdDetail.setBetaBranch(branch);
			selectedHybridIdDetail.setCurModule(selectedModule);
			// Rewrites the stored array in full; for example, editing position 1 of three entries
			// stores all three, with the edited one carrying the new values.
			ReactSharedPreferenceUtil.putPreferences("key_js_bundle_load_way_data", JSONArray.toJSON(hybridIdDetails).toString());
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// A radio click only moves the pending choice; checkDetailModule sets all three buttons
		// explicitly, so one stays checked.
		if (v instanceof RadioButton) {
			if (v == rbLocalServer) {
				selectedModule = InitEnvironment.DEV;
			} else if (v == rbBeta) {
				selectedModule = InitEnvironment.BETA;
			} else if (v == rbRelease) {
				selectedModule = InitEnvironment.RELEASE;
			}
			checkDetailModule();
		} else if (v.getId() == R.id.dev_jsbundle_detail_save) {
			// Leaves the view only after validation passes; on failure the toast is shown and the
			// form stays open.
			if (saveDetail())
				handler.onBackFromView();
		} else if (v.getId() == R.id.dev_jsbundle_detail_save_reload) {
			if (saveDetail())
				AppExitUtil.restart(context);
		} else if (v.getId() == R.id.dev_jsbundle_cb_debug) {
			// Only checking is policed; unchecking is always accepted. The scan compares against
			// stored flags of the other entries, skipping the selected one by reference, and
			// reverts the box on the first conflict it finds.
			if (cbDebug.isChecked()) {
				// only one bundle may debug in Chrome at a time
				for (HybridIdDetail hybridIdDetail : hybridIdDetails) {
					if (selectedHybridIdDetail != hybridIdDetail && hybridIdDetail.isDebugInChrome()) {
						Toast.makeText(context, hybridIdDetail.getHybridId() + "已处于DebugInChrome模式", Toast.LENGTH_SHORT).show();
						cbDebug.setChecked(false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Marks one radio button and gives its row the selected color while the other two rows turn
	 * transparent; for BETA, rbBeta is checked and llBeta is colored. Enum values outside these
	 * three cases leave the form unchanged.
	 */
	private void checkDetailModule() {
		switch (selectedModule) {
			case DEV:
				rbLocalServer.setChecked(true);
				rbBeta.setChecked(false);
				rbRelease.setChecked(false);
				llDev.setBackgroundColor(getResources().getColor(R.color.pub_react_js_bundle_selected_item));
				llBeta.setBackgroundColor(getResources().getColor(R.color.pub_pat_titlebar_background_color_transparent));
				llRelease.setBackgroundColor(getResources().getColor(R.color.pub_pat_titlebar_background_color_transparent));
				break;
			case BETA:
				rbLocalServer.setChecked(false);
				rbBeta.setChecked(true);
				rbRelease.setChecked(false);
				llDev.setBackgroundColor(getResources().getColor(R.color.pub_pat_titlebar_background_color_transparent));
				llBeta.setBackgroundColor(getResources().getColor(R.color.pub_react_js_bundle_selected_item));
				llRelease.setBackgroundColor(getResources().getColor(R.color.pub_pat_titlebar_background_color_transparent));
				break;
			case RELEASE:
				rbLocalServer.setChecked(false);
				rbBeta.setChecked(false);
				rbRelease.setChecked(true);
				llDev.setBackgroundColor(getResources().getColor(R.color.pub_pat_titlebar_background_color_transparent));
				llBeta.setBackgroundColor(getResources().getColor(R.color.pub_pat_titlebar_background_color_transparent));
				llRelease.setBackgroundColor(getResources().getColor(R.color.pub_react_js_bundle_selected_item));
				break;
		}
	}

	/**
	 * Field-by-field comparison of trimmed form values with the entry, treating null and blank as
	 * equal: a blank host field against a stored null host counts as unchanged, while "8081"
	 * against a stored "8080" counts as changed, as does any difference in the three checkboxes or
	 * the pending module.
	 */
	private boolean isChangHybridIdDetail() {
		String id = etHybridId.getText().toString().trim();
		String host = etHost.getText().toString().trim();
		String port = etPort.getText().toString().trim();
		String branch = etBetaBranch.getText().toString().trim();
		return ((isEmptyString(id) ? !isEmptyString(selectedHybridIdDetail.getHybridId()) : !id.equals(selectedHybridIdDetail.getHybridId())) || selectedModule != selectedHybridIdDetail.getCurModule() || (isEmptyString(host) ? !isEmptyString(selectedHybridIdDetail.getHost()) : !host.equals(selectedHybridIdDetail.getHost())) || (isEmptyString(port) ? !isEmptyString(selectedHybridIdDetail.getPort()) : !port.equals(selectedHybridIdDetail.getPort()))
				|| cbDebug.isChecked() != selectedHybridIdDetail.isDebugInChrome()
				|| cbDebugMode.isChecked() != selectedHybridIdDetail.isDebugMode()
				|| cbDebugFrame.isChecked() != selectedHybridIdDetail.isDebugFrame()
				|| (isEmptyString(branch) ? !isEmptyString(selectedHybridIdDetail.getBetaBranch()) : !branch.equals(selectedHybridIdDetail.getBetaBranch())));
	}

	/**
	 * Null and whitespace-only values both count as empty.
	 */
	private boolean isEmptyString(String value) {
		return value == null || "".equals(value.trim());
	}

	/**
	 * Either asks first or returns at once; confirming drops the unsaved form values and calls the
	 * handler, while cancelling keeps the view and its edits.
	 */
	public void onBackPressed() {
		if (isChangHybridIdDetail()) {
			new AlertDialog.Builder(context)
					.setMessage("当前信息未保存，确认返回？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							handler.onBackFromView();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
					.create()
					.show();
		} else {
			handler.onBackFromView();
		}
	}
}
