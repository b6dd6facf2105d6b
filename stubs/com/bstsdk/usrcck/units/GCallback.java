// Stand-in for the channel SDK's callback, which can't be had here: the members the channel overrides.
package com.bstsdk.usrcck.units;

public interface GCallback {
    void sdk_init_success();
    void sdk_init_fail();
    void sdk_login_fail(int code, String str);
    void sdk_login_success(String str);
    void sdk_recharge_success(String str);
    void exit_app();
    void sdk_logout();
    void sdk_recharge_fail(int code, String str);
    void close_sdk_rechargewindow();
    void relogin();
    void hide_sdk_loginwindow();
    void show_float_view(String s);
    void show_sdk_webview();
    void show_sdk_webview_width(int i);
    void js_create_order_success_callback(String s);
}
