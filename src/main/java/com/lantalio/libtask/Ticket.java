package com.lantalio.libtask;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * How ChiefGuard queues, cancels and caches a task.
 */
public class Ticket {

    public enum RequestFeature {
        /** cancelTaskByCallback without force cancels it */
        CANCELABLE,
        /** queued at the end (the default) */
        ADD_ONORDER,
        /** queued before the waiting tasks */
        ADD_INSERT2HEAD,
        /** cancels the earlier tasks of the same type */
        ADD_CANCELSAMET,
        /** a cached result is the answer; the server only when there is none */
        CACHE_FORCE,
        /** a cached result younger than Ticket.CACHE_AGE is the answer, else the server */
        CACHE_DEP,
        /** the result is not cached */
        CACHE_NEVER,
        /** a cached result first, then the server's */
        CACHE_DOB,
        /** no effect: a transfer runs on one thread */
        MULTI_TRANSFER
    }

    public static final long CACHE_AGE = 5 * 60 * 1000L;

    private final EnumSet<RequestFeature> features = EnumSet.noneOf(RequestFeature.class);

    public Ticket(RequestFeature... features) {
        if (features != null) {
            this.features.addAll(Arrays.asList(features));
        }
    }

    public boolean has(RequestFeature feature) {
        return features.contains(feature);
    }
}
