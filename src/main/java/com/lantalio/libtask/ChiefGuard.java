/*
 * Keeps a waiting queue and a running list under the instance lock, and feeds them to a pool of
 * three daemon threads. addTask queues a task, cancels older ones of the same type when the ticket
 * asks for that, and submits one runNext. runNext moves the queue head to running and runs it. A
 * run may answer from an LRU cache of byte[] results, then calls doRequest and reports through the
 * task's callback. The task's status, guarded by its own monitor, decides whether a cancel still
 * wins.
 */
package com.lantalio.libtask;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on a few worker threads in queue order, as their tickets say: where they queue, which
 * earlier tasks they cancel, and whether a cached result answers them. Results (byte[]) are cached
 * in memory under the task's cache key.
 */
public class ChiefGuard {

    private static final ChiefGuard instance = new ChiefGuard();
    private static final int CACHE_SIZE = 64;

    private final LinkedList<AbsConductor> waiting = new LinkedList<AbsConductor>();
    private final List<AbsConductor> running = new ArrayList<AbsConductor>();
    /**
     * Access order (true) makes this an LRU map: each get moves the key to the end, and the 65th
     * put evicts the least recently used entry. Values are {result, time stored in ms}.
     */
    private final Map<String, Object[]> cache = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > CACHE_SIZE;
        }
    };
    /**
     * Daemon threads do not keep the process alive when only they are left.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ChiefGuard");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ChiefGuard getInstance() {
        return instance;
    }

    public void addTask(Context context, AbsConductor conductor) {
        addTask(context, conductor, new Ticket());
    }

    public void addTask(Context context, AbsConductor conductor, Ticket ticket) {
        // A null ticket becomes an empty one: queued at the end, with no cancelling and no cache
        // reads.
        conductor.ticket = ticket == null ? new Ticket() : ticket;
        List<AbsConductor> same = new ArrayList<AbsConductor>();
        synchronized (this) {
            // Same-type tasks are collected before the new task is queued, so it is never compared
            // with itself.
            if (conductor.ticket.has(Ticket.RequestFeature.ADD_CANCELSAMET)) {
                for (AbsConductor task : tasks()) {
                    if (task.isSameType(conductor)) {
                        same.add(task);
                    }
                }
            }
            if (conductor.ticket.has(Ticket.RequestFeature.ADD_INSERT2HEAD)) {
                waiting.addFirst(conductor);
            } else {
                waiting.addLast(conductor);
            }
        }
        // Cancels run after the lock is released, because each one calls into a callback.
        for (AbsConductor task : same) {
            task.cancel();
        }
        // Each add submits exactly one runNext, which takes whatever is at the head, not
        // necessarily this task. A task inserted at the head therefore runs before earlier ones,
        // and the number of polls always equals the number of adds.
        workers.execute(new Runnable() {
            @Override
            public void run() {
                runNext();
            }
        });
    }

    /** Cancels the callback's waiting tasks and its running CANCELABLE ones. */
    public void cancelTaskByCallback(TaskCallback callback) {
        cancelTaskByCallback(callback, false);
    }

    /** Cancels the callback's tasks: with force all of them, else as cancelTaskByCallback(callback). */
    public void cancelTaskByCallback(TaskCallback callback, boolean force) {
        // Waiting tasks of the callback are always cancelled. Callbacks are compared by identity.
        List<AbsConductor> hit = new ArrayList<AbsConductor>();
        synchronized (this) {
            for (AbsConductor task : waiting) {
                if (task.callback == callback) {
                    hit.add(task);
                }
            }
            for (AbsConductor task : running) {
                if (task.callback == callback && (force || task.ticket.has(Ticket.RequestFeature.CANCELABLE))) {
                    hit.add(task);
                }
            }
        }
        for (AbsConductor task : hit) {
            task.cancel();
        }
    }

    private List<AbsConductor> tasks() {
        List<AbsConductor> all = new ArrayList<AbsConductor>(waiting);
        all.addAll(running);
        return all;
    }

    /**
     * The finally block removes the task from running even when a callback or the run throws.
     */
    private void runNext() {
        AbsConductor conductor;
        synchronized (this) {
            conductor = waiting.pollFirst();
            if (conductor == null) {
                return;
            }
            running.add(conductor);
        }
        try {
            run(conductor);
        } finally {
            synchronized (this) {
                running.remove(conductor);
            }
        }
    }

    private void run(AbsConductor conductor) {
        // Uses the same monitor as cancel(). A task cancelled while waiting is skipped here, and
        // one cancelled after this point is stopped at finish.
        synchronized (conductor) {
            if (conductor.getStatus() == TaskCode.TASK_CANCEL) {
                return;
            }
            conductor.setStatus(TaskCode.TASK_RUNNING);
        }
        TaskCallback callback = conductor.callback;
        Ticket ticket = conductor.ticket;
        callback.onMsgStart(conductor, false);
        String key = conductor.getCacheKey();
        Object[] cached;
        synchronized (cache) {
            cached = key == null ? null : cache.get(key);
        }
        // && binds tighter than ||, so the age limit applies only to CACHE_DEP. For example, an
        // entry stored 4 minutes ago (240000 < 300000 ms) answers the task, and one stored 6
        // minutes ago does not.
        if (cached != null && (ticket.has(Ticket.RequestFeature.CACHE_FORCE) || ticket.has(Ticket.RequestFeature.CACHE_DOB)
                || ticket.has(Ticket.RequestFeature.CACHE_DEP) && System.currentTimeMillis() - (Long) cached[1] < Ticket.CACHE_AGE)) {
            conductor.setResult(cached[0]);
            callback.onMsgCacheHit(conductor, false);
            // With CACHE_DOB the task still goes to the server after the cache hit, and
            // doRequest's result replaces the cached one.
            if (!ticket.has(Ticket.RequestFeature.CACHE_DOB)) {
                finish(conductor, true, true);
                return;
            }
        }
        try {
            conductor.doRequest();
        } catch (Exception e) {
            // An error that doRequest set before throwing is kept. Only Exceptions are caught; an
            // Error propagates to runNext.
            if (conductor.getError() == 0) {
                conductor.setError(AbsConductor.ERROR_NETWORK);
            }
        }
        boolean ok = conductor.getError() == 0;
        // Only byte[] results are cached; a LuaConductor result, for example, never is. The stored
        // time is what CACHE_DEP measures against.
        if (ok && key != null && !ticket.has(Ticket.RequestFeature.CACHE_NEVER) && conductor.getResult() instanceof byte[]) {
            synchronized (cache) {
                cache.put(key, new Object[]{conductor.getResult(), System.currentTimeMillis()});
            }
        }
        finish(conductor, ok, false);
    }

    /** A task answered from the cache has heard onMsgCacheHit and hears no onMsgResult. */
    private void finish(AbsConductor conductor, boolean ok, boolean fromCache) {
        // A cancel during doRequest leaves status TASK_CANCEL, so no result, error or end callback
        // follows. Setting TASK_RESULT or TASK_ERROR here makes a later cancel() a no-op.
        synchronized (conductor) {
            if (conductor.getStatus() == TaskCode.TASK_CANCEL) {
                return;
            }
            conductor.setStatus(ok ? TaskCode.TASK_RESULT : TaskCode.TASK_ERROR);
        }
        if (ok) {
            if (!fromCache) {
                conductor.callback.onMsgResult(conductor, false);
            }
        } else {
            conductor.callback.onMsgError(conductor, false);
        }
        conductor.callback.onMsgEnd(conductor, false);
    }
}
