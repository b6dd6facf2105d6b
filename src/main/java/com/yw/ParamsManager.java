/*
 * Singleton that loads params.properties from the classpath when init gets a context, then serves
 * string values by key. Until a load succeeds, isInit is false and every lookup returns null.
 */
package com.yw;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The channel's params, from params.properties.
 */
public class ParamsManager {
    private static final ParamsManager INSTANCE = new ParamsManager();
    private Properties params;

    public static ParamsManager getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return params != null;
    }

    public void init(Context context) {
        // A null context leaves any earlier load in place.
        if (context == null)
            return;
        Properties loaded = new Properties();
        try (InputStream in = context.getClassLoader().getResourceAsStream("params.properties")) {
            loaded.load(in);
            // Assigned only after load completes, so an IOException keeps isInit false, or keeps
            // the earlier params.
            params = loaded;
        } catch (IOException e) {
            Log.e("ParamsManager", "params.properties unreadable", e);
        }
    }

    public String getStringParam(String key) {
        return params == null ? null : params.getProperty(key);
    }
}
