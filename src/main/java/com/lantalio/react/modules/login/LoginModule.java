/*
 * Exposes a React Native module named "QRCTLoginManager" that opens the login screen by URI and
 * reports the logged-in user to JavaScript. login starts that screen for a result and registers a
 * one-shot activity listener keyed by a fresh request code. When the result arrives, it syncs
 * cookies and checks the user through UCUtils. getLoginInfo runs the same user check immediately,
 * and both paths fill the success map through onSucess.
 */
package com.lantalio.react.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.hy.util.HyWebSynCookieUtil;
import com.lantalio.patch.util.UCUtils;

public class LoginModule extends ReactContextBaseJavaModule {

    private static final String LOGIN_URL = "qunaraphone://uc/login";
    /**
     * Static, so the counter is shared by every instance; the first login call uses 121.
     */
    private static int mRequestCode = 120;

    public LoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QRCTLoginManager";
    }

    @ReactMethod
    public void login(final Callback onSuccess, final Callback onError){
        mRequestCode ++;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LOGIN_URL));
        // With no current activity, nothing is started and the error callback is invoked.
        if(getCurrentActivity() != null){
            // The code is copied into a final local so the listener keeps matching its own request
            // even if a later login call advances the counter.
            final int finalRequestCode = mRequestCode;
            getReactApplicationContext().addActivityEventListener(new ActivityEventListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == finalRequestCode) {
                        // The listener removes itself once its own result arrives, so each login
                        // call is answered once and leaves no listener behind.
                        getReactApplicationContext().removeActivityEventListener(this);
                        if (resultCode == Activity.RESULT_OK) {
                            // Cookies are synced before the user check, so the session from the
                            // login screen is in place when JavaScript receives the result.
                            HyWebSynCookieUtil.synCookie();
                            if(UCUtils.getInstance().userValidate()){
                                onSucess(onSuccess, UCUtils.getInstance());
                            }else {
                                onFailed(onError);
                            }
                        } else {
                            onFailed(onError);
                        }
                    }
                }
            });
            getCurrentActivity().startActivityForResult(intent, mRequestCode);
        } else {
            onFailed(onError);
        }

    }

    @ReactMethod
    public void getLoginInfo(Callback onSuccess, Callback onError){
        UCUtils ucUtils = UCUtils.getInstance();
        if(ucUtils.userValidate()){
            onSucess(onSuccess, ucUtils);
        }else {
            onFailed(onError);
        }

    }

    final void onSucess(Callback mCallback, UCUtils mUcUtils){
        // Nothing is sent when either argument is null; the six user fields are copied under the
        // key names JavaScript reads.
        if(mCallback != null && mUcUtils != null){
            WritableMap loginResult = Arguments.createMap();
            loginResult.putString("userID", mUcUtils.getUserid());
            loginResult.putString("userEmail", mUcUtils.getEmail());
            loginResult.putString("userNickname", mUcUtils.getDisplayName());
            loginResult.putString("userName", mUcUtils.getUsername());
            loginResult.putString("userAvatar", mUcUtils.getImageUrl());
            loginResult.putString("userUserID", mUcUtils.getUuid());
            mCallback.invoke(loginResult);
        }

    }

    final void onFailed(Callback mCallback){
        // Failure carries an empty map, with no error message.
        mCallback.invoke(Arguments.createMap());
    }

}
