package com.soldetix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldetix.init.GdSplashActivity;
import com.soldetix.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

/**
 * Runs the app under Robolectric as Android would (the example run and the tests share it):
 * the launcher's splash, the answer to its permission request, the main looper and the clock.
 */
public final class Harness {

    private Harness() {
    }

    /** Starts the stand-in servers and the launcher activity, grants what it asks, and returns the game it opens. */
    public static ActivityController<GameActivity> startGame() throws IOException {
        return startGame(PackageManager.PERMISSION_GRANTED);
    }

    /** The same, answering the splash's permission request with answer for each permission. */
    public static ActivityController<GameActivity> startGame(int answer) throws IOException {
        StandInServer.start();
        GdSplashActivity splash = Robolectric.buildActivity(GdSplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            int[] answers = new int[request.requestedPermissions.length];
            Arrays.fill(answers, answer);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
        }
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return Robolectric.buildActivity(GameActivity.class, next).setup();
    }

    /** Answers the channel's login dialog with an account name. */
    public static void answerLogin(String name) {
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        find(login.getWindow().getDecorView(), EditText.class, null).setText(name);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the clock, 50 ms a step, until check gives something other than null or false. */
    public static <T> T waitFor(Supplier<T> check) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            sleep();
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for a while, so that answers still on their way are handled before the test ends. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view under root that shows text. */
    public static void tap(View root, String text) {
        View view = find(root, TextView.class, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The first view of the type under root, and showing text when text is not null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
