package com.lantalio.hy.context;

/**
 * The page that hosts a hybrid view.
 */
public interface HyIBaseContext {
}
