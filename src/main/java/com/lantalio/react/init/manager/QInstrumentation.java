/*
 * Wraps an existing Instrumentation and forwards each overridden call to it, so the activity
 * lifecycle runs as before while ReactActivityManager is told about activity creation and returns.
 * The two-argument callActivityOnCreate reports a create without saved state through
 * onStartNewActivity and a create with saved state through onBackToExistActivity(activity, true),
 * then forwards. callActivityOnResume reports onBackToExistActivity(activity, false) unless the
 * create just before it had no saved state. The isNewActivity field carries that fact from create
 * to the next resume, so those calls must arrive in that order for one activity, with no other
 * activity's create in between.
 */
package com.lantalio.react.init.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressWarnings("ALL")
public class QInstrumentation extends Instrumentation {
    /**
     * The wrapped instance that receives every call after this class's own bookkeeping. It stays
     * null under the no-argument constructor, and then any forwarding method throws
     * NullPointerException.
     */
    private Instrumentation mInstrumentation;
    /**
     * Set by callActivityOnCreate and cleared by the next callActivityOnResume; a single field
     * shared by all activities.
     */
    private boolean isNewActivity;
    /**
     * The singleton is fetched once, when this wrapper is constructed.
     */
    private ReactActivityManager mReactActivityManager = ReactActivityManager.getInstance();

    public QInstrumentation() {

    }


    /**
     * Stores the instance that every override forwards to.
     */
    public QInstrumentation(Instrumentation instrumentation) {
        mInstrumentation = instrumentation;

    }

    /**
     * Methods that never mention ReactActivityManager pass their arguments and return values
     * through unchanged. The wrapped instance therefore behaves as if it were called directly.
     */
    public void onCreate(Bundle arguments) {
        mInstrumentation.onCreate(arguments);
    }

    public void start() {
        mInstrumentation.start();
    }

    public void onStart() {
        mInstrumentation.onStart();
    }

    public boolean onException(Object obj, Throwable e) {
        return mInstrumentation.onException(obj, e);
    }

    public void sendStatus(int resultCode, Bundle results) {
        mInstrumentation.sendStatus(resultCode, results);
    }

    public void finish(int resultCode, Bundle results) {
        mInstrumentation.finish(resultCode, results);
    }

    public void setAutomaticPerformanceSnapshots() {
        mInstrumentation.setAutomaticPerformanceSnapshots();
    }

    public void startPerformanceSnapshot() {
        mInstrumentation.startPerformanceSnapshot();
    }

    public void endPerformanceSnapshot() {
        mInstrumentation.endPerformanceSnapshot();
    }

    public void onDestroy() {
        mInstrumentation.onDestroy();
    }

    public Context getContext() {
        return mInstrumentation.getContext();
    }

    public ComponentName getComponentName() {
        return mInstrumentation.getComponentName();
    }

    public Context getTargetContext() {
        return mInstrumentation.getTargetContext();
    }

    public boolean isProfiling() {
        return mInstrumentation.isProfiling();
    }

    public void startProfiling() {
        mInstrumentation.startProfiling();
    }

    public void stopProfiling() {
        mInstrumentation.stopProfiling();
    }

    public void setInTouchMode(boolean inTouch) {
        mInstrumentation.setInTouchMode(inTouch);
    }

    public void waitForIdle(Runnable recipient) {
        mInstrumentation.waitForIdle(recipient);
    }

    public void waitForIdleSync() {
        mInstrumentation.waitForIdleSync();
    }

    public void runOnMainSync(Runnable runner) {
        mInstrumentation.runOnMainSync(runner);
    }

    public Activity startActivitySync(Intent intent) {
        return mInstrumentation.startActivitySync(intent);
    }

    public void addMonitor(ActivityMonitor monitor) {
        mInstrumentation.addMonitor(monitor);
    }

    public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result, boolean block) {
        return mInstrumentation.addMonitor(filter, result, block);
    }

    public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
        return mInstrumentation.addMonitor(cls, result, block);
    }

    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return mInstrumentation.checkMonitorHit(monitor, minHits);
    }

    public Activity waitForMonitor(ActivityMonitor monitor) {
        return mInstrumentation.waitForMonitor(monitor);
    }

    public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
        return mInstrumentation.waitForMonitorWithTimeout(monitor, timeOut);
    }

    public void removeMonitor(ActivityMonitor monitor) {
        mInstrumentation.removeMonitor(monitor);
    }

    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        return mInstrumentation.invokeMenuActionSync(targetActivity, id, flag);
    }

    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return mInstrumentation.invokeContextMenuAction(targetActivity, id, flag);
    }

    public void sendStringSync(String text) {
        mInstrumentation.sendStringSync(text);
    }

    public void sendKeySync(KeyEvent event) {
        mInstrumentation.sendKeySync(event);
    }

    public void sendKeyDownUpSync(int key) {
        mInstrumentation.sendKeyDownUpSync(key);
    }

    public void sendCharacterSync(int keyCode) {
        mInstrumentation.sendCharacterSync(keyCode);
    }

    public void sendPointerSync(MotionEvent event) {
        mInstrumentation.sendPointerSync(event);
    }

    public void sendTrackballEventSync(MotionEvent event) {
        mInstrumentation.sendTrackballEventSync(event);
    }

    /**
     * Application creation is forwarded as is, including the checked reflection exceptions the
     * delegate may throw.
     */
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return mInstrumentation.newApplication(cl, className, context);
    }

    public void callApplicationOnCreate(Application app) {
        mInstrumentation.callApplicationOnCreate(app);
    }

    /**
     * Both newActivity overloads leave instantiation to the delegate; the manager hooks only run
     * later, in callActivityOnCreate.
     */
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application,
                                Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws
            IllegalAccessException, InstantiationException {

        return mInstrumentation.newActivity(clazz, context, token, application, intent, info, title, parent, id,
                lastNonConfigurationInstance);
    }

    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {

        return mInstrumentation.newActivity(cl, className, intent);
    }

    /**
     * Trace: a first launch passes a null icicle, so isNewActivity becomes true and
     * onStartNewActivity runs. A recreation passes a saved Bundle, so
     * onBackToExistActivity(activity, true) runs and the flag stays false.
     */
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // Reset first, so a flag left set by a create that never reached resume does not carry
        // over to this activity.
        isNewActivity = false;
        if (null == icicle) {
            isNewActivity = true;
            mReactActivityManager.onStartNewActivity(activity);
        } else {
            mReactActivityManager.onBackToExistActivity(activity, true);
        }
        mInstrumentation.callActivityOnCreate(activity, icicle);
    }

    /**
     * Destruction is forwarded without any manager call. The shown route for telling the manager
     * is ReactActivityManagerHelper.onActivityDestroy.
     */
    public void callActivityOnDestroy(Activity activity) {
        mInstrumentation.callActivityOnDestroy(activity);
    }

    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        mInstrumentation.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    public void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState) {
        mInstrumentation.callActivityOnPostCreate(activity, savedInstanceState);
    }

    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        mInstrumentation.callActivityOnNewIntent(activity, intent);
    }

    public void callActivityOnStart(Activity activity) {
        mInstrumentation.callActivityOnStart(activity);
    }

    public void callActivityOnRestart(Activity activity) {
        mInstrumentation.callActivityOnRestart(activity);
    }

    /**
     * Trace: after a create without saved state, the first resume skips the manager and clears the
     * flag. A later resume of the same activity, after returning from another one, finds the flag
     * false and reports onBackToExistActivity(activity, false). A recreated activity is reported
     * twice: with true at create and with false here.
     */
    public void callActivityOnResume(Activity activity) {
        if (!isNewActivity) {
            mReactActivityManager.onBackToExistActivity(activity, false);
        }
        // Cleared after every resume, so only the first resume after a create without saved state
        // is skipped.
        isNewActivity = false;
        // Forwarded after the manager call, so the manager's bookkeeping happens before the
        // activity's onResume.
        mInstrumentation.callActivityOnResume(activity);

    }

    public void callActivityOnStop(Activity activity) {
        mInstrumentation.callActivityOnStop(activity);
    }

    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        mInstrumentation.callActivityOnSaveInstanceState(activity, outState);
    }

    public void callActivityOnPause(Activity activity) {
        mInstrumentation.callActivityOnPause(activity);
    }

    public void callActivityOnUserLeaving(Activity activity) {
        mInstrumentation.callActivityOnUserLeaving(activity);
    }

    public void startAllocCounting() {
        mInstrumentation.startAllocCounting();
    }

    public void stopAllocCounting() {
        mInstrumentation.stopAllocCounting();
    }

    public Bundle getAllocCounts() {
        return mInstrumentation.getAllocCounts();
    }

    public Bundle getBinderCounts() {
        return mInstrumentation.getBinderCounts();
    }

    @TargetApi(18)
    public UiAutomation getUiAutomation() {
        return mInstrumentation.getUiAutomation();
    }

    /**
     * This overload forwards without touching isNewActivity or the manager. Only the two-argument
     * callActivityOnCreate drives the create-time reports.
     */
    @TargetApi(21)
    public void callActivityOnCreate(Activity activity, Bundle icicle,
                                     PersistableBundle persistentState) {
        mInstrumentation.callActivityOnCreate(activity, icicle, persistentState);
    }

    @TargetApi(21)
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState,
                                                   PersistableBundle persistentState) {
        mInstrumentation.callActivityOnRestoreInstanceState(activity, savedInstanceState,
                persistentState);
    }

    @TargetApi(21)
    public void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState,
                                         PersistableBundle persistentState) {
        mInstrumentation.callActivityOnPostCreate(activity, savedInstanceState, persistentState);
    }

    /**
     * The API 21 persistent-state overloads are plain pass-throughs, like their older
     * counterparts.
     */
    @TargetApi(21)
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState,
                                                PersistableBundle outPersistentState) {
        mInstrumentation.callActivityOnSaveInstanceState(activity, outState, outPersistentState);
    }
}
