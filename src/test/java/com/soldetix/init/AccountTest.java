/*
 * Robolectric tests that call GdInit's account entry points as a game would, after the game has
 * been started through Harness. The login helper registers a listener that stores the
 * UserInfoBean, answers the login dialog with a name and waits for the bean, so each test sees
 * what the listener received. The cases cover the three login statuses, names with form-data
 * characters, a retry on an empty account, the logout listeners and the anti-addiction status.
 */
package com.soldetix.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.soldetix.example.GameActivity;
import com.soldetix.example.Harness;
import com.soldetix.init.bean.InfoBean;
import com.soldetix.init.bean.UserInfoBean;
import com.soldetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Login, logout, account switch and anti-addiction, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private GameActivity game;
    private final AtomicReference<UserInfoBean> user = new AtomicReference<>();

    @Before
    public void start() throws Exception {
        game = Harness.startGame().get();
    }

    private UserInfoBean login(String name) {
        GdInit.gameLogin(game, user::set);
        Harness.answerLogin(name);
        return Harness.waitFor(user::get);
    }

    @Test
    public void loginGivesTheServersUser() {
        UserInfoBean bean = login("alice");
        assertEquals(0, bean.getStatus());
        assertEquals("alice", bean.getUname());
        assertTrue(bean.getUid() >= 100000);
        assertEquals(32, bean.getToken().length());
    }

    @Test
    public void loginDataWithPlusAmpersandAndEqualsReachesTheServerWhole() {
        // '+', '&' and '=' have meaning inside form data; the name must still come back unchanged.
        UserInfoBean bean = login("a+b&c=d");
        assertEquals(0, bean.getStatus());
        assertEquals("a+b&c=d", bean.getUname());
    }

    @Test
    public void refusedLoginGivesStatus1() {
        StandInServer.refuseLogin = true;
        try {
            assertEquals(1, login("bob").getStatus());
        } finally {
            StandInServer.refuseLogin = false;
        }
    }

    @Test
    public void unreachableServerGivesStatus2() {
        // The .invalid top-level domain never resolves, so the login request fails at the network
        // level.
        InfoBean.setSdkUrl("https://sdk.invalid/");
        assertEquals(2, login("carol").getStatus());
    }

    @Test
    public void emptyAccountStartsTheLoginAgain() {
        GdInit.gameLogin(game, user::set);
        Dialog first = ShadowDialog.getLatestDialog();
        Harness.answerLogin("");
        // An empty account opens a fresh login dialog instead of reporting to the listener.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        Harness.answerLogin("dave");
        assertEquals("dave", Harness.waitFor(user::get).getUname());
    }

    @Test
    public void logoutReachesTheGamesListener() {
        AtomicInteger calls = new AtomicInteger();
        GdInit.gameLogout(game, calls::incrementAndGet);
        // The listener is called once before gameLogout returns.
        assertEquals(1, calls.get());
    }

    @Test
    public void floatViewSwitchReachesTheAppLogoutListener() {
        login("erin");
        AtomicInteger calls = new AtomicInteger();
        GdInit.setAppLogoutListener(game, calls::incrementAndGet);
        // The account-switch entry in the float view reaches the listener set with
        // setAppLogoutListener.
        Harness.tap(game, "切换账号");
        assertEquals(1, calls.get());
    }

    @Test
    public void fcmHandsTheChannelsStatusToTheGame() {
        AtomicReference<Integer> status = new AtomicReference<>();
        GdInit.gameShowFcm(game, status::set);
        assertEquals(Integer.valueOf(0), status.get());
    }
}
