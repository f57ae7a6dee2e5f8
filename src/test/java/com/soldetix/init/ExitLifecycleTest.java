/*
 * Tests the back-key exit dialog, the channel's own quit UI, and that each Activity lifecycle
 * callback reaches the CSMasterSDK stub with its arguments. Harness.startGame opens the game, and
 * start then clears the log. Each test then reads the SDK calls back from ShadowLog under the tag
 * "CSMasterSDK", so it sees only the calls its own steps caused.
 */
package com.soldetix.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.lib.csmaster.sdk.CSMasterSDK;
import com.soldetix.example.GameActivity;
import com.soldetix.example.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Exit and the lifecycle forwarded to the channel. */
@RunWith(RobolectricTestRunner.class)
public class ExitLifecycleTest {
    /**
     * Kept so the lifecycle test can drive this same activity through pause, stop, restart and
     * destroy.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void start() throws Exception {
        controller = Harness.startGame();
        game = controller.get();
        // Drops whatever startup logged, so the empty-list check in the back-key test counts only
        // calls made after the key press.
        ShadowLog.clear();
    }

    /**
     * Messages come in logging order, each one the SDK method name followed by its space-separated
     * arguments, as CSMasterSDK.log builds them.
     */
    private static List<String> sdkCalls() {
        return ShadowLog.getLogsForTag("CSMasterSDK").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * which is a DialogInterface.BUTTON_* constant; idling the main looper runs the click handler
     * and anything it posts before the caller asserts.
     */
    private static void tapButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyAsksFirstAndReturnLeavesAllRunning() {
        // True means the key was consumed: the dialog is shown instead of the activity being
        // finished at once.
        assertTrue(GdChannel.onKeyDown(game, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(exit).getTitle().toString());
        // The negative button means stay: the dialog must close, the activity must not finish, and
        // no SDK method may run, not even quit.
        tapButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
        assertEquals(List.of(), sdkCalls());
    }

    @Test
    public void channelQuitUiIsUsedWhenItHasOne() {
        // The flag lives on the SDK singleton, so the finally block resets it even when an
        // assertion fails; otherwise later tests would see true.
        CSMasterSDK.getInstance().setPlatformQuitUI(true);
        try {
            GdInit.showExitGameDialog(game);
            // The title shows that the stub's quit dialog opened, not the game's own confirmation.
            assertEquals("退出游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            tapButton(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(List.of("quit"), sdkCalls());
        } finally {
            CSMasterSDK.getInstance().setPlatformQuitUI(false);
        }
    }

    @Test
    public void lifecycleReachesTheChannelWithItsArguments() {
        // Each controller step invokes the matching Activity callback, so each one should produce
        // one forwarded SDK call.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("gd.test"))
                .saveInstanceState(new Bundle()).windowFocusChanged(false);
        game.onConfigurationChanged(new Configuration());
        // Distinct values (5, 7, -1) make it visible in the log that the arguments were passed
        // through unchanged.
        game.onRequestPermissionsResult(5, new String[]{"p"}, new int[]{0});
        GdChannel.onActivityResult(game, 7, -1, null);
        controller.destroy();
        List<String> calls = sdkCalls();
        // Entries are prefixes because the Intent, Bundle and Configuration texts carry more
        // detail; only presence is checked, not order.
        for (String expected : List.of("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=gd.test", "onSaveInstanceState Bundle", "onWindowFocusChanged false",
                "onConfigurationChanged {", "onRequestPermissionsResult 5 [p] [0]", "onActivityResult 7 -1 null", "onDestroy")) {
            assertTrue(expected + " in " + calls, calls.stream().anyMatch(call -> call.startsWith(expected)));
        }
    }
}
