// Stand-in for React Native's SystraceRequestListener, which traces Fresco requests into systrace (a device
// profiler that the JVM lacks). It records nothing.
package com.facebook.react.modules.fresco;

import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

/**
 * React Native's listener writes systrace sections for each request and producer while tracing is
 * on, but every callback here has an empty body.
 */
public class SystraceRequestListener implements RequestListener {
    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
    }

    @Override
    public void onRequestCancellation(String requestId) {
    }

    @Override
    public void onProducerStart(String requestId, String producerName) {
    }

    @Override
    public void onProducerEvent(String requestId, String producerName, String eventName) {
    }

    @Override
    public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {
    }

    @Override
    public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {
    }

    @Override
    public void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap) {
    }

    @Override
    public boolean requiresExtraMap(String requestId) {
        return false;
    }
}
