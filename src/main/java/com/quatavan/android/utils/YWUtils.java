/*
 * Small helpers: an emptiness check and an asynchronous GET over a single shared OkHttpClient,
 * whose outcome goes to a YWHttpListener.
 */
package com.quatavan.android.utils;

import com.quatavan.android.event.YWHttpListener;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class YWUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static boolean isNotEmpty(Object obj) {
        // True for any non-null object except a zero-length CharSequence; a string of spaces or
        // the number 0 counts as not empty.
        return obj != null && !(obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }

    /** An asynchronous GET with params as the query, a null value left out. */
    public static void httpGet(String url, Map<String, Object> params, YWHttpListener listener) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL before any request is
        // sent; any query already in url is kept, and params are appended after it.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null)
                query.addQueryParameter(param.getKey(), param.getValue().toString());
        }
        CLIENT.newCall(new Request.Builder().url(query.build()).build()).enqueue(listener);
    }
}
