/*
 * A daemon thread that loops forever, asking AsyncTimeout.awaitTimeout for the next expired node
 * and calling timedOut on it; the wait and queue handling stay in AsyncTimeout.
 */
package com.lantalio.react.modules.font;

final class AsyncTimeoutWatchdog extends Thread {
    public AsyncTimeoutWatchdog() {
        super("Watchdog");
        // As a daemon thread it does not keep the process alive once other threads finish.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                AsyncTimeout timedOut = AsyncTimeout.awaitTimeout();

                // 还没有超时的节点
                if (timedOut == null) {
                    // Null means the wait ended by notify or elapsed time without returning an
                    // expired node, so the queue is checked again.
                    continue;
                }
                timedOut.timedOut();
            } catch (InterruptedException ignored) {
            }
        }
    }


}
