/*
 * Plays the example game step by step through Harness and prints each outcome with say. A step
 * that answers asynchronously is followed by waitFor on the first sign of its effect: the result
 * text, a CSMasterSDK log line or a request in StandInServer.requests.
 */
package com.soldetix.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.soldetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric with the stand-ins (application, splash, then the example
 * game) and plays the game's taps, printing what each one shows. Not a test: run it with
 * {@code mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void play() throws Exception {
        // startGame has already run setup on the activity, so its views exist for the lookups
        // below.
        GameActivity game = Harness.startGame().get();
        // With text null, find returns the first TextView met depth-first; in GameActivity that is
        // the result field, added before the buttons (Button also extends TextView).
        TextView result = Harness.find(game.findViewById(android.R.id.content), TextView.class, null);
        say("the splash opened " + game.getClass().getName());

        Harness.tap(game, "登录");
        Harness.answerLogin("player1");
        // The logout listener and other buttons write to the same field, so the wait ends only on
        // text carrying the 登录 prefix that the login callback writes.
        say(Harness.waitFor(() -> result.getText().toString().startsWith("登录") ? result.getText() : null));

        Harness.tap(game, "支付");
        // The 支付 button passes no callback, so the run waits for the first doPayBySDK log line
        // instead.
        say(Harness.waitFor(() -> ShadowLog.getLogsForTag("CSMasterSDK").stream()
                .filter(log -> log.msg.startsWith("doPayBySDK")).map(log -> log.msg).findFirst().orElse(null)));

        Harness.tap(game, "上报");
        say(Harness.waitFor(() -> StandInServer.requests.stream().filter(r -> r.startsWith("/gamelog")).findFirst().orElse(null)));

        Harness.tap(game, "防沉迷");
        // There is no wait here, so this prints whatever the field holds once the tap's queued
        // main-looper work has run.
        say(result.getText());
        Harness.tap(game, "注销");
        say(result.getText());

        Harness.tap(game, "退出");
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        say("exit dialog: " + exit.isShowing() + ", tapping 返回");
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        say("game still running: " + !game.isFinishing());
    }

    private static void say(CharSequence line) {
        System.out.println("[game] " + line);
    }
}
