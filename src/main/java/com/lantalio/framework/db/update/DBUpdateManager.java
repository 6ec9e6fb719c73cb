/*
 * Runs queued TimerTask update jobs one at a time, each on a new thread, against the temporary
 * database. It then records in storage whether that file should replace the main database. addTask
 * seeds the temporary file when the queue is empty and the file is missing. checkTask starts the
 * head task, and onTaskComplete removes it and calls checkTask again. When the queue is empty,
 * checkEnd waits one second and then stores NEED_DO_END_COPY. addTask does not start the chain;
 * only checkTask does, and doEndCopy moves the temporary file over the main one.
 */
package com.lantalio.framework.db.update;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.storage.Storage;
import com.lantalio.tools.ArrayUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class DBUpdateManager {
    private static DBUpdateManager singleInstance = null;
    public static final String NEED_DO_END_COPY = "DBUpdateManager_PUB_NEED_DO_END_COPY";

    public static DBUpdateManager getInstance() {
        if (singleInstance == null) {
            synchronized (DBUpdateManager.class) {
                if (singleInstance == null) {
                    singleInstance = new DBUpdateManager();
                }
            }
        }
        return singleInstance;
    }

    private DBUpdateManager() {
        super();
    }

    /**
     * Static queue that also serves as the lock; its head is the task currently running.
     */
    final static LinkedList<TimerTask> tasks = new LinkedList<TimerTask>();

    public void addTask(TimerTask task) {
        synchronized (tasks) {
            File file = QApplication.getContext().getDatabasePath(DBOpenUpdateHelper.DBNAME);
            // The seed copy runs only when nothing is queued and pub_temp.db is absent, so tasks
            // already queued keep using the existing file.
            if (ArrayUtils.isEmpty(tasks)) {
                if (!file.exists()) {
                    DBOpenUpdateHelper.initDB();
                }
            }
            tasks.add(task);
        }
    }

    /**
     * Deletes an existing target before renaming; returns false when the source is null or
     * missing.
     */
    public static synchronized boolean renameFile(File oldFile, File newFile) {
        if (oldFile == null || !oldFile.exists()) {
            return false;
        }
        if (newFile.exists()) {
            newFile.delete();
        }
        return oldFile.renameTo(newFile);
    }

    private void checkEnd() {
        // One-shot timer, cancelled in finally so its thread ends after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    File file = QApplication.getContext().getDatabasePath(DBOpenUpdateHelper.DBNAME);
                    // True only if the queue is still empty after the delay and the temporary file
                    // exists; a task added during that second makes it false.
                    boolean needDoEndCopy = ArrayUtils.isEmpty(tasks) && file.exists();
                    Storage storage = Storage.newStorage(QApplication.getContext());
                    storage.putBoolean(NEED_DO_END_COPY, needDoEndCopy);
                } finally {
                    timer.cancel();
                }
            }
        }, 1000);
    }

    public void doEndCopy() {
        File file = QApplication.getContext().getDatabasePath(DBOpenUpdateHelper.DBNAME);
        if (file.exists()) {
            File newFile = QApplication.getContext().getDatabasePath("qunar_pub_v11.db");
            renameFile(file, newFile);
            // After a successful rename nothing is left at the old path; if the rename failed,
            // this removes the temporary file.
            file.delete();
        }
    }

    final void onTaskComplete(TimerTask task) {
        synchronized (tasks) {
            // Runs under the same lock as checkTask, so removing the head and starting the next
            // task or checkEnd happen together.
            tasks.remove(task);
            checkTask();
        }
    }

    public void checkTask() {
        synchronized (tasks) {
            if (tasks.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The head is read on the new thread and stays queued while it runs, so it
                        // is removed only by onTaskComplete.
                        TimerTask task = tasks.get(0);
                        try {
                            task.run();
                        } finally {
                            // finally keeps the chain moving even when a task throws.
                            onTaskComplete(task);
                        }
                    }
                }).start();
            } else {
                checkEnd();
            }
        }
    }
}
