package com.quatavan.android.event;

import android.os.Handler;
import android.os.Looper;

import com.brplug.okhttp3.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

/**
 * The answer to YWUtils.httpGet, on the main thread: a response goes to onSuccess; a failed
 * request, or what onSuccess throws, to onFailure.
 */
public abstract class YWHttpListener implements Callback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void onSuccess(Response response) throws Throwable {
    }

    protected void onFailure(Throwable e, String errorMsg) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mainHandler.post(() -> onFailure(e, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        // The body is read here, off the main thread.
        try (ResponseBody body = response.body()) {
            Response read = new Response(response.newBuilder()
                    .body(ResponseBody.create(body.contentType(), body.bytes())).build());
            mainHandler.post(() -> {
                try {
                    onSuccess(read);
                } catch (Throwable t) {
                    onFailure(t, t.getMessage());
                }
            });
        } catch (IOException e) {
            onFailure(call, e);
        }
    }
}
