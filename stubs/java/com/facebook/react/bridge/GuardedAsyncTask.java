// Stand-in for React Native's GuardedAsyncTask: an AsyncTask whose exceptions go to the context, not the thread.
package com.facebook.react.bridge;

import android.os.AsyncTask;

public abstract class GuardedAsyncTask<Params, Progress> extends AsyncTask<Params, Progress, Void> {
    private final ReactContext mReactContext;

    protected GuardedAsyncTask(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    @Override
    protected final Void doInBackground(Params... params) {
        try {
            doInBackgroundGuarded(params);
        } catch (RuntimeException e) {
            mReactContext.handleException(e);
        }
        return null;
    }

    protected abstract void doInBackgroundGuarded(Params... params);
}
