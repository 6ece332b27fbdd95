// Stand-in for Firebase Performance Monitoring's HttpMetric (com.google.firebase:firebase-perf):
// called members only. It records the call's timing, code, size and attributes in memory.
package com.google.firebase.perf.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpMetric {
    private final String url;
    private final String httpMethod;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startNanos = -1;
    private long durationNanos = -1;
    private int httpResponseCode = -1;
    private long responsePayloadSize = -1;

    public HttpMetric(String url, String httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    /** Only the first stop of a started metric counts. */
    public void stop() {
        if (startNanos >= 0 && durationNanos < 0) {
            durationNanos = System.nanoTime() - startNanos;
        }
    }

    public void putAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setHttpResponseCode(int code) {
        httpResponseCode = code;
    }

    public void setResponsePayloadSize(long bytes) {
        responsePayloadSize = bytes;
    }

    @Override
    public String toString() {
        return httpMethod + " " + url + " code=" + httpResponseCode + " size=" + responsePayloadSize
                + " durationNanos=" + durationNanos + " " + attributes;
    }
}
