package com.lantalio.react.modules.font;

import com.facebook.react.bridge.UiThreadUtil;
import com.lantalio.tools.log.QLog;

import java.util.concurrent.TimeUnit;

/**
 * Schedules timeouts on a shared watchdog thread. If a scheduled timeout
 * elapses before it is canceled, this calls {@link #timedOut}, which notifies
 * the {@link IOnTimeout} on the UI thread.
 * <p>
 * <p>Use {@link #timeout} to set the timeout, then {@link #schedule} to start it
 * and {@link #cancel} to stop it.
 */
public class AsyncTimeout {

    /**
     * Null for the head sentinel; timedOut then skips the callback.
     */
    IOnTimeout iOnTimeout;
    /**
     * The list of scheduled timeouts, sorted by the time they expire. The head
     * node is a sentinel created together with the watchdog thread.
     */
    private static AsyncTimeout head;

    /**
     * True if this node is currently in the queue.
     */
    private boolean inQueue;

    /**
     * The next node in the linked list.
     */
    private AsyncTimeout next;

    /**
     * If scheduled, this is the time that the watchdog should time this out.
     */
    private long timeoutAt;

    /**
     * 0 means no timeout, and schedule then queues nothing.
     */
    private long timeoutNanos;

    public AsyncTimeout(IOnTimeout iOnTimeout) {
        this.iOnTimeout = iOnTimeout;
    }

    /**
     * Sets a timeout of {@code timeout} time units.
     *
     * @param timeout A non-negative timeout.  Use {@code 0} for no timeout.
     * @param unit    The unit of time used to specify the timeout.
     */
    public void timeout(long timeout, TimeUnit unit) {
        if (timeout < 0) throw new IllegalArgumentException("timeout < 0: " + timeout);
        if (unit == null) throw new IllegalArgumentException("unit == null");
        this.timeoutNanos = unit.toNanos(timeout);

    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    /**
     * Invoked by the watchdog thread when the time between calls to {@link
     * #schedule()} and {@link #cancel()} has exceeded the timeout.
     */
    protected void timedOut() {
        if (iOnTimeout != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iOnTimeout.onTimeout();
                }
            });
        }
        // The watchdog has already unlinked this node, so cancel only clears inQueue and returns
        // true. Without it the next schedule() would throw.
        this.cancel();
        QLog.d("TimeOut ", this);
    }

    private long remainingNanos(long now) {
        return timeoutAt - now;
    }

    /**
     * Schedules a timeout. This method enters the timeout and should be matched
     * with a call to {@link #cancel}.
     *
     * <p>{@code <p>}This should be called by the operating thread on entering an
     * operation that may timeout.
     */
    public final void schedule() {
        if (inQueue) throw new IllegalStateException("Unbalanced schedule/cancel");
        long timeoutNanos = timeoutNanos();
        // A zero timeout leaves inQueue false, so the matching cancel returns false.
        if (timeoutNanos == 0) return;
        inQueue = true;
        scheduleTimeout(this, timeoutNanos);
    }


    private static synchronized void scheduleTimeout(
            AsyncTimeout node, long timeoutNanos) {
        // Start the watchdog thread and create the head node when the first timeout is scheduled.
        if (head == null) {
            // The sentinel and the single watchdog thread are created lazily, once, under the
            // class lock.
            head = new AsyncTimeout(null);
            new AsyncTimeoutWatchdog().start();
        }
        long now = System.nanoTime();

        // Compute when this timeout should time out.
        if (timeoutNanos != 0) {
            node.timeoutAt = now + timeoutNanos;
        }

        // Every node is measured against the same now, so the list stays ordered by expiry. With
        // nodes due in 5 ms and 20 ms, a 10 ms node goes between them.
        long remainingNanos = node.remainingNanos(now);

        AsyncTimeout prev = head;
        // Insert the node in sorted order.
        while (true) {
            if (prev.next == null || remainingNanos < prev.next.remainingNanos(now)) {
                node.next = prev.next;
                prev.next = node;
                // Only a new earliest node can shorten the watchdog's current wait, so it is woken
                // only then.
                if (prev == head) {
                    AsyncTimeout.class.notify();
                }
                break;
            }
            prev = prev.next;
        }

    }

    /**
     * Cancels the timeout. Returns true if the timeout exhausted before it was
     * canceled. This method should always be matched with a call to {@link
     * #schedule}.
     *
     * <p>{@code <p>}This should be called by the operating thread on completing an
     * operation that may timeout.
     */
    public final boolean cancel() {
        if (!inQueue) return false;
        inQueue = false;
        return cancelScheduledTimeout(this);
    }

    /**
     * Returns true if the timeout expired before it was canceled.
     */
    private static synchronized boolean cancelScheduledTimeout(AsyncTimeout node) {
        // Remove the node from the linked list.
        for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
            // Holds the same lock as awaitTimeout, so a node is either still linked or already
            // taken by the watchdog.
            if (prev.next == node) {
                prev.next = node.next;
                node.next = null;
                return false;
            }
        }
        // The node is no longer in the list, so it has already timed out.
        return true;
    }

    /**
     * Returns the timed out node if the timeout has expired. Returns null if the
     * watchdog was notified before any nodes timed out.
     */
    static synchronized AsyncTimeout awaitTimeout() throws InterruptedException {
        // Get the next eligible node.
        AsyncTimeout node = head.next;
        // The queue is empty. Wait for something to be scheduled.
        if (node == null) {
            AsyncTimeout.class.wait();
            // Returning null makes the watchdog re-read the queue after any wakeup instead of
            // assuming a node expired.
            return null;
        }
        long waitNanos = node.remainingNanos(System.nanoTime());
        // The head of the queue hasn't timed out yet. Await that.
        if (waitNanos > 0) {
            // Waiting is made complicated by the fact that we work in nanoseconds,
            // but the API wants (millis, nanos) in two arguments.
            long ms = waitNanos / 1000000L;
            waitNanos -= (ms * 1000000L);
            AsyncTimeout.class.wait(ms, (int) waitNanos);
            return null;
        }

        // The head of the queue has timed out. Remove it.
        head.next = node.next;
        node.next = null;
        return node;
    }


}
