/*
 * Debug launcher screen for React Native pages: it shows three text boxes for a hybrid id, module
 * name and view name, prefilled from a private preferences file, and starts a React page from
 * them. On the start button the boxes are read into fields, the values are saved back, and
 * QReactNative.startReactActivity receives the id, the module and an optional view argument. Two
 * more buttons open the bundle load settings screen and the log screen. The lifecycle overrides
 * only log or defer to the superclass.
 */
package com.lantalio.react.debug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lantalio.core.basectx.activity.QActivity;
import com.lantalio.react.QReactNative;
import com.lantalio.react.R;
import com.lantalio.react.devsupport.DevJsBundleLoadWayActivity;
import com.lantalio.react.devsupport.log.DevLogActivity;
import com.lantalio.react.init.utils.DbUtil;

public class RnDebugActivity extends QActivity implements DefaultHardwareBackBtnHandler {


    public final static String DEOM_SP_NAME = "com.quanr.react.native";

    private final static String HYBRIID = "hybridid";

    /**
     * Current launch values, set from stored preferences in onCreate and overwritten only by
     * non-empty box text, so they keep the last non-empty value.
     */
    String hybridid;
    String moduleName;
    String viewName;

    private final static String MODULENAME = "modulename";
    private final static String VIEWNAME = "viewname";

    private EditText ed_hybridid;
    private EditText ed_modulename;
    private EditText ed_viewname;

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_react_debug_rn_main);
        ed_hybridid  = (EditText) findViewById(R.id.pub_react_main_ed_hybridid);
        ed_modulename  = (EditText) findViewById(R.id.pub_react_main_ed_modulename);
        ed_viewname  = (EditText) findViewById(R.id.pub_react_main_ed_viewname);


        sharedPreferences = getSharedPreferences(DEOM_SP_NAME, Context.MODE_PRIVATE);

        // On a first run these fall back to hybrid id test, module naive and an empty view name.
        hybridid = sharedPreferences.getString(HYBRIID, "test");
        moduleName = sharedPreferences.getString(MODULENAME, "naive");
        viewName = sharedPreferences.getString(VIEWNAME, "");

        ed_hybridid.setText(hybridid);
        ed_modulename.setText(moduleName);
        ed_viewname.setText(viewName);

        findViewById(R.id.pub_react_main_bt_react_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the bundle is built, since the view check and the saved values
                // both read the fields it updates.
                getEditTextString();
                Bundle bundle=new Bundle();
                // The view key is added only for a non-empty view name; with an empty name the
                // page gets an empty bundle.
                if(!TextUtils.isEmpty(viewName)){
                    bundle.putString("view", viewName);
                }
                // Saved before launch, so the next opening of this screen shows the values just
                // used.
                saveData();
                QReactNative.startReactActivity(RnDebugActivity.this,hybridid,moduleName,bundle);
            }
        });
        findViewById(R.id.pub_react_main_bt_hybridid_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jsBundleIntent = new Intent(RnDebugActivity.this,DevJsBundleLoadWayActivity.class);
                startActivity(jsBundleIntent);
            }
        });
        findViewById(R.id.pub_react_main_bt_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent jsBundleIntent = new Intent(RnDebugActivity.this, DevLogActivity.class);
                startActivity(jsBundleIntent);
            }
        });
    }

    /**
     * Copies each box into its field only when the box is non-empty, so clearing a box keeps the
     * old value: if the saved view name is home and the box is emptied, home is still sent and
     * saved.
     */
    final void getEditTextString(){
        String et_hybridid = ed_hybridid.getText().toString();
        String et_modulename = ed_modulename.getText().toString();
        String et_viewname = ed_viewname.getText().toString();

        if(!TextUtils.isEmpty(et_hybridid)){
            hybridid = et_hybridid;
        }

        if(!TextUtils.isEmpty(et_modulename)){
            moduleName = et_modulename;
        }

        if(!TextUtils.isEmpty(et_viewname)){
            viewName = et_viewname;
        }
    }

    final void saveData(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(HYBRIID,hybridid);
        editor.putString(MODULENAME,moduleName);
        editor.putString(VIEWNAME,viewName);
        // commit writes synchronously, so the values are stored before startReactActivity runs.
        editor.commit();
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DbUtil.log("moviews:>onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DbUtil.log("moviews:>onStop");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DbUtil.log("moviews:>onSaveInstanceState");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called by React when it does not handle a back press itself; it goes straight to the
     * superclass back behaviour.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
