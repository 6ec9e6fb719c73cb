/*
 * Static entry points that let native code open React Native screens, build a ReactRootView inside
 * a host activity, register packages and bundle loaders, and push events into running JS contexts.
 * Each view-building method creates the ReactRootView first, then asks ReactContextManager for a
 * fully loaded ReactInstanceManager for the business code. Only in the success callback is the
 * host given the manager, is the manager resumed and is the JS application started. Failures reach
 * the caller through its listener and, outside release builds, also as a long Toast. Event sending
 * either targets one business id or fans out to every registered instance.
 */
package com.lantalio.react;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.QReactConstant;
import com.lantalio.react.init.activity.QReactBaseActivity;
import com.lantalio.react.init.bundleloader.BizJsLoaderManager;
import com.lantalio.react.init.manager.ReactContextManager;
import com.lantalio.react.init.manager.ReactPackageManager;
import com.lantalio.react.init.utils.DbUtil;
import com.lantalio.react.init.utils.JSBundleLoaderListener;
import com.lantalio.react.init.utils.QAssert;
import com.lantalio.react.init.utils.ReactInitUtil;
import com.lantalio.react.modules.broadcast.BroadCastModule;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import java.util.List;

/**
 * 用于 react native 使用Native进行直接交互
 *
 */
public class QReactNative {

    /**
     * Bundle 准备回调
     */
    public interface QReactInstanceCreateCallBack {
        /**
         * 加载成功
         */
        void success();

        /**
         * 加载失败
         */
        void failed();
    }

    /**
     * 生命等待回调
     */
    public interface QReactInstanceEventListener {
        /**
         * JS 加载成功
         */
        void onJsLoadingSuccess(View reactRootView);

        /**
         * JS 加载失败
         */
        void onJsLoadingFailure();

        /**
         * 视图展示后
         */
        void onViewShow();
    }

    /**
     * Contract for a pluggable loader that decides, per business code, whether it can load that
     * bundle; it receives the environment and a listener to report the load result to, and is
     * registered through registerBizJSBundleLoader.
     */
    public interface BizJSBundleLoader {
        /**
         * @return boolean 描述 是否可以加载当前bundle
         */
        boolean OnBizBundleLoader(String bizCode, InitEnvironment mQReactInstance, JSBundleLoaderListener listener);
    }

    /**
     * 启动RN Activity 也可以用于跳转另一个ReactNative页面
     *
     * @param context    上下文
     * @param bizCode    业务Id
     * @param moduleName React Native module
     * @param initialProperties
     */
    public static void startReactActivity(Activity context, String bizCode, String moduleName, Bundle initialProperties) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to
        // QReactConstant.MODULE_NAME.
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = QReactConstant.MODULE_NAME;
        }
        // Context, business code and module name go through QAssert checks before the activity is
        // started, while initialProperties is forwarded as given.
        ReactInitUtil.startActivity(QAssert.assertNotNull(context), QAssert.assertStrNotEmpty(bizCode), QAssert.assertStrNotEmpty(moduleName),
                initialProperties);
    }

    /**
     * ReactInstanceManager 创建回调
     *
     * @param bizId    业务标识
     * @param callBack 执行回调
     */
    public static void createReactInstanceWithCallBack(final String bizId, final QReactInstanceCreateCallBack callBack) {
        DbUtil.log("startReactActivityWithCallBack" + bizId);
        // Asserting here makes a null callback fail at the call site rather than later inside the
        // load listener.
        Assertions.assertNotNull(callBack);
        // Only success or failure is reported to the caller; the loaded ReactInstanceManager
        // itself is not handed out.
        ReactContextManager.getInstance().getFullReactInstanceManager(bizId, new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
            @Override
            public void onSuccess(ReactInstanceManager reactInstanceManager) {
                callBack.success();
            }

            @Override
            public void onFailure(String error) {
                callBack.failed();
                // The error text is shown only when QGlobalEnv reports a non-release build;
                // release builds get just the failed() callback.
                if (!QGlobalEnv.getInstance().isRelease()) {
                    Toast.makeText(QGlobalEnv.getInstance().getContext(), error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 创建ReactRootView
     *
     * @param bizCode                业务标识
     * @param moduleName             RN模块名
     * @param initialProperties      传递的参数 Activity跳转处理方式相同
     * @param context                可执行 ReactInstanceManager 关键事件的容器
     * @param onReactRootViewListene 监听RN状态
     */
    public static void createRootViewUseBaseActivityWithListener(
            final String bizCode, String moduleName, final Bundle initialProperties,
            final QReactBaseActivity context, final QReactInstanceEventListener onReactRootViewListene) {
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = QReactConstant.MODULE_NAME;
        }
        final String finalModuleName = moduleName;
        // The root view is created before loading starts so the onViewShow listener is attached,
        // although the view reaches the caller only on success.
        final ReactRootView reactRootView = new ReactRootView(context);
        reactRootView.setOnViewShowListener(new ReactRootView.OnViewShowListener() {
            @Override
            public void onViewShow() {
                onReactRootViewListene.onViewShow();
            }
        });
        ReactContextManager.getInstance().getFullReactInstanceManager(bizCode, new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
            @Override
            public void onSuccess(ReactInstanceManager instanceManager) {
                // Order matters: the activity gets the manager and is marked as showing before the
                // listener receives the view, then the manager is resumed with the activity
                // serving as both activity and back-button handler, and only then is the JS module
                // started with initialProperties.
                context.setReactInstanceManager(instanceManager);
                context.setRootViewShow(true);
                onReactRootViewListene.onJsLoadingSuccess(reactRootView);
                // 通知应用resume
                instanceManager.onResume(context, context);
                // 启动应用
                reactRootView.startReactApplication(instanceManager, finalModuleName, initialProperties);
            }

            @Override
            public void onFailure(String error) {
                // On failure the root view is never handed over or started; the listener only
                // learns that loading failed.
                onReactRootViewListene.onJsLoadingFailure();
                if (!QGlobalEnv.getInstance().isRelease()) {
                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 创建ReactRootView
     *
     * @param bizCode                业务标识
     * @param moduleName             RN模块名
     * @param initialProperties      传递的参数 Activity跳转处理方式相同
     * @param activity               可执行 ReactInstanceManager 关键事件的容器
     * @param onReactRootViewListene 监听RN状态
     */
    public static void createRootViewUseHelperWithListener(
            final String bizCode, String moduleName, final Bundle initialProperties,
            final Activity activity,
            final DefaultHardwareBackBtnHandler defaultBackButton,
            final QRnActivityHelper qRnActivityHelper,
            final QReactInstanceEventListener onReactRootViewListene) {
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = QReactConstant.MODULE_NAME;
        }
        final String finalModuleName = moduleName;
        // Same flow as the base-activity variant, but the state is stored in the supplied
        // QRnActivityHelper and the explicit back-button handler is used for onResume.
        final ReactRootView reactRootView = new ReactRootView(activity);
        reactRootView.setOnViewShowListener(new ReactRootView.OnViewShowListener() {
            @Override
            public void onViewShow() {
                onReactRootViewListene.onViewShow();
            }
        });
        ReactContextManager.getInstance().getFullReactInstanceManager(bizCode, new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
            @Override
            public void onSuccess(ReactInstanceManager instanceManager) {
                // Until setParam runs, the helper's manager is null, so lifecycle and back-key
                // calls forwarded to it skip the manager.
                qRnActivityHelper.setParam(activity, defaultBackButton, instanceManager);
                qRnActivityHelper.setRootViewShow(true);
                onReactRootViewListene.onJsLoadingSuccess(reactRootView);
                // 通知应用resume
                instanceManager.onResume(activity, defaultBackButton);
                // 启动应用
                reactRootView.startReactApplication(instanceManager, finalModuleName, initialProperties);
            }

            @Override
            public void onFailure(String error) {
                onReactRootViewListene.onJsLoadingFailure();
                if (!QGlobalEnv.getInstance().isRelease()) {
                    Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * @param bizId       业务标识
     * @param reactPackage 实现了ReacPackage接口的扩展模块实例
     */
    public static void registerReactPackage(String bizId, ReactPackage reactPackage) {
        // Delegates to ReactPackageManager, keyed by bizId.
        ReactPackageManager.getInstance().registerReactPackage(bizId, reactPackage);
    }
    public static void registerBizJSBundleLoader(BizJSBundleLoader bundleLoader){
        // Registration takes no business code; the loader is handed to BizJsLoaderManager for all
        // businesses.
        BizJsLoaderManager.getInstance().registerBizJSBundleLoader(bundleLoader);
    }

    /**
     * JS LOG 发送广播
     *
     * @param action 广播
     * @param params 参数
     * @param bizId  业务标识 若传递空值默认发送给全部业务
     */
    public static boolean sendJsBroadCastReceiver(String bizId, String action, WritableMap params) {
        // With a bizId only that business's instance is targeted: the event goes through
        // BroadCastModule, which also receives the bizId, and again as a plain
        // RCTDeviceEventEmitter event with the same action and params. The result is true only if
        // an instance was found.
        if (!TextUtils.isEmpty(bizId)) {
            ReactInstanceManager instanceManager = ReactContextManager.getInstance().getReactInstanceManager(bizId);
            if (instanceManager != null) {
                // 优先发送 广播事件
                BroadCastModule broadCastModule = instanceManager.getCurrentReactContext().getNativeModule(BroadCastModule.class);
                broadCastModule.sendBroadcast(action, params, bizId);
                instanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(action, params);
                return true;
            }
        } else {
            // Without a bizId the event is emitted to every registered instance, with no
            // BroadCastModule broadcast on this path. For example, with three instances emit runs
            // three times and true is returned; with none, the loop is skipped and false is
            // returned.
            List<ReactInstanceManager> reactInstanceManagerList = ReactContextManager.getInstance().getReactInstanceManagerList();
            for (ReactInstanceManager reactInstanceManager : reactInstanceManagerList) {
                // Each instance gets its own copy of the map.
                reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(action, params == null ? null : Arguments.fromBundle(Arguments.toBundle(params)));
            }
            if (!reactInstanceManagerList.isEmpty()) {
                return true;
            }
        }
        // Reached when the bizId maps to no instance manager, or when no bizId is given and the
        // list is empty.
        return false;
    }
}
