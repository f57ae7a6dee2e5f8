package com.cs.csgamesdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cs.csgamesdk.util.ResourceUtil;
import com.soldetix.example.GameActivity;
import com.soldetix.example.Harness;
import com.soldetix.init.GdInit;
import com.soldetix.init.bean.UserInfoBean;
import com.soldetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/** The phone-registration dialog, opened from the channel's login dialog ("手机注册"). */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterDialogTest {
    private GameActivity game;
    private MobileRegisterDialog dialog;
    private final AtomicReference<UserInfoBean> user = new AtomicReference<>();
    /**
     * "138" plus a number from 10000000 to 99999998, so always an 11-digit phone. JUnit builds a
     * new instance for each test, so each test registers a fresh number.
     */
    private final String phone = "138" + (10000000 + new Random().nextInt(89999999));

    @Before
    public void open() throws Exception {
        game = Harness.startGame().get();
        // Cleared so that sent only sees requests made by this test.
        StandInServer.requests.clear();
        GdInit.gameLogin(game, user::set);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted to the main looper before the new dialog is read.
        idle();
        dialog = (MobileRegisterDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(String name) {
        // Ids are resolved from their names through ResourceUtil at run time.
        return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), name));
    }

    private EditText field(String name) {
        return (EditText) view(name);
    }

    private void tap(String name) {
        view(name).performClick();
        idle();
    }

    private boolean sent(String path) {
        return StandInServer.requests.stream().anyMatch(r -> r.startsWith(path));
    }

    private void submit(String code, String password) {
        field("et_register_username").setText(phone);
        tap("btn_mobilefindpwd_validatecode");
        // A real code is always requested first, even when the caller passes its own; waitFor
        // polls until the inbox holds one for this phone.
        String sms = Harness.waitFor(() -> StandInServer.smsInbox.get(phone));
        // null uses the code the server sent; "0000" in failingStatusShowsTheServersMessage
        // replaces it with a wrong one.
        field("et_register_auth_code").setText(code == null ? sms : code);
        field("et_register_password").setText(password);
        tap("btn_register_register");
    }

    @Test
    public void codeButtonChecksThePhoneThenStartsTheCountdown() {
        field("et_register_username").setText("12345");
        tap("btn_mobilefindpwd_validatecode");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The malformed number is rejected locally, before any captcha request.
        assertFalse(sent("/api/sendCaptcha.php"));

        field("et_register_username").setText(phone);
        tap("btn_mobilefindpwd_validatecode");
        Harness.waitFor(() -> "短信验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        // A disabled code button means the countdown has started.
        assertFalse(view("btn_mobilefindpwd_validatecode").isEnabled());
    }

    @Test
    public void registrationSavesTheAccountAndLogsIn() throws Exception {
        submit(null, "abc_123");
        UserInfoBean bean = Harness.waitFor(user::get);
        assertEquals(0, bean.getStatus());
        assertEquals(phone, bean.getUname());
        String request = StandInServer.requests.stream().filter(r -> r.startsWith("/encrypt_api/register.php")).findFirst().get();
        // The registration data travels encoded in the data parameter, so the phone number never
        // appears in the request in clear.
        assertTrue(request, request.contains("data=") && !request.contains(phone));
        String saved = Files.readString(new File(Environment.getExternalStorageDirectory(), "csregister").toPath());
        assertTrue(saved, saved.contains(phone) && saved.contains("abc_123"));

        // Runs setup again to reopen the dialog. The same phone now gets the already-registered
        // message, and the button stays enabled, so no countdown starts.
        open();
        field("et_register_username").setText(phone);
        tap("btn_mobilefindpwd_validatecode");
        Harness.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view("btn_mobilefindpwd_validatecode").isEnabled());
    }

    @Test
    public void checksRunPhoneCodePasswordInOrder() {
        // With every field empty, the phone check fails first; each later step fills one more
        // field to reach the next check.
        tap("btn_register_register");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        field("et_register_username").setText(phone);
        tap("btn_register_register");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        field("et_register_auth_code").setText("1234");
        // Two characters, below the 4 to 20 the message asks for.
        field("et_register_password").setText("ab");
        tap("btn_register_register");
        assertEquals("密码4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("/encrypt_api/register.php"));
    }

    @Test
    public void anotherMessageIsShownAndANewPasswordFilled() {
        submit(null, "111111");
        Harness.waitFor(() -> "密码过于简单，请重新设置".equals(ShadowToast.getTextOfLatestToast()));
        String password = field("et_register_password").getText().toString();
        // The dialog replaces the rejected password with a generated six-digit one that differs
        // from it.
        assertTrue(password, password.matches("\\d{6}"));
        assertNotEquals("111111", password);
    }

    @Test
    public void failingStatusShowsTheServersMessage() {
        submit("0000", "abc_123");
        Harness.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.get());
    }

    @Test
    public void emulatorIsNotServed() {
        // An emulator-like build fingerprint. The register button and the fast-register link each
        // answer with one toast and leave the dialog open.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:14");
        field("et_register_username").setText(phone);
        field("et_register_auth_code").setText("1234");
        tap("btn_register_register");
        assertEquals("暂不支持模拟器", ShadowToast.getTextOfLatestToast());
        tap("txt_register_fast_reg");
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());
        assertFalse(sent("/encrypt_api/register.php"));
    }

    @Test
    public void linksOpenTheirScreens() {
        CheckBox box = (CheckBox) view("cbx_register_jq_procotol");
        boolean checked = box.isChecked();
        // Tapping the agreement text toggles the checkbox, whichever state it started in.
        tap("txt_register_agree_jq_protocol");
        assertEquals(!checked, box.isChecked());

        tap("txt_register_jq_protocol");
        assertEquals(Agreement.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        tap("txt_register_back_login");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse(dialog.isShowing());
        // Back-to-login dismissed this dialog, so it is shown again before the fast-register link
        // is tapped.
        dialog.show();
        tap("txt_register_fast_reg");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterDialog);
    }

    @Test
    public void firstTouchClearsThePasswordAndBackReportsFailure() {
        EditText password = field("et_register_password");
        // The first ACTION_DOWN on the password clears its prefilled text; after the user types, a
        // second touch keeps it.
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("", password.getText().toString());
        password.setText("mine_1");
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("mine_1", password.getText().toString());

        // Back reports failure to the SDK's log under the "dysdk" tag.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowLog.getLogsForTag("dysdk").stream().anyMatch(log -> log.msg.endsWith("onFailed-100102")));
    }
}
