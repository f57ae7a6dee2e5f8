/*
 * Robolectric tests of the data gathered at start-up and of the HTTP helper. They check the OAID
 * set on GdInit and, through the "dysdk" log, the order in which ImeiOaidProviderHelper tries
 * versions. They also check the device data initData puts into InfoBean, the android id it caches
 * in shared preferences, the density conversions and the cookie kept across restarts. The last
 * cases cover the codes HttpHelper hands each listener on the main thread: 0 for success, 1 for a
 * missing path, 2 for an unreachable or silent server.
 */
package com.soldetix.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.soldetix.example.Harness;
import com.soldetix.init.bean.InfoBean;
import com.soldetix.init.oaid.ImeiOaidProviderHelper;
import com.soldetix.init.utils.HttpHelper;
import com.soldetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Start-up data: OAID, device data and the HTTP helper. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void oaidComesFromTheConfiguredVersion() {
        // Lowercase hex in the 8-4-4-4-12 UUID layout.
        assertTrue(GdInit.oaid, GdInit.oaid.matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
    }

    @Test
    public void unusableVersionFallsBackInTheHelpersOrder() {
        GdInit.oaid = "";
        // Clearing the OAID and naming an older version forces the helper to fall back.
        GdInit.oaidVer = "1_0_10";
        ShadowLog.clear();
        ImeiOaidProviderHelper.getOaid(app);
        // Keeps only the init and availability lines and reduces each to the version captured
        // after "Impl"; a line naming ImeiOaidProviderHelperImpl1_0_13, for example, becomes
        // "1_0_13".
        List<String> tried = ShadowLog.getLogsForTag("dysdk").stream().map(log -> log.msg)
                .filter(msg -> msg.contains("库初始化") || msg.contains("当前版本"))
                .map(msg -> msg.replaceAll(".*Impl(1_0_\\d+).*", "$1")).collect(Collectors.toList());
        // 1_0_10 appears twice because it logs two matching lines before the helper moves on.
        assertEquals(List.of("1_0_10", "1_0_10", "1_0_13", "1_0_23"), tried);
        // 1_0_23 loads, but its two-argument listener gets nothing from this 1_0_25 service.
        assertEquals("", GdInit.oaid);
    }

    @Test
    public void initDataFillsAndCachesTheDeviceData() {
        // GdInit reads the id through Settings.System, which Android answers from Settings.Secure.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        GdInit.initData(app);
        InfoBean info = GdInit.infoBean;
        assertEquals("a1b2c3", info.getAndroidId());
        assertEquals(2, info.getOri());
        // The agent string is checked field by field. The network and resolution may vary; the SDK
        // version, app name, app version and orientation may not.
        assertTrue(info.getAgent(), info.getAgent().matches("sdkVersion/1\\.0\\.3 appName/Gd Game appVersionCode/1 appVersionName/1\\.0\\.3 "
                + "\\(android/.*; network/\\S+; ori/2; resolution/\\d+\\*\\d+\\)"));
        // The post data has a fixed parameter order and ends with the same oaid that GdInit holds.
        assertTrue(info.getPostData(), info.getPostData().matches("device_id=&phone_type=-?\\d&mac_addr=.*&android_id=a1b2c3&device_type=1&sdk_type=1"
                + "&game_id=1001&top_game_id=100&channel_id=9377&channel_name=p9377&oaid=" + GdInit.oaid));

        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "changed");
        GdInit.initData(app);
        // The first android id is kept: initData takes the value cached in GD_LOGINFO, not the
        // changed setting.
        assertEquals("a1b2c3", GdInit.infoBean.getAndroidId());
        assertEquals("a1b2c3", app.getSharedPreferences("GD_LOGINFO", 0).getString("my_android_id_data", ""));
    }

    @Test
    @Config(qualifiers = "land-xhdpi")
    public void frameStyleAndDensityConversions() {
        // false at the default targetSdkVersion, true once it is set to 23.
        assertFalse(GdInit.checkFrameStyle(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.targetSdkVersion = 23;
        assertTrue(GdInit.checkFrameStyle(app));
        GdInit.initData(app);
        // xhdpi has a density of 2, so 10 dp and 10 sp both come to 20 px at the default font
        // scale.
        assertEquals(20, GdInit.dip2px(10));
        assertEquals(20, GdInit.sp2px(10));
    }

    @Test
    public void cookieIsSentBackAfterARestart() throws Exception {
        Harness.startGame();
        // Only the name=value part before the first ";" is compared.
        String cookie = GdInit.infoBean.getCookieStr().split(";")[0];
        StandInServer.requests.clear();
        Harness.startGame();
        assertTrue(StandInServer.requests.get(0), StandInServer.requests.get(0).endsWith("| " + cookie));
    }

    @Test
    public void errorsGiveCodes1And2OnTheMainThread() throws Exception {
        StandInServer.start();
        GdInit.initData(app);
        List<String> results = new CopyOnWriteArrayList<>();
        InfoBean.setSdkUrl("https://sdk.example/missing/");
        // The listener records the code and whether it ran on the main looper.
        HttpHelper.getInstance().post("init", "", bean -> results.add(bean.getCode() + " " + (Looper.myLooper() == Looper.getMainLooper())));
        Harness.waitFor(() -> results.size() == 1);
        // A domain under .invalid never resolves, so this post fails with code 2 rather than the 1
        // a missing path gives.
        InfoBean.setSdkUrl("https://sdk.invalid/");
        HttpHelper.getInstance().post("init", "", bean -> results.add(bean.getCode() + " " + (Looper.myLooper() == Looper.getMainLooper())));
        Harness.waitFor(() -> results.size() == 2);
        assertEquals(List.of("1 true", "2 true"), results);
    }

    @Test
    public void eachPostAnswersItsOwnListener() throws Exception {
        StandInServer.start();
        GdInit.initData(app);
        List<String> results = new CopyOnWriteArrayList<>();
        HttpHelper.getInstance().post("init", "", bean -> results.add("init " + bean.getCode()));
        HttpHelper.getInstance().post("missing", "", bean -> results.add("missing " + bean.getCode()));
        Harness.waitFor(() -> results.size() == 2);
        // Each listener gets its own request's code, not the other's.
        assertEquals(List.of("init 0", "missing 1"), results);
    }

    @Test
    public void silentServerGivesCode2() throws Exception {
        GdInit.initData(app);
        List<Integer> results = new CopyOnWriteArrayList<>();
        // The socket's backlog takes the connection, but nothing ever answers it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            InfoBean.setSdkUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort() + "/");
            HttpHelper.getInstance().post("init", "", bean -> results.add(bean.getCode()));
            Harness.waitFor(() -> results.size() == 1);
        }
        assertEquals(List.of(2), results);
    }
}
