package com.lantalio.libtask;

/**
 * The states of a task.
 */
public enum TaskCode {
    TASK_PENDING,
    TASK_RUNNING,
    TASK_RESULT,
    TASK_ERROR,
    TASK_CANCEL
}
