/*
 * Fragment version of the same pattern. A task callback wrapping this fragment is created in
 * onCreate, and the NetworkListener methods are empty hooks. Tasks tied to the callback are
 * cancelled in onDestroy, with forceCancelOnDestory as the force flag.
 */
package com.lantalio.patch;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.libtask.ChiefGuard;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

public abstract class PatchBaseFragment extends Fragment implements NetworkListener {

    protected PatchTaskCallback taskCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    protected boolean forceCancelOnDestory() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the activity version, cancellation happens only on destroy, and it runs after
        // super.onDestroy.
        ChiefGuard.getInstance().cancelTaskByCallback(taskCallback, forceCancelOnDestory());
    }

}
