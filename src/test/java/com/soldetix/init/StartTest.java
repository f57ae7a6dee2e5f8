/*
 * Checks the start path: the splash posts one init request with the game, channel and OAID fields,
 * then opens the activity named by GdInit.mainActivity. The first flag is checked across two
 * starts, and a start with every permission refused is also checked. Requests are read from
 * StandInServer's static log, which is cleared before each test.
 */
package com.soldetix.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.soldetix.example.GameActivity;
import com.soldetix.example.Harness;
import com.soldetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The start: GdApplication's settings, the splash's init post and the game it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void clear() {
        // The log is static and shared by all tests; clearing it makes index 0 this test's first
        // request.
        StandInServer.requests.clear();
    }

    private static List<String> initPosts() {
        // The trailing space in the prefix matches the init path exactly, not other paths that
        // merely begin with /init.
        return StandInServer.requests.stream().filter(r -> r.startsWith("/init ")).collect(Collectors.toList());
    }

    @Test
    public void splashPostsInitAndOpensTheGame() throws Exception {
        GameActivity game = Harness.startGame().get();
        assertEquals(GdInit.mainActivity, game.getClass().getName());
        String init = initPosts().get(0);
        // The OAID sent is the one GdInit holds, and first=1 marks this first start.
        assertTrue(init, init.contains("&game_id=1001&top_game_id=100&channel_id=9377&channel_name=p9377&oaid=" + GdInit.oaid + "&first=1"));
    }

    @Test
    public void firstIsSentUntilTheServerAnswered() throws Exception {
        Harness.startGame();
        Harness.startGame();
        List<String> posts = initPosts();
        // Each start posts init once; the second start must no longer mark itself first.
        assertEquals(2, posts.size());
        assertTrue(posts.get(0).contains("first=1"));
        assertTrue(posts.get(1), !posts.get(1).contains("first=1"));
    }

    @Test
    public void refusedPermissionsStillLetTheSplashGoOn() throws Exception {
        // Every requested permission is answered as denied, yet init is still posted exactly once
        // and the game opens.
        GameActivity game = Harness.startGame(PackageManager.PERMISSION_DENIED).get();
        assertEquals(1, initPosts().size());
        assertEquals(GdInit.mainActivity, game.getClass().getName());
    }
}
