/*
 * Exposes a React Native module named "Hytive" that turns a JavaScript argument map into a
 * custom-scheme URI and opens it with an ACTION_VIEW intent from the current activity. back,
 * backTo and open build their URI from the map converted to fastjson, and close just finishes the
 * activity. Each method that takes a callback reports its outcome through onSucess or onFailed,
 * which send a map whose "ret" is true or false, with an "errmsg" on failure.
 */
package com.lantalio.react.modules.hytive;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lantalio.react.utils.ArgumentsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HytiveModule extends ReactContextBaseJavaModule{


    private static final String HYTIVE_NAME = "Hytive";
    /**
     * Both prefixes end in '?', so each method appends its first query parameter directly after
     * them.
     */
    private static final String OPEN_URL = "qunarhyaphonehotelugcsleep://hy?";
    private static final String BACK_URL = "qunarhyaphonehotelugcsleep://hyback?";

    public HytiveModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return HYTIVE_NAME;
    }

    @ReactMethod
    public void back(ReadableMap readableMap, Callback tiveCallBack){
        if(readableMap == null){
            onFailed(tiveCallBack, "参数不能为空");
            return ;
        }
        JSONObject jsonObject = ArgumentsUtil.fromMapToJson(readableMap);
        // The whole argument map becomes the data parameter as raw JSON text, with no URL
        // encoding; if the conversion yields null, the URI ends in "data=".
        String url = BACK_URL + "data=" + (jsonObject != null ? jsonObject.toJSONString() : "");
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        android.app.Activity activity = getCurrentActivity();
        // The activity check comes after the URI is built, so with no activity nothing is started
        // and the callback reports the failure.
        if(activity == null){
            onFailed(tiveCallBack, "activity is null");
            return ;
        }
        activity.startActivity(intent);
        // The activity that started the back intent is finished right after launching it, so the
        // caller's screen is closed as part of going back.
        activity.finish();
        onSucess(tiveCallBack);
    }

    @ReactMethod
    public void backTo(ReadableMap readableMap, Callback tiveCallBack){
        if(readableMap == null){
            onFailed(tiveCallBack, "参数不能为空");
            return ;
        }
        JSONObject jsonObject = ArgumentsUtil.fromMapToJson(readableMap);

        String name = jsonObject.getString("name");
        JSONObject jsonParmas = jsonObject.getJSONObject("data");

        if(TextUtils.isEmpty(name)){
            onFailed(tiveCallBack, " name is null");
            return ;
        }
        String url = BACK_URL + "name=" + name;
        if(jsonParmas != null){
            url = url+"&"+"data="+jsonParmas.toJSONString();
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getCurrentActivity().startActivity(intent);
        onSucess(tiveCallBack);
    }

    @ReactMethod
    public void close(){
        if(getCurrentActivity() != null){
            getCurrentActivity().finish();
        }

    }


    @ReactMethod
    public void open(ReadableMap readableMap,Callback tiveCallBack){

        if(readableMap == null){
            onFailed(tiveCallBack, "参数不能为空");
            return ;
        }
        JSONObject jsonObject = ArgumentsUtil.fromMapToJson(readableMap);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(OPEN_URL);
        // This checks for the keys, not their values, so a map holding "url" or "name" set to null
        // passes this check.
        if(!jsonObject.containsKey("url") && !jsonObject.containsKey("name")){
            onFailed(tiveCallBack, "url 和 name 不能同时为null");
            return ;
        }
        if(jsonObject.getString("url") != null){
            String tiveUrl = jsonObject.getString("url");
            String encodeUrl;
            try{
                encodeUrl = URLEncoder.encode(tiveUrl,"UTF-8");
                stringBuilder.append("url="+encodeUrl);
            }catch (UnsupportedEncodingException e){
                onFailed(tiveCallBack, "encode url exception");
                return ;
            }

        }

        if(jsonObject.containsKey("name")){
            // With no url, this separator directly follows the prefix's '?', giving for example
            // "hy?&name=home".
            stringBuilder.append("&name="+jsonObject.getString("name"));
        }

        if(jsonObject.containsKey("type")){
            stringBuilder.append("&type="+jsonObject.getString("type"));
        }

        if(jsonObject.containsKey("data")){
            JSONObject jsonParmas;
            try{
                jsonParmas = jsonObject.getJSONObject("data");
            }catch (RuntimeException e){
                onFailed(tiveCallBack, "data is not an object");
                return ;
            }
            if(jsonParmas != null){
                stringBuilder.append("&data="+jsonParmas.toJSONString());
            }
        }

        if(jsonObject.containsKey("navigation")){
            String encodeNavigation;
            JSONObject jsonObjectNavigation = jsonObject.getJSONObject("navigation");
            try{
                // Navigation is sent as URL-encoded JSON, unlike data, which is appended raw.
                encodeNavigation = URLEncoder.encode(jsonObjectNavigation.toJSONString(), "UTF-8");
                stringBuilder.append("&navigation="+encodeNavigation);
            }catch (UnsupportedEncodingException e){
                onFailed(tiveCallBack, "encode url exception");
                return ;
            }
        }
        Uri uri = Uri.parse(stringBuilder.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getCurrentActivity().startActivity(intent);
        onSucess(tiveCallBack);
    }

    /**
     * A null callback is skipped, so JavaScript may omit it and still trigger the navigation.
     */
    private void onSucess(Callback mCallback) {
        if (mCallback != null) {
            WritableMap result = new WritableNativeMap();
            result.putBoolean("ret", true);
            mCallback.invoke(result);
        }
    }

    private void onFailed(Callback mCallback, String msg) {
        if (mCallback != null) {
            WritableMap result = new WritableNativeMap();
            result.putBoolean("ret", false);
            result.putString("errmsg", msg);
            mCallback.invoke(result);
        }
    }
}
