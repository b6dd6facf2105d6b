// Stand-in for the channel's sign-in and billing SDK, which can't be had here. It answers through
// init's GCallback and logs what it gets; a recharge always ends unpaid.
package com.bstsdk.usrcck;

import android.app.Activity;
import android.util.Log;

import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class BstSDKManager {
    public static final String TAG = "BstSDKManager";
    private static final BstSDKManager INSTANCE = new BstSDKManager();
    private GCallback callback;

    public static BstSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, GCallback callback) {
        this.callback = callback;
        if (activity != null)
            callback.sdk_init_success();
        else
            callback.sdk_init_fail();
    }

    public void SdkShowLogin() {
        callback.sdk_login_success("guest_" + UUID.randomUUID().toString().substring(0, 8));
    }

    public void SdkLogout() {
        callback.sdk_logout();
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        callback.exit_app();
    }

    public void SdkUploadGameRoleInfo(GameRoleData data) throws UnsupportedEncodingException {
        Log.i(TAG, "SdkUploadGameRoleInfo " + data);
    }

    public void SdkShowRecharge(GameRoleData data, OrderInfo order, String timestamp, String sign) {
        Log.i(TAG, "SdkShowRecharge " + data + " " + order + " timestamp=" + timestamp + " sign=" + sign);
        callback.close_sdk_rechargewindow();
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }
}
