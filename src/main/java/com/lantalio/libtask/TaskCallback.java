package com.lantalio.libtask;

/**
 * Hears the events of a task. With direct false the call comes from a worker thread.
 */
public interface TaskCallback {

    void onMsgRequest(AbsConductor conductor, boolean direct);

    void onMsgProgress(AbsConductor conductor, boolean direct);

    void onMsgResult(AbsConductor conductor, boolean direct);

    void onMsgError(AbsConductor conductor, boolean direct);

    void onMsgStart(AbsConductor conductor, boolean direct);

    void onMsgEnd(AbsConductor conductor, boolean direct);

    void onMsgCancel(AbsConductor conductor, boolean direct);

    void onMsgCacheHit(AbsConductor conductor, boolean direct);
}
