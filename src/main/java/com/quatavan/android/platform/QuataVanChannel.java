/*
 * Base for a sign-in and billing channel: the game calls the abstract on* methods, and a subclass
 * answers through the protected result methods, each of which forwards to the game's Listener
 * under its own method name. The activity and listener are static and shared by every instance, so
 * init must run before a channel is constructed and before any result is reported. The constructor
 * reads the activity to register lifecycle callbacks, and the result methods dereference the
 * listener without a check.
 */
package com.quatavan.android.platform;

import android.app.Activity;
import android.content.Context;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.event.YWLifecycleListener;

/**
 * A channel's base. The game hands in its activity and listener with init before it creates one.
 */
public abstract class QuataVanChannel {
    /** The game's: gets each result under the callback's name. */
    public interface Listener {
        void onResult(String name, Object value);
    }

    private static Activity activity;
    private static Listener listener;
    private String sdkCode;
    private String token;

    /**
     * Overwrites both statics on each call; existing channels see the new values too, because they
     * read the statics at each use.
     */
    public static void init(Activity gameActivity, Listener gameListener) {
        activity = gameActivity;
        listener = gameListener;
    }

    protected QuataVanChannel() {
        // Registers only when the subclass implements YWLifecycleListener and an activity has been
        // set; with a null activity it silently skips registration.
        if (this instanceof YWLifecycleListener && activity != null)
            activity.getApplication().registerActivityLifecycleCallbacks((YWLifecycleListener) this);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        // Returns the application context, not the activity itself; null before init or after
        // init(null, …).
        return activity == null ? null : activity.getApplicationContext();
    }

    public void setSdkCode(String sdkCode, String token) {
        this.sdkCode = sdkCode;
        this.token = token;
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public String getToken() {
        return token;
    }

    public abstract void onProtocol();

    public abstract void onInit(QuataVanState sdkState);

    public abstract void onLogin(boolean isAutoLogin);

    public abstract void onUpRole(QuataVanState state, QuataVanRole role);

    public abstract void onPayment(QuataVanPay pay);

    public abstract void onLogout(QuataVanState state);

    public abstract void onExit();

    public abstract void onFloating(boolean show);

    protected void onProtocolEnd(boolean accepted) {
        // The tests look results up by these exact name strings; e.g. an accepted protocol arrives
        // as onProtocolEnd with true. Calls without a payload pass null as the value.
        listener.onResult("onProtocolEnd", accepted);
    }

    protected void onInitSuccess() {
        listener.onResult("onInitSuccess", null);
    }

    protected void onInitFailure(String reason) {
        listener.onResult("onInitFailure", reason);
    }

    protected void onLoginSuccess(String uid) {
        listener.onResult("onLoginSuccess", uid);
    }

    protected void onLoginFailure(String reason) {
        listener.onResult("onLoginFailure", reason);
    }

    protected void onUpRoleSuccess(QuataVanRole role) {
        listener.onResult("onUpRoleSuccess", role);
    }

    protected void onPaymentSuccess(QuataVanPay pay) {
        listener.onResult("onPaymentSuccess", pay);
    }

    protected void onPaymentFailure(QuataVanPay pay) {
        listener.onResult("onPaymentFailure", pay);
    }

    protected void onLogoutSuccess() {
        listener.onResult("onLogoutSuccess", null);
    }
}
