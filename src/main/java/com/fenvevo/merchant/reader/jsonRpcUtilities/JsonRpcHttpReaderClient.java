/*
 * Sends JSON-RPC requests as HTTP POSTs with OkHttp and turns every failure into a
 * JsonRpcException. The constructor copies the injected OkHttpClient once, optionally adding a
 * proxy. Each doJSONRequest then derives a per-call client from that copy, with a read timeout
 * chosen by URL, API and method plus interceptors, and attaches device and client headers. A
 * parsed response is returned only if it is JSON whose result, when present, passes
 * resultIsValidJSON. HTTP 515, malformed output, certificate errors and other I/O errors throw
 * with different codes, messages and flags, which JsonRpcReaderClient.callObject turns into an
 * error object.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import android.os.Build;
import android.text.TextUtils;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.identitylib.network.LoginInterceptor;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.ScreenAndReaderCommandsInterceptor;
import com.fenvevo.merchant.reader.tracking.AppMonitoringTracking;
import com.fenvevo.merchant.reader.util.StringUtils;
import com.fenvevo.merchant.reader.util.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRpcHttpReaderClient extends JsonRpcReaderClient {

    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String AUTHORIZATION_KEY = "Authorization";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse(CONTENT_TYPE_JSON + "; charset=utf-8");
    /**
     * Read timeout in milliseconds for requests that match none of the specific cases in
     * doJSONRequest.
     */
    private static final int TIMEOUT_WAIT_FOR_DATA_MS_DEFAULT = 10000;
    private static final int JSON_INDENTATION_SPACES = 3;
    /**
     * Built once when the class loads, so the SDK flag is read at that moment. Switching SDK mode
     * later does not change the User-Agent.
     */
    private final static String USER_AGENT_NAME = (ReaderModuleCoreState.Instance().isSDK() ? "sumupsdk" : "sumup") + "/" + "5.0.4" + " android/" + Build.VERSION.RELEASE;

    private final Analytics mAnalyticsTracker;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;
    private final JsonRpcLogger mJsonRpcLogger;
    /**
     * Base client for every call. doJSONRequest never changes it; it derives a new client from it
     * per request.
     */
    private final OkHttpClient mHttpClient;
    private final DeviceInformation mDeviceInformation;
    private final EnvironmentHandler mEnvironmentHandler;

    @Inject
    public JsonRpcHttpReaderClient(Analytics analyticsTracker, ReaderObservabilityAdapterApi observabilityAdapter, JsonRpcLogger jsonRpcLogger, OkHttpClient httpClient, DeviceInformation deviceInformation, EnvironmentHandler environmentHandler) {
        super();
        this.mAnalyticsTracker = analyticsTracker;
        this.mObservabilityAdapter = observabilityAdapter;
        this.mJsonRpcLogger = jsonRpcLogger;
        this.mDeviceInformation = deviceInformation;
        this.mEnvironmentHandler = environmentHandler;

        // Copies the injected client rather than using it directly, so the proxy set below applies
        // only to this reader client.
        final OkHttpClient.Builder builder = httpClient.newBuilder();
        if (ReaderModuleCoreState.isProxyMode()) {
            final String proxyUrl = "";
            final String proxyPort = "8888";
            final int port = Utils.asInt(StringUtils.getAltString(proxyUrl, proxyPort));
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyUrl, port)));
        }
        mHttpClient = builder.build();
    }

    /**
     * Accepts the result when it parses as a JSON object, parses as a JSON array, equals ok
     * ignoring case, or can be read as a boolean through jsonUtil.getBool. A ClassCastException
     * from that last read means invalid. Each check runs only if the previous one failed; for
     * example, a result of [1,2] returns true at the array step.
     */
    public static boolean resultIsValidJSON(JSONObject aJsonObj) {
        final String result = jsonUtil.getString(aJsonObj, "result");
        try {
            new JSONObject(result);
            return true;
        } catch (JSONException je) {
            // ignore
        }
        try {
            new JSONArray(result);
            return true;
        } catch (JSONException je) {
            // ignore
        }
        if (result.equalsIgnoreCase("ok")) {
            return true;
        }
        try {
            Boolean res = jsonUtil.getBool(aJsonObj, "result", null);
            return !(res == null);
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public JSONObject doJSONRequest(JSONObject request, String targetApi, String method, String baseUrl, String authToken) throws JsonRpcException {
        // A fresh builder per call keeps per-request timeouts and interceptors from piling up on
        // mHttpClient.
        final OkHttpClient.Builder httpClientBuilder = mHttpClient.newBuilder();
        Request.Builder requestBuilder = new Request.Builder()
                .url(baseUrl + targetApi)
                .addHeader("Content-Type", CONTENT_TYPE_JSON)
                .addHeader("Accept", CONTENT_TYPE_JSON)
                .addHeader("User-Agent", USER_AGENT_NAME)
                .addHeader("x-sumup-device-id", mDeviceInformation.getDeviceId())
                .addHeader("x-sumup-device-model", mDeviceInformation.getDeviceModel())
                .addHeader("x-sumup-device-manufacturer", mDeviceInformation.getDeviceManufacturer())
                .addHeader("x-sumup-device-system-name", mDeviceInformation.getDeviceName())
                .addHeader("x-sumup-device-system-version", mDeviceInformation.getSystemVersion())
                .addHeader("x-sumup-client-id", ReaderModuleCoreState.Instance().isSDK() ? "com.fenvevo.merchant.reader.sdk" : mDeviceInformation.getBundleIdentifier())
                .addHeader("x-sumup-client-version-code", Integer.toString(mDeviceInformation.getAppVersionCode()))
                .addHeader("x-sumup-client-version-name", ReaderModuleCoreState.Instance().isSDK() ? "5.0.4" : mDeviceInformation.getAppVersionName())
                .addHeader("Accept-Language", Locale.getDefault().toString());

        // The token is sent exactly as given. callObject passes the action's already formatted
        // token, so no prefix is added here.
        if (authToken != null) {
            requestBuilder.addHeader(AUTHORIZATION_KEY, authToken);
        }

        // Tags the request with the current order only when the OrderModel singleton holds a
        // non-empty transaction id.
        String clientUniqueTransactionId = OrderModel.Instance().getClientUniqueTransactionId();
        if (!TextUtils.isEmpty(clientUniqueTransactionId)) {
            requestBuilder = requestBuilder.addHeader("X-Transaction-Id", clientUniqueTransactionId);
        }

        // The order of these branches matters. The hardware URL takes precedence over everything
        // (60 s). payment/getTransactionStatus must be tested before the general payment case, or
        // it would get 160 s instead of 20 s. For example, targetApi auth on a non-hardware URL
        // gets 20 s, and an unmatched call gets the 10000 ms default.
        if (baseUrl.contains(mEnvironmentHandler.getHardwareUrl())) {
            httpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        } else if (targetApi.equals("payment") && method.equals("getTransactionStatus")) {
            httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        } else if (targetApi.equals("payment") || method.equals("checkout")) {
            httpClientBuilder.readTimeout(160, TimeUnit.SECONDS);
        } else if (targetApi.equals("auth")) {
            httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        } else {
            httpClientBuilder.readTimeout(TIMEOUT_WAIT_FOR_DATA_MS_DEFAULT, TimeUnit.MILLISECONDS);
        }

        // Interceptors go on the per-call builder, so the login interceptor affects only requests
        // whose method is exactly login.
        httpClientBuilder.addInterceptor(new ScreenAndReaderCommandsInterceptor(mObservabilityAdapter, mEnvironmentHandler.getHardwareUrl()));
        if (method.equals("login")) {
            httpClientBuilder.addInterceptor(new LoginInterceptor());
        }
        final OkHttpClient httpClient = httpClientBuilder.build();

        final RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, request.toString());
        final Request httpRequest = requestBuilder
                .post(requestBody)
                .build();

        try {
            String response;
            // execute() blocks the calling thread until a response arrives or the read timeout
            // chosen above runs out.
            Response execute = httpClient.newCall(httpRequest).execute();
            // A 515 status is reported with error code 515, the same code
            // LoginUtils.showErrorMessage treats as maintenance. The response is closed before
            // throwing, because its body is never read.
            if (execute.code() == 515) {
                JsonRpcException aException = new JsonRpcException("Server Maintenance");
                aException.setErrorCode(515);
                mJsonRpcLogger.logCubeResult(baseUrl, execute.code(), request, null, aException.getErrorCode());
                execute.close();
                throw aException;
            }

            response = execute.body().string();

            // try to create JSON object
            Exception jse = null;
            JSONObject responseObj = null;
            try {
                responseObj = new JSONObject(response);
            } catch (Exception e) {
                jse = e;
            }

            // Fails when the body is not a JSON object at all, or when it has a result that
            // resultIsValidJSON rejects. Responses without a result key, such as JSON-RPC error
            // replies, pass through. In the second failure case there is no parse exception, so
            // JSONException.class is logged as the cause.
            if (responseObj == null || (responseObj.has("result") && !resultIsValidJSON(responseObj))) {
                Objects.toString(responseObj);
                mJsonRpcLogger.logCubeResultFromJsonResponse(baseUrl, execute.code(), request, jse == null ? JSONException.class : jse.getClass(), responseObj);
                throw new JsonRpcException(Utils.getString(R.string.sumup_error_unexpected_response));
            }

            mJsonRpcLogger.logCubeResultFromJsonResponse(baseUrl, execute.code(), request, null, responseObj);
            return responseObj;
        } catch (final IOException aException) {
            if (aException.getCause() instanceof CertificateException ||
                    aException instanceof SSLException) {
                Log.e("Certificate exception!", aException.getClass().getSimpleName());
                final String certificateDetails = aException.getClass().getSimpleName() + ": " + aException.getMessage();
                AppMonitoringTracking.trackCertificateExceptionCaught(mAnalyticsTracker, certificateDetails);
                final JsonRpcException throwException = new JsonRpcException(Utils.getString(R.string.sumup_app_certificate_error), aException);
                mJsonRpcLogger.logCubeResult(baseUrl, null, request, aException.getClass(), throwException.getErrorCode());
                throw throwException;
            }
            final JsonRpcException exception = new JsonRpcException(Utils.getString(R.string.sumup_error_io), aException);
            exception.setIOException(true);
            mJsonRpcLogger.logCubeResult(baseUrl, null, request, IOException.class, null);
            throw exception;
        } catch (final Exception c) {
            if (c instanceof JsonRpcException) {
                throw (JsonRpcException) c;
            }
            mJsonRpcLogger.logCubeResult(baseUrl, null, request, c.getClass(), null);
            throw new JsonRpcException(Utils.getString(R.string.sumup_error_unexpected_response), c);
        }
    }


}
