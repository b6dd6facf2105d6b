/*
 * Connects a generic channel to BstSDKManager. It reads a flag, app id and sign URL from
 * ParamsManager, starts the SDK once, and turns the SDK's init, login, logout and recharge
 * callbacks into the inherited result notifications. Two fields link separate calls: uid, set only
 * by the login-success callback, is sent with each signature request, and brsdkPay, stored by
 * onPayment, is the order every recharge callback reports. onInit has to run before login or
 * payment results can arrive, because the only callback object is registered there. Payment first
 * fetches a sign and timestamp over HTTP, and only then opens the SDK's recharge window.
 */
package com.quatavan.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brplug.okhttp3.Response;
import com.bstsdk.usrcck.BstSDKManager;
import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;
import com.yw.ParamsManager;
import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.event.YWHttpListener;
import com.quatavan.android.event.YWLifecycleListener;
import com.quatavan.android.utils.YWUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LongMaoChannel extends QuataVanChannel implements YWLifecycleListener {
    /**
     * Keys looked up in ParamsManager: the channel flag, the signature endpoint and the app id
     * sent with signature requests.
     */
    static final String FLAG = "flag";
    static final String GET_SIGN_URL = "GET_SIGN_URL";
    static final String APPID = "APPID";
    static final String TAG = "SDK 接口日志";

    /**
     * Set before the SDK reports its init result and never cleared, so a second onInit does
     * nothing, even after a failed init.
     */
    private boolean inited;
    private Activity activity;
    private QuataVanRole brsdkRole;
    /**
     * Stays null until sdk_login_success runs, so a payment started before login sends a null uid
     * to the signature endpoint.
     */
    private String uid;
    private String userToken;
    /**
     * Holds the last order passed to onPayment. A second onPayment before the first finishes
     * changes which order the recharge callbacks report.
     */
    private QuataVanPay brsdkPay;


    /**
     * Initialises ParamsManager only if needed. setSdkCode repeats the same check, so the config
     * is loaded whichever of the two runs first.
     */
    public LongMaoChannel() {
        Log.e(TAG, "LongMaoChannel");
        if (!ParamsManager.getInstance().isInit())
            ParamsManager.getInstance().init(getContext());
    }


    /**
     * Both arguments are ignored. The configured flag becomes the SDK code and the token is the
     * flag plus "_sdk", so a flag of "abc" gives "abc" and "abc_sdk".
     */
    @Override
    public void setSdkCode(String sdkCode, String token) {
        if (!ParamsManager.getInstance().isInit()) {
            Log.e(TAG, "setSdkCode init");
            ParamsManager.getInstance().init(getContext());
        }
        String flag = ParamsManager.getInstance().getStringParam(FLAG);
        Log.e(TAG, "flag:" + flag);
        super.setSdkCode(flag, flag + "_sdk");
    }

    /**
     * Shows no protocol step and reports acceptance right away.
     */
    @Override
    public void onProtocol() {
        Log.e(TAG, "onProtocol");
        onProtocolEnd(true);
    }

    /**
     * sdkState is not read. The anonymous GCallback below is the only path by which SDK results
     * reach this channel.
     */
    @Override
    public void onInit(QuataVanState sdkState) {
        if (inited)
            return;
        inited = true;
        activity = getActivity();
        Log.e(TAG, "onInit activity:" + activity);
        BstSDKManager.getInstance().init(activity, new GCallback() {


            @Override
            public void sdk_init_success() {
                Log.i(TAG, "初始化成功");
                onInitSuccess();
            }

            @Override
            public void sdk_init_fail() {
                Log.i(TAG, "初始化失败");
                onInitFailure("初始化失败");
            }

            @Override
            public void sdk_login_fail(int code, String str) {
                Log.i(TAG, "登录失败 code：" + code + " reason:" + str);
                onLoginFailure(str);
            }

            @Override
            public void sdk_login_success(String str) {
                Log.i(TAG, "登录成功");
                // The string the SDK passes on login success is kept as the uid and forwarded
                // unchanged as the login result.
                uid = str;
                onLoginSuccess(uid);
            }

            //支付成功,请以服务端的通知为准
            @Override
            public void sdk_recharge_success(String str) {
                Log.i(TAG, "支付成功,请以服务端通知为准");
                // The SDK's string is ignored. Success is reported for whatever order onPayment
                // stored last.
                onPaymentSuccess(brsdkPay);
            }


            @Override
            public void exit_app() {
            }

            @Override
            public void sdk_logout() {
                Log.i(TAG, "退出");
                onLogoutSuccess();
            }

            @Override
            public void sdk_recharge_fail(int code, String str) {
                Log.i(TAG, "支付失败 code：" + code + " reason：" + str);
                onPaymentFailure(brsdkPay);
            }

            // Closing the recharge window is reported the same way as a failed recharge.
            @Override
            public void close_sdk_rechargewindow() {
                Log.i(TAG, "支付取消");
                onPaymentFailure(brsdkPay);
            }

            @Override
            public void relogin() {
            }

            @Override
            public void hide_sdk_loginwindow() {

            }

            @Override
            public void show_float_view(String s) {

            }

            @Override
            public void show_sdk_webview() {

            }

            @Override
            public void show_sdk_webview_width(int i) {

            }

            @Override
            public void js_create_order_success_callback(String s) {

            }
        });
    }

    /**
     * isAutoLogin is only logged, so the SDK login UI is shown each time. The result comes back
     * through sdk_login_success or sdk_login_fail.
     */
    @Override
    public void onLogin(boolean isAutoLogin) {
        Log.e(TAG, "onLogin:" + isAutoLogin);
        BstSDKManager.getInstance().SdkShowLogin();

    }

    /**
     * Replaces a null or empty value with a fixed placeholder, so required SDK fields are never
     * blank.
     */
    private String fmtNull(String str) {
        return TextUtils.isEmpty(str) ? "无" : str;
    }

    /**
     * Same as above, but the caller picks the fallback. The numeric fields below use "1" or "0".
     */
    private String fmtNull(String str, String def) {
        return TextUtils.isEmpty(str) ? def : str;
    }

    @Override
    public void onUpRole(QuataVanState state, QuataVanRole info) {
        Log.e(TAG, "onUpRole:" + info.toString());
        brsdkRole = info;
        // Identity fields get the placeholder, while level, power, balance and VIP get numeric
        // defaults. For example, an empty level becomes "1".
        String zoneid = fmtNull(brsdkRole.getServerId());
        String zonename = fmtNull(brsdkRole.getServerName());
        String rolename = fmtNull(brsdkRole.getRoleName());
        String roleid = fmtNull(brsdkRole.getRoleId());
        String levelno = fmtNull(brsdkRole.getRoleLevel(), "1");
        String combat = fmtNull(brsdkRole.getRolePower(), "0");
        String balance = fmtNull(brsdkRole.getBalance(), "0");
        String role_vip = fmtNull(brsdkRole.getVipLevel(), "0");
        String guild = fmtNull(brsdkRole.getPartyName(), "");
        String ctime = fmtNull(brsdkRole.getCreateTime(), System.currentTimeMillis() / 1000 + "");
        String roleevent = fmtNull(brsdkRole.getRoleEvent().value() + "");

        GameRoleData gameRoleData = new GameRoleData();
        gameRoleData.setServerId(zoneid);
        gameRoleData.setServerName(zonename);
        gameRoleData.setRoleId(roleid);
        gameRoleData.setRoleName(rolename);
        gameRoleData.setRoleLevel(levelno);
        gameRoleData.setRoleBalance(balance);
        gameRoleData.setPartyRoleId("");
        gameRoleData.setRolePower(combat);
        gameRoleData.setVipLevel(role_vip);
        //可选参数
        gameRoleData.setRoleGender("");
        gameRoleData.setPartyName(guild);

        gameRoleData.setProfessionId("");
        gameRoleData.setProfession("");
        gameRoleData.setFriendList("[]");

        // Chooses the event name sent to the SDK. An online event counts only when a role id is
        // present. Any other case returns without uploading and without calling onUpRoleSuccess,
        // including an online event with an empty id.
        if (brsdkRole.getRoleEvent() == QuataVanRole.Event.online && !TextUtils.isEmpty(brsdkRole.getRoleId())) {
            gameRoleData.setEventName("登录");
        } else if (brsdkRole.getRoleEvent() == QuataVanRole.Event.create) {
            gameRoleData.setEventName("注册");
        } else if (brsdkRole.getRoleEvent() == QuataVanRole.Event.levelUp) {
            gameRoleData.setEventName("升级");
        } else if (brsdkRole.getRoleEvent() == QuataVanRole.Event.offline) {
            gameRoleData.setEventName("退出");
        } else return;

        // The encoding exception is rethrown unchecked, so onUpRoleSuccess is skipped and the
        // exception reaches the caller.
        try {
            //提交给sdk
            BstSDKManager.getInstance().SdkUploadGameRoleInfo(gameRoleData);
            onUpRoleSuccess(info);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPayment(QuataVanPay info) {
        Log.e(TAG, "onPayment:" + info.getOrderNum());
        brsdkPay = info;
        String price = info.getProductPrice();
        // The price string is taken in hundredths and must parse as a float. For example, "600"
        // gives an amount of 6.0, while the raw "600" is what the signature request sends. A price
        // that does not parse throws before any request is made.
        float amount = Float.parseFloat(price) / 100;
        String cpOrderId = brsdkPay.getOrderNum();
        if (TextUtils.isEmpty(cpOrderId))
            cpOrderId = brsdkPay.getExtInfo();//自定义的商户订单号在这

        // If the product id is empty, the price string is used instead. An empty id with price
        // "600" sends goods id "600".
        String goodId = fmtNull(brsdkPay.getProductId(), price);//商品id
        String goodName = brsdkPay.getProductName();//商品名
        String goodDesc = brsdkPay.getProductDesc();//商品描述


        String zoneid = fmtNull(brsdkPay.getServerId());
        String zonename = fmtNull(brsdkPay.getServerName());
        String rolename = fmtNull(brsdkPay.getRoleName());
        String roleid = fmtNull(brsdkPay.getRoleId());
        String levelno = fmtNull(brsdkPay.getRoleLevel(), "1");
        String combat = fmtNull(brsdkPay.getRolePower(), "0");
        String balance = fmtNull(brsdkPay.getBalance(), "0");
        String role_vip = fmtNull(brsdkPay.getVipLevel(), "0");
        String guild = fmtNull(brsdkPay.getPartyName(), "");


        // The literal text "null" is treated as missing too, and in both cases the product name is
        // used as the description.
        if (TextUtils.isEmpty(goodDesc) || goodDesc.equals("null")) {
            goodDesc = goodName;
        }

        // The role data comes from the order's own role fields, not from the role stored by
        // onUpRole, and the event name is always the recharge one.
        GameRoleData gameRoleData = new GameRoleData();
        gameRoleData.setServerId(zoneid);
        gameRoleData.setServerName(zonename);
        gameRoleData.setRoleId(roleid);
        gameRoleData.setRoleName(rolename);
        gameRoleData.setRoleLevel(levelno);
        gameRoleData.setRoleBalance(balance);
        gameRoleData.setPartyRoleId("");
        gameRoleData.setRolePower(combat);
        gameRoleData.setVipLevel(role_vip);
        //可选参数
        gameRoleData.setRoleGender("");
        gameRoleData.setPartyName(guild);

        gameRoleData.setProfessionId("");
        gameRoleData.setProfession("");
        gameRoleData.setFriendList("[]");


        gameRoleData.setEventName("充值");


        // The count is always one, and the merchant order id also goes into the extras.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cpOrderId);
        orderInfo.setAmount(amount);
        orderInfo.setCount(1);
        orderInfo.setGoodsID(goodId);
        orderInfo.setGoodsName(goodName);
        orderInfo.setGoodsDesc(goodDesc);
        orderInfo.setExtrasParams(cpOrderId);
        String appid = ParamsManager.getInstance().getStringParam(APPID);

        // The signature request carries the raw price string, not the divided amount, together
        // with the order id the OrderInfo holds.
        Map<String, Object> param = new HashMap<>();
        param.put("amount", price);
        param.put("app_id", appid);
        param.put("cporder", orderInfo.getCpOrderID());
        param.put("uid", uid);
        String getSignUrl = ParamsManager.getInstance().getStringParam(GET_SIGN_URL);
        // The recharge window opens only after this request returns a sign and a timestamp. Every
        // other outcome ends in onPaymentFailure for this order.
        YWUtils.httpGet(getSignUrl, param, new YWHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                super.onSuccess(response);
                //校验返回
                try {
                    // The response body is read once here, so it must not be read again after this
                    // point.
                    String contentStr = response.body().string();
                    Log.e(TAG, "onLogin getSign str : " + contentStr);
                    JSONObject jsonObject = new JSONObject(contentStr);
                    // optString turns a numeric 200 into "200", so either form passes. A missing
                    // code gives an empty string and the order fails. A missing sign or timestamp
                    // throws, which the catch below handles.
                    if (jsonObject.optString("code").equals("200")) {
                        String sign = jsonObject.getString("sign");
                        String timestamp = jsonObject.getString("timestamp");
                        BstSDKManager.getInstance().SdkShowRecharge(gameRoleData, orderInfo, timestamp, sign);
                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onLogin getSign error", e);
                }
                // Reached when the code is not "200" or when parsing threw. The original info is
                // reported, which is the same object that was stored in brsdkPay.
                onPaymentFailure(info);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                Log.e(TAG, "onLogin getSign error", e);
                onPaymentFailure(info);
            }
        });
    }

    /**
     * Only asks the SDK to log out. onLogoutSuccess follows from the sdk_logout callback, not from
     * here.
     */
    @Override
    public void onLogout(QuataVanState state) {
        Log.e(TAG, "onLogout:" + state.toString());
        BstSDKManager.getInstance().SdkLogout();
    }

    /**
     * Hands exit to the SDK's back-press handling. The exit_app callback is empty, so no exit
     * result is reported from this class.
     */
    @Override
    public void onExit() {
        Log.e(TAG, "onExit");
        BstSDKManager.getInstance().onBackPressed();

    }

    /**
     * The show flag is only logged. No floating view is toggled.
     */
    @Override
    public void onFloating(boolean show) {
        Log.e(TAG, "onFloating");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Forwards resume to the SDK only for the channel's own activity. Other activities are
     * ignored.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == getActivity() && YWUtils.isNotEmpty(activity))
            BstSDKManager.getInstance().onResume();

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Same filter as resume, so the SDK stops only when the channel's activity stops.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == getActivity() && YWUtils.isNotEmpty(activity))
            BstSDKManager.getInstance().onStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfiguration(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
