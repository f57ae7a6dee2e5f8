/*
 * Drives purchases and role reports the way the game calls them, after a login in setup. The login
 * is answered with the name "pay&er", and the request log and SDK log are then cleared, so each
 * test sees only its own traffic. Orders are checked at both ends: the channel's doPayBySDK call,
 * logged in CSMasterSDK.toString form, and the requests StandInServer recorded.
 */
package com.soldetix.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.soldetix.example.GameActivity;
import com.soldetix.example.Harness;
import com.soldetix.init.bean.InfoBean;
import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;
import com.soldetix.init.bean.UserInfoBean;
import com.soldetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** Purchase and role report after a login, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private GameActivity game;
    /**
     * Filled by the login callback; setup polls it until it is non-null, and the report test reads
     * the uid from it.
     */
    private final AtomicReference<UserInfoBean> user = new AtomicReference<>();

    @Before
    public void startAndLogin() throws Exception {
        game = Harness.startGame().get();
        GdInit.gameLogin(game, user::set);
        // The ampersand forces escaping: the order request must carry it as %26, while the channel
        // receives it raw.
        Harness.answerLogin("pay&er");
        Harness.waitFor(user::get);
        // Cleared after login, so index 0 is the first request the test itself sends.
        StandInServer.requests.clear();
        ShadowLog.clear();
    }

    private static PurchaseBean purchase() {
        PurchaseBean bean = new PurchaseBean();
        bean.setAmount(6);
        bean.setGoodsName("60元宝");
        bean.setPlayerName("勇者");
        bean.setServerId("s1");
        bean.setServerName("一区");
        return bean;
    }

    /**
     * Keeps the SDK log lines for one method, e.g. "doPayBySDK CSMasterCpPayInfo{amount=6, ...}".
     */
    private static List<String> sdkLog(String method) {
        return ShadowLog.getLogsForTag("CSMasterSDK").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(method)).collect(Collectors.toList());
    }

    private static String md5(String text) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads leading zeros, so a digest starting
        // with a zero byte still gives 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
    }

    @Test
    public void orderGoesToTheChannelWithTheServersCallback() {
        GdInit.gamePurchase(game, purchase());
        // waitFor polls until the supplier returns non-null and hands back that value: here, the
        // first doPayBySDK line.
        String pay = Harness.waitFor(() -> sdkLog("doPayBySDK").stream().findFirst().orElse(null));
        // The comma after amount=6 rules out a longer number such as 60; extraData must start with
        // the game id 1001 and a dash.
        assertTrue(pay, pay.contains("amount=6,") && pay.contains("productName=60元宝") && pay.contains("zoneId=s1")
                && pay.contains("extraData=1001-") && pay.contains("userName=pay&er"));
        assertTrue(StandInServer.requests.get(0), StandInServer.requests.get(0).contains("&uname=pay%26er&"));
    }

    @Test
    public void code2OpensTheH5PayPage() {
        StandInServer.h5Pay = true;
        try {
            GdInit.gamePurchase(game, purchase());
            // While checkFragmentsFromTag returns true the lambda yields null and waitFor keeps
            // polling; once the fragment exists, its WebView is searched for.
            WebView web = Harness.waitFor(() -> GdInit.checkFragmentsFromTag("dysdk_webview_fragment") ? null
                    : Harness.find(GdInit.fragmentManager.findFragmentByTag("dysdk_webview_fragment").getView(), WebView.class, null));
            String url = shadowOf(web).getLastLoadedUrl();
            // The expected prefix carries the raw amount, goods name, player name and an order id
            // beginning with the game id 1001.
            assertTrue(url, url.startsWith("https://pay-host.example/h5pay.php?amount=6&name=60元宝&user=勇者&order_id=1001-"));
        } finally {
            StandInServer.h5Pay = false;
        }
    }

    @Test
    public void failedOrderAsksToRetryAndAllowsTheNext() {
        // A host under .invalid never resolves, so the order request fails; after the retry toast,
        // restoring the URL must let a second order reach the channel.
        InfoBean.setSdkUrl("https://sdk.invalid/");
        GdInit.gamePurchase(game, purchase());
        assertEquals("请重试", Harness.waitFor(ShadowToast::getTextOfLatestToast));
        InfoBean.setSdkUrl("https://sdk.example/");
        GdInit.gamePurchase(game, purchase());
        Harness.waitFor(() -> !sdkLog("doPayBySDK").isEmpty());
    }

    @Test
    public void noSecondOrderWhileOneIsPending() {
        GdInit.gamePurchase(game, purchase());
        // The second call comes before the first order's answer, so it finds one pending and must
        // send no second /order request.
        GdInit.gamePurchase(game, purchase());
        Harness.waitFor(() -> !sdkLog("doPayBySDK").isEmpty());
        assertEquals(1, StandInServer.requests.stream().filter(r -> r.startsWith("/order")).count());
    }

    @Test
    public void reportPostsSignedGamelogAndSubmitsTypes1To5() throws Exception {
        // Types 1 to 6 each post a gamelog; only 1 to 5 are expected as submitUserInfo calls.
        for (int type = 1; type <= 6; type++) {
            ReportingLogBean bean = new ReportingLogBean();
            bean.setType(type);
            bean.setPlayerName("勇者");
            GdInit.gameLog(game, bean);
        }
        Harness.waitFor(() -> StandInServer.requests.stream().filter(r -> r.startsWith("/gamelog")).count() == 6);
        // Read as the type 6 post; the &type=6& check below confirms which post it is.
        String last = StandInServer.requests.get(5);
        // The sign is md5 of type, dash, time and salt: for type 6 and time 1700000000,
        // md5("6-1700000000YOUR_SIGN_SALT").
        String time = last.replaceAll(".*&time=(\\d+).*", "$1");
        assertTrue(last, last.contains("&type=6&") && last.contains("&uid=" + user.get().getUid() + "&sign=" + md5("6-" + time + "YOUR_SIGN_SALT") + "&"));
        // Field 1 after the split is the action name that CSMasterSDK.log puts right after the
        // method name.
        List<String> submitted = sdkLog("submitUserInfo").stream().map(msg -> msg.split(" ")[1]).collect(Collectors.toList());
        // Types 1 to 5 map in order to LOGIN, ENTER_SERVER, CREATE_ROLE, LEVEL_UP and ROLE_LOGOUT.
        assertEquals(List.of("LOGIN", "ENTER_SERVER", "CREATE_ROLE", "LEVEL_UP", "ROLE_LOGOUT"), submitted);
        // The six answers are still on their way: let them arrive before the next test resets the looper.
        Harness.settle();
    }
}
