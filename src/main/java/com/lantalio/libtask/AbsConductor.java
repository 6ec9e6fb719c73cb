package com.lantalio.libtask;

/**
 * A task that ChiefGuard runs on a worker thread: its params are set with setParams, doRequest
 * does the work and leaves the result, and the callback hears start, result or error, end and
 * cancel.
 */
public abstract class AbsConductor {

    /** The server could not be reached or the connection broke. */
    public static final int ERROR_NETWORK = -2;
    /** The server answered with an HTTP error status. */
    public static final int ERROR_SERVER = -4;

    protected final TaskCallback callback;
    protected Object[] params;
    Ticket ticket = new Ticket();
    private volatile TaskCode status = TaskCode.TASK_PENDING;
    private volatile Object result;
    private int error;
    /** The whole answer's length and the length of the part last handed on (CrossConductor). */
    protected long resultTotal;
    protected int currentLength;

    public AbsConductor(TaskCallback callback) {
        this.callback = callback;
    }

    public void setParams(Object... params) {
        this.params = params;
    }

    public Object getResult() {
        return result;
    }

    protected void setResult(Object result) {
        this.result = result;
    }

    public TaskCode getStatus() {
        return status;
    }

    void setStatus(TaskCode status) {
        this.status = status;
    }

    public long getResultTotal() {
        return resultTotal;
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public int getError() {
        return error;
    }

    protected void setError(int error) {
        this.error = error;
    }

    public TaskCallback getCallback() {
        return callback;
    }

    /** Stops the task: its callback hears onMsgCancel and no result. A finished task stays as it is. */
    public void cancel() {
        synchronized (this) {
            if (status == TaskCode.TASK_CANCEL || status == TaskCode.TASK_RESULT || status == TaskCode.TASK_ERROR) {
                return;
            }
            status = TaskCode.TASK_CANCEL;
        }
        callback.onMsgCancel(this, false);
    }

    /** The key its result is cached under; null: never cached. */
    protected String getCacheKey() {
        return null;
    }

    /** Whether a task of ADD_CANCELSAMET cancels this one. */
    protected boolean isSameType(AbsConductor other) {
        return other.getClass() == getClass();
    }

    /** Does the work (on a worker thread) and leaves the result with setResult, or the error. */
    protected abstract void doRequest() throws Exception;
}
