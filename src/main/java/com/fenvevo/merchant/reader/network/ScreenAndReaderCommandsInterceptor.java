/*
 * Inspects JSON responses from the configured domain and reports to the reader observability
 * adapter any response whose result holds a non-empty list of reader requests together with a
 * show_screen value naming a signature screen. Every other response is passed on as it is. For a
 * checked response the body is read fully into memory, parsed and then rebuilt from the same
 * bytes, so later interceptors and the caller can still read it.
 */
package com.fenvevo.merchant.reader.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Interceptor that logs when server sends both Reader Commands and Signature Dialog
 */
public class ScreenAndReaderCommandsInterceptor implements Interceptor {

  private ReaderObservabilityAdapterApi mObservabilityAdapter;
  private String mDomain;

  public ScreenAndReaderCommandsInterceptor(
      ReaderObservabilityAdapterApi observabilityAdapter, String domain) {
    mObservabilityAdapter = observabilityAdapter;
    mDomain = domain;
  }

  /**
   * Matches any media type whose text contains json, e.g. application/json; charset=utf-8. A
   * missing body or content type counts as not JSON.
   */
  private boolean isJsonResponse(ResponseBody responseBody) {
    return responseBody != null && responseBody.contentType() != null
        && responseBody.contentType().toString().contains("json");
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    // Substring test on the whole URL, so the domain may appear anywhere in it, including the path
    // or query.
    if (!request.url().toString().contains(mDomain)) {
      return response;
    }

    ResponseBody responseBody = response.body();
    if (!isJsonResponse(responseBody)) {
      return response;
    }

    byte[] responseBytes = responseBody.bytes();
    JsonParser jsonParser = new JsonParser();
    // Decoded as UTF-8 whatever charset the content type declares.
    String responseString = new String(responseBytes,"UTF-8");
    JsonElement jsonElement = jsonParser.parse(responseString);
    if (jsonElement instanceof JsonObject) {
      JsonObject responseObject = (JsonObject) jsonElement;
      // Logging needs all of these: result is an object, it holds a reader object, reader.requests
      // is a non-empty array, and show_screen is a primitive whose string contains signature.
      JsonElement result = responseObject.get(rpcProtocol.ATTR_RESULT);
      if (result instanceof JsonObject) {
        JsonObject resultObject = (JsonObject) result;
        JsonObject reader = resultObject.get("reader") instanceof JsonObject
            ? (JsonObject) resultObject.get("reader") : null;
        if (reader != null) {
          JsonArray readerRequests = reader.get("requests") instanceof JsonArray
              ? (JsonArray) reader.get("requests") : null;
          if (readerRequests != null) {
            if (readerRequests.size() > 0) {
              JsonElement showScreen = resultObject.get("show_screen");
              if (showScreen != null && showScreen.isJsonPrimitive()) {
                if (showScreen.getAsString().contains("signature")) {
                  JsonObject logDetails = new JsonObject();
                  logDetails.addProperty("url", request.url().toString());
                  logDetails.add("requests", readerRequests);
                  logDetails.addProperty("show_screen", showScreen.getAsString());
                  mObservabilityAdapter.logException(
                      "Received both reader and signature screen in the same response: " + logDetails);
                }
              }
            }
          }
        }
      }
    }

    // build a new response object so the response body can be read again for the further interceptors
    ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), responseBytes);
    // The rebuilt body keeps the original content type, and newBuilder copies every other part of
    // the original response.
    return response.newBuilder().body(newResponseBody).build();
  }
}
