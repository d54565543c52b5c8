/*
 * Lets Universal Image Loader fetch network images through a supplied OkHttpClient, so image
 * requests use that client's configuration. The request is a plain GET of the given URI.
 */
package com.fenvevo.merchant.reader.network;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class OkHttpImageDownloader extends BaseImageDownloader {

    private OkHttpClient mClient;

    public OkHttpImageDownloader(Context context, OkHttpClient client) {
        super(context);
        mClient = client;
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Request okRequest = new Request.Builder().url(imageUri).build();
        // execute() runs synchronously and blocks the calling thread until the response headers
        // arrive.
        ResponseBody okResponseBody = mClient.newCall(okRequest)
                .execute()
                .body();
        InputStream is = okResponseBody.byteStream();
        // contentLength() returns -1 when the length is unknown, and that value passes unchanged
        // through the int cast into ContentLengthInputStream.
        int contentLength = (int) okResponseBody.contentLength();

        return new ContentLengthInputStream(is, contentLength);
    }
}
