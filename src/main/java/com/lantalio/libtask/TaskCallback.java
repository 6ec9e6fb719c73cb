package com.lantalio.libtask;

/**
 * Hears a task's steps. ChiefGuard calls these on its worker thread with false: a listener that
 * touches views posts to its own handler.
 */
public interface TaskCallback {

    void onMsgRequest(AbsConductor conductor, boolean direct);

    void onMsgResult(AbsConductor conductor, boolean direct);

    void onMsgError(AbsConductor conductor, boolean direct);

    void onMsgProgress(AbsConductor conductor, boolean direct);

    void onMsgStart(AbsConductor conductor, boolean direct);

    void onMsgEnd(AbsConductor conductor, boolean direct);

    void onMsgCancel(AbsConductor conductor, boolean direct);

    void onMsgCacheHit(AbsConductor conductor, boolean direct);
}
