package com.lantalio.libtask;

import java.util.Arrays;
import java.util.List;

/**
 * How ChiefGuard treats a task.
 */
public class Ticket {

    public enum RequestFeature {
        /** cancelTaskByCallback may cancel it */
        CANCELABLE,
        ADD_ONORDER,
        ADD_INSERT2HEAD,
        /** cancels the earlier tasks of the same type (AbsConductor.sameType) */
        ADD_CANCELSAMET,
        /** answers from the cache only */
        CACHE_FORCE,
        CACHE_DEP,
        /** neither reads nor writes the cache */
        CACHE_NEVER,
        /** answers from the cache first, then from the server */
        CACHE_DOB,
        /** hands the answer on in parts, as it arrives */
        MULTI_TRANSFER
    }

    private final List<RequestFeature> features;

    public Ticket(RequestFeature... features) {
        this.features = features == null ? Arrays.<RequestFeature>asList() : Arrays.asList(features);
    }

    public boolean has(RequestFeature feature) {
        return features.contains(feature);
    }
}
