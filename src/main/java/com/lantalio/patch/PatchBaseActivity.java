/*
 * Gives activities a task callback created in onCreate and empty NetworkListener handlers for
 * subclasses to override. Tasks tied to that callback are cancelled through ChiefGuard both on
 * finish and on destroy, with forceCancelOnDestory supplying the force flag.
 */
package com.lantalio.patch;

import android.os.Bundle;

import com.lantalio.framework.app.InnerFlipActivity;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

public abstract class PatchBaseActivity extends InnerFlipActivity implements NetworkListener {

    protected PatchTaskCallback taskCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskCallback = new PatchTaskCallback(this);
    }

    @Override
    public void onNetEnd(NetworkParam param) {
    }

    @Override
    public void onNetError(NetworkParam param) {
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
    }

    @Override
    public void onNetCancel(NetworkParam param) {
    }

    @Override
    public void onNetStart(NetworkParam param) {
    }

    @Override
    public void onCacheHit(NetworkParam param) {
    }

    /**
     * Override this to pass false as the force flag. The value is read on finish and again on
     * onDestroy.
     */
    protected boolean forceCancelOnDestory() {
        return true;
    }

    @Override
    public void finish() {
        // Cancelling here stops tasks as soon as the activity starts finishing, before
        // super.finish. onDestroy repeats the call for the same callback.
        ChiefGuard.getInstance().cancelTaskByCallback(taskCallback, forceCancelOnDestory());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ChiefGuard.getInstance().cancelTaskByCallback(taskCallback, forceCancelOnDestory());
        super.onDestroy();
    }

}
