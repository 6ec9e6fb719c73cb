// Stand-in for React Native's SimpleSettableFuture: a future completed once by set or setException.
package com.facebook.react.common.futures;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SimpleSettableFuture<T> {
    private final CountDownLatch mReadyLatch = new CountDownLatch(1);
    private T mResult;
    private Exception mException;

    /**
     * A later set or setException overwrites what get reports; React Native's version throws once
     * a result is set.
     */
    public void set(T result) {
        mResult = result;
        mReadyLatch.countDown();
    }

    public void setException(Exception exception) {
        mException = exception;
        mReadyLatch.countDown();
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!mReadyLatch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        return mResult;
    }
}
