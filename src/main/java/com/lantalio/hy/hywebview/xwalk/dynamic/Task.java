package com.lantalio.hy.hywebview.xwalk.dynamic;

/**
 * A job that runs with a param while necessary() allows; its status: 0 not run, 1 running,
 * 2 done, 3 failed. Only a task that is not running or done is necessary.
 */
public abstract class Task<T> {

    private volatile byte status;

    public abstract void run(T param);

    public boolean necessary() {
        return status != 1 && status != 2;
    }

    public void setStatus(byte status) {
        this.status = status;
    }
}
