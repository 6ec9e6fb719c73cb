package com.lantalio.patch.task;

/**
 * Hears the course of a request (see PatchTaskCallback).
 */
public interface NetworkListener {

    void onNetStart(NetworkParam param);

    void onNetEnd(NetworkParam param);

    void onNetError(NetworkParam param);

    void onNetCancel(NetworkParam param);

    /** The result is in param.result. */
    void onMsgSearchComplete(NetworkParam param);

    /** A cached result is in param.result. */
    void onCacheHit(NetworkParam param);
}
