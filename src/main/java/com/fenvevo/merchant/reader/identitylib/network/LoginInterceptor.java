/*
 * Reads each response body in this OkHttp interceptor, takes the code from an "error" object in a
 * successful JSON reply, and sleeps the calling thread for ten seconds when the HTTP status is
 * unsuccessful or that code equals CUBE_API_ERROR_CODE. Reading the body uses it up, so the
 * response is rebuilt around the saved string before it is returned.
 */
package com.fenvevo.merchant.reader.identitylib.network;

import android.os.SystemClock;

import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginInterceptor implements Interceptor {

    private static final int DELAY_LOGIN_ERROR_TIME_IN_MILLIS = 10000; // milliseconds

    static public final int CUBE_API_ERROR_CODE = -32003;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Integer errorCode = null;

        ResponseBody body = response.body();

        // string() drains the stream, so the text is kept here and reused for the replacement body
        // at the end.
        String bodyString = body != null ? body.string() : null;

        if (response.isSuccessful() && bodyString != null) {
            // Non-JSON text or an error object the parser rejects throws, and the exception is
            // ignored, so errorCode stays null and only the HTTP status decides the delay.
            try {
                JSONObject jsonResponse = new JSONObject(bodyString);
                if (jsonResponse.has("error")) {
                    JSONObject errorObject = jsonResponse.getJSONObject("error");
                    com.fenvevo.merchant.reader.serverdriven.model.Error error =
                            JsonHelperFactory.getParser().parse(errorObject,
                                    com.fenvevo.merchant.reader.serverdriven.model.Error.class);
                    errorCode = error.getCode();
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        // Example: HTTP 500 sleeps whatever the body says; HTTP 200 with {"error":{"code":-32003}}
        // sleeps; HTTP 200 with code -1 or no "error" key returns at once.
        if (shouldDelayErrorResponse(response.isSuccessful(), errorCode)) {
            SystemClock.sleep(DELAY_LOGIN_ERROR_TIME_IN_MILLIS);
        }

        ResponseBody newBody = body != null && bodyString != null ? ResponseBody.create(body.contentType(), bodyString) : null;

        return response.newBuilder()
                .body(newBody)
                .build();
    }

    public boolean shouldDelayErrorResponse(boolean successful, Integer errorCode) {
        return (!successful || (errorCode != null && errorCode.intValue() == CUBE_API_ERROR_CODE));
    }
}
