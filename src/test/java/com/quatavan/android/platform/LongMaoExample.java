/*
 * Plays the game's whole call sequence once against the stub SDK and the local sign server,
 * printing every stub log line and every result the game would receive. It is meant to be read,
 * not to check anything. Protocol, init, login, two role uploads and a payment run in order. After
 * a wait for the payment's asynchronous answer, logout, an activity stop and resume, and exit
 * follow.
 */
package com.quatavan.android.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import signserver.SignServer;

/** The game's part, played once: mvn test -Dtest=LongMaoExample. Not a test; it asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class LongMaoExample {
    @Test
    public void play() throws Exception {
        // Sends Robolectric's log output, including the stub's lines, to standard output.
        ShadowLog.stream = System.out;
        HttpServer signServer = SignServer.start(0);
        var game = Robolectric.buildActivity(Activity.class).setup();
        // init runs before the channel is constructed, as QuataVanChannel requires.
        QuataVanChannel.init(game.get(), (name, value) -> System.out.println("GAME <- " + name + ": " + value));
        QuataVanState state = new QuataVanState("game");
        LongMaoChannel channel = new LongMaoChannel();
        channel.setSdkCode("game-code", "game-token");
        channel.onProtocol();
        channel.onInit(state);
        channel.onLogin(true);
        // Keys and most values are unquoted, which org.json's parser accepts; the numeric values
        // such as 10086 and 12 come back from optString as text.
        channel.onUpRole(state, new QuataVanRole(new JSONObject("{roleEvent:create,serverId:s1,roleName:Newbie}")));
        String hero = "serverId:s2,roleId:10086,roleName:Hero,roleLevel:12,vipLevel:3";
        channel.onUpRole(state, new QuataVanRole(new JSONObject("{roleEvent:online," + hero + "}")));
        channel.onPayment(new QuataVanPay(new JSONObject("{orderNum:CP20261217001,productId:gem60,productPrice:600,"
                + "productName:'60 gems',productDesc:null," + hero + "}")));
        // Allows about two seconds for the sign request, running posted main-thread callbacks so
        // the payment result prints before logout.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        channel.onLogout(state);
        // Cycles the activity so that the channel forwards the stop and resume to the stub.
        game.pause().stop().start().resume();
        channel.onExit();
        signServer.stop(0);
    }
}
