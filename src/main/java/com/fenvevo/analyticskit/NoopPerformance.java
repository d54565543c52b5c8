/*
 * Implements Performance with methods that do nothing, so tracing calls can run when no real
 * backend is wired in. Each createTrace overload returns a new no-op trace instead of null, so
 * callers can chain start, setAttribute and stop without null checks.
 */
package com.fenvevo.analyticskit;

import java.net.URL;

public class NoopPerformance implements Performance {

    @Override
    public void setDataCollectionEnabled(boolean isEnabled) {
        // NO OP
    }

    @Override
    public MetricTrace createTrace(String name) {
        // A fresh instance is built on each call, so two traces obtained here are never the same
        // object.
        return new NoopMetricTrace();
    }

    @Override
    public HTTPTrace createTrace(URL url, HTTPMethod method) {
        return new NoopHTTPTrace();
    }

    @Override
    public HTTPTrace createTrace(String url, HTTPMethod method) {
        return new NoopHTTPTrace();
    }

    /**
     * Accepts payload sizes, response codes and content types and discards them all; start and
     * stop record no timing.
     */
    public static class NoopHTTPTrace implements HTTPTrace {

        @Override
        public void setRequestPayloadSize(long bytes) {
            // NOOP
        }

        @Override
        public void setResponseCode(int responseCode) {
            // NOOP
        }

        @Override
        public void setResponseContentType(String contentType) {
            // NOOP
        }

        @Override
        public void setResponsePayloadSize(long bytes) {
            // NOOP
        }

        @Override
        public void start() {
            // NOOP
        }

        @Override
        public void stop() {
            // NOOP
        }

        @Override
        public void setAttribute(String attribute, String value) {
            // NOOP
        }

        @Override
        public void unsetAttribute(String attribute) {
            // NOOP
        }
    }

    /**
     * Ignores metric values and increments, so no counter is kept and nothing can be read back.
     */
    public static class NoopMetricTrace implements MetricTrace {

        @Override
        public void start() {
            // NO OP
        }

        @Override
        public void stop() {
            // NO OP
        }

        @Override
        public void setAttribute(String attribute, String value) {
            // NO OP
        }

        @Override
        public void unsetAttribute(String attribute) {
            // NO OP
        }

        @Override
        public void setMetric(String metric, long value) {
            // NO OP
        }

        @Override
        public void incrementMetric(String metric, long incrementBy) {
            // NO OP
        }
    }
}
