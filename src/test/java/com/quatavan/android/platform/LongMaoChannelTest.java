/*
 * Robolectric tests of LongMaoChannel against the stub BstSDKManager and a local SignServer. Each
 * test builds a fresh activity, points QuataVanChannel's statics at it with the results map as
 * listener, drives the channel, then checks what reached results and what the stub logged under
 * its tag. Results that arrive asynchronously are posted to the main looper, so awaitResult idles
 * that looper while it waits.
 */
package com.quatavan.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bstsdk.usrcck.BstSDKManager;
import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import signserver.SignServer;

@RunWith(RobolectricTestRunner.class)
public class LongMaoChannelTest {
    private final Map<String, Object> results = new HashMap<>();
    private final QuataVanState state = new QuataVanState("state");
    private ActivityController<Activity> controller;
    private LongMaoChannel channel;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        // results::put makes the map the game's listener, so a later result under the same name
        // overwrites an earlier one.
        QuataVanChannel.init(controller.get(), results::put);
        // Constructed after init, so QuataVanChannel's constructor sees this activity.
        channel = new LongMaoChannel();
    }

    private String sdkLog() {
        // Joins every message the stub logged with newlines; several tests assert the empty
        // string, meaning nothing reached the SDK.
        return ShadowLog.getLogsForTag(BstSDKManager.TAG).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    private void awaitResult(String name) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds in all, running posted main-thread
        // callbacks each round; on timeout the failure message shows the whole map.
        for (int i = 0; i < 100 && !results.containsKey(name); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(name + " in " + results, results.containsKey(name));
    }

    private static QuataVanPay pay(String orderNum) throws Exception {
        // The expected OrderInfo text later traces these values: extInfo ext-7 becomes cpOrderID
        // and extrasParams, price 600 becomes amount 6.0, and the literal text null for the
        // description is expected to give way to the product name.
        return new QuataVanPay(new JSONObject().put("orderNum", orderNum).put("extInfo", "ext-7")
                .put("productPrice", "600").put("productName", "60 gems").put("productDesc", "null"));
    }

    @Test
    public void setSdkCodeTakesTheFlagOfTheParamsFile() {
        channel.setSdkCode("code", "token");
        // The arguments are expected to be ignored in favour of fixed values: longmao and
        // longmao_sdk.
        assertEquals("longmao", channel.getSdkCode());
        assertEquals("longmao_sdk", channel.getToken());
    }

    @Test
    public void protocolIsAccepted() {
        channel.onProtocol();
        assertEquals(true, results.get("onProtocolEnd"));
    }

    @Test
    public void initSucceedsOnceAndFailsWhenTheSdkRefuses() {
        channel.onInit(state);
        assertTrue(results.containsKey("onInitSuccess"));
        results.clear();
        // A second onInit on the same channel is expected to report nothing.
        channel.onInit(state);
        assertTrue(results.isEmpty());
        // With a null activity the stub's init calls sdk_init_fail, which must surface as
        // onInitFailure carrying the channel's message.
        QuataVanChannel.init(null, results::put);
        new LongMaoChannel().onInit(state);
        assertEquals("初始化失败", results.get("onInitFailure"));
    }

    @Test
    public void loginHandsTheUidToTheGame() {
        channel.onInit(state);
        channel.onLogin(false);
        // The stub logs in at once with guest_ plus eight UUID characters, so only the prefix is
        // stable.
        assertTrue(((String) results.get("onLoginSuccess")).startsWith("guest_"));
    }

    @Test
    public void eachRoleEventReachesTheSdkAndOnlineNeedsARoleId() throws Exception {
        channel.onInit(state);
        // An online event without roleId must neither reach the SDK (empty log) nor be reported as
        // a success.
        channel.onUpRole(state, new QuataVanRole(new JSONObject().put("roleEvent", "online")));
        assertEquals("", sdkLog());
        assertFalse(results.containsKey("onUpRoleSuccess"));
        // Pairs each roleEvent name with the eventName the channel is expected to send.
        String[][] events = {{"online", "登录"}, {"create", "注册"}, {"levelUp", "升级"}, {"offline", "退出"}};
        for (String[] event : events) {
            QuataVanRole role = new QuataVanRole(new JSONObject().put("roleEvent", event[0]).put("roleId", "r1"));
            channel.onUpRole(state, role);
            assertSame(role, results.get("onUpRoleSuccess"));
            // GameRoleData prints fields in the order they were set, so this check also fixes the
            // channel's order of setters and its defaults for absent fields. The log grows across
            // iterations, so endsWith checks only the latest upload.
            assertTrue(sdkLog(), sdkLog().contains("roleId=r1, roleName=无, roleLevel=1, roleBalance=0, partyRoleId=, "
                    + "rolePower=0, vipLevel=0") && sdkLog().endsWith("eventName=" + event[1] + "}"));
        }
    }

    @Test
    public void paymentOpensTheRechargeWindowWithTheSignedOrder() throws Exception {
        // Port 0 makes the server use GET_SIGN_URL's own port, which is where the channel sends
        // its request; it is stopped only after the result arrives.
        HttpServer server = SignServer.start(0);
        channel.onInit(state);
        channel.onLogin(false);
        QuataVanPay pay = pay("");
        channel.onPayment(pay);
        // The stub's recharge window always closes unpaid, so even a signed order ends in
        // onPaymentFailure carrying the same pay object.
        awaitResult("onPaymentFailure");
        server.stop(0);
        assertSame(pay, results.get("onPaymentFailure"));
        assertTrue(sdkLog(), sdkLog().contains("eventName=充值} OrderInfo{cpOrderID=ext-7, amount=6.0, count=1, "
                + "goodsID=600, goodsName=60 gems, goodsDesc=60 gems, extrasParams=ext-7} timestamp="));
    }

    @Test
    public void paymentWithoutASignEndsInPaymentFailure() throws Exception {
        channel.onInit(state);
        HttpServer server = SignServer.start(0);
        QuataVanPay first = pay("order-1");
        // There is no login yet, so this order has no uid to be signed with and is expected to
        // fail.
        channel.onPayment(first);
        awaitResult("onPaymentFailure");
        assertSame(first, results.get("onPaymentFailure"));
        server.stop(0);
        // Cleared so that awaitResult waits for the second failure rather than finding the first.
        results.clear();
        channel.onLogin(false);
        // The server is stopped, so the sign request fails; the empty log shows that neither
        // payment reached SdkShowRecharge.
        channel.onPayment(pay("order-2"));
        awaitResult("onPaymentFailure");
        assertEquals("", sdkLog());
    }

    @Test
    public void logoutIsReported() {
        channel.onInit(state);
        channel.onLogout(state);
        assertTrue(results.containsKey("onLogoutSuccess"));
    }

    @Test
    public void exitGoesToTheSdksBackPress() {
        channel.onInit(state);
        channel.onExit();
        // onExit must reach only the stub's onBackPressed, which logs and then calls exit_app.
        assertEquals("onBackPressed", sdkLog());
    }

    @Test
    public void onlyTheChannelsActivityReachesTheSdk() {
        // Lifecycle events of a second activity must not reach the SDK.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals("", sdkLog());
        // setup's first resume ran before the channel existed, so only this stop and resume are
        // expected, mapped to the stub's onStop and onResume; pause and start are not forwarded.
        controller.pause().stop().start().resume();
        assertEquals("onStop\nonResume", sdkLog());
    }
}
