/*
 * Adds configuration, permission-result and activity-result hooks to Android's activity lifecycle
 * callbacks; QuataVanChannel's constructor registers a channel that implements it with the
 * application.
 */
package com.quatavan.android.event;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

public interface YWLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onConfiguration(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
