package com.fenvevo.base.common.environment;

import javax.inject.Inject;

/**
 * The server addresses. They all derive from one setting, the system property
 * {@link #SERVER_URL_PROPERTY}, which a run or a test points at a server on this machine; it is read
 * on every call, so a test may set it after the graph is built.
 */
public class EnvironmentHandler {
    public static final String SERVER_URL_PROPERTY = "fenvevo.server.url";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8090/";

    @Inject
    public EnvironmentHandler() {
    }

    private String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The JSON-RPC targets ("payment", "auth", ...) are appended to it.
     */
    public String getApiBaseUrl() {
        return getServerUrl() + "api/";
    }

    public String getApiTriangleUrl() {
        return getServerUrl() + "triangle/";
    }

    /**
     * Reader endpoints sit below it; callers tell them apart by this prefix.
     */
    public String getHardwareUrl() {
        return getServerUrl() + "hardware/";
    }

    public String getResetPasswordUrl() {
        return getServerUrl() + "reset-password";
    }
}
