package com.lantalio.libtask;

/**
 * Task states (AbsConductor.getStatus) and error codes (AbsConductor.getError).
 */
public class TaskCode {
    public static final int TASK_PENDING = 0;
    public static final int TASK_RUNNING = 1;
    public static final int TASK_DONE = 2;
    public static final int TASK_ERROR = 3;
    public static final int TASK_CANCEL = 4;

    /** The request could not be sent or its answer not read. */
    public static final int ERROR_NETWORK = -1;
    /** The server answered with an HTTP status other than 2xx. */
    public static final int ERROR_HTTP = -2;
}
