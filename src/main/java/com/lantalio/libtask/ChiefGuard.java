package com.lantalio.libtask;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the tasks on worker threads, keeps the cache of answers and cancels tasks by callback.
 */
public class ChiefGuard {

    private static final ChiefGuard instance = new ChiefGuard();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ChiefGuard");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<AbsConductor> tasks = new ArrayList<AbsConductor>();
    private final Map<AbsConductor, Ticket> tickets = new ConcurrentHashMap<AbsConductor, Ticket>();
    private final Map<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();

    public static ChiefGuard getInstance() {
        return instance;
    }

    public void addTask(Context context, AbsConductor conductor) {
        addTask(context, conductor, new Ticket());
    }

    public void addTask(Context context, final AbsConductor conductor, Ticket ticket) {
        final Ticket t = ticket == null ? new Ticket() : ticket;
        synchronized (tasks) {
            if (t.has(Ticket.RequestFeature.ADD_CANCELSAMET)) {
                for (AbsConductor other : tasks) {
                    if (other.sameType(conductor)) {
                        other.cancel();
                    }
                }
            }
            tasks.add(conductor);
            tickets.put(conductor, t);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    conductor.execute(t);
                } finally {
                    synchronized (tasks) {
                        tasks.remove(conductor);
                        tickets.remove(conductor);
                    }
                }
            }
        });
    }

    public void cancelTaskByCallback(TaskCallback callback) {
        cancelTaskByCallback(callback, false);
    }

    /**
     * Cancels the callback's tasks that are Ticket.RequestFeature.CANCELABLE, or all of them when
     * forced.
     */
    public void cancelTaskByCallback(TaskCallback callback, boolean force) {
        synchronized (tasks) {
            for (AbsConductor task : tasks) {
                Ticket ticket = tickets.get(task);
                if (task.getCallback() == callback
                        && (force || (ticket != null && ticket.has(Ticket.RequestFeature.CANCELABLE)))) {
                    task.cancel();
                }
            }
        }
    }

    byte[] getCache(String key) {
        return cache.get(key);
    }

    void putCache(String key, byte[] value) {
        cache.put(key, value);
    }
}
