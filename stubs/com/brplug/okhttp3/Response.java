// Stand-in for the channel SDK's own copy of OkHttp: hands on to OkHttp's Response.
package com.brplug.okhttp3;

import okhttp3.ResponseBody;

public class Response {
    private final okhttp3.Response response;

    public Response(okhttp3.Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }
}
