/*
 * Declares a tracing facade: factories for named metric traces and for HTTP traces keyed by a URL,
 * given as URL or String, and an HTTPMethod. Both trace kinds share start, stop and attribute
 * handling through Trace.
 */
package com.fenvevo.analyticskit;

import java.net.URL;

public interface Performance {

    void setDataCollectionEnabled(boolean isEnabled);

    MetricTrace createTrace(String name);

    HTTPTrace createTrace(URL url, HTTPMethod method);

    HTTPTrace createTrace(String url, HTTPMethod method);

    interface Trace {

        void start();

        void stop();

        void setAttribute(String attribute, String value);

        void unsetAttribute(String attribute);
    }

    interface MetricTrace extends Trace {

        void setMetric(String metric, long value);

        void incrementMetric(String metric, long incrementBy);
    }

    interface HTTPTrace extends Trace {

        void setRequestPayloadSize(long bytes);

        void setResponseCode(int responseCode);

        void setResponseContentType(String contentType);

        void setResponsePayloadSize(long bytes);
    }

    enum HTTPMethod {GET, PUT, POST, DELETE, HEAD, PATCH, OPTIONS, TRACE, CONNECT}
}
