/*
 * Drives the account screens against the server started in AppTestCase: the order of the login
 * checks, agreement acceptance through ProtocolActivity's result, a login screen rebuilt while
 * waiting for that result, the agreement page's location prompt, cancelling the agreement, and
 * resetting the password. Each test builds activities with Robolectric and taps through
 * AppTestCase.click. That call opens the tap guards and runs posted work, so the assertion right
 * after a tap already sees its toast, its started activity or the server's changed data.
 */
package com.sytavio.carrier.components.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.components.account.ui.LoginActivity;
import com.sytavio.carrier.components.account.ui.ProtocolActivity;
import com.sytavio.carrier.components.account.ui.ResetPasswordActivity;
import com.sytavio.carrier.components.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestCase {
    /**
     * Sets the field's text directly, so no check runs until the login or submit button is tapped.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Kept by loginAs so a test can recreate that same login screen later, as
     * agreementAcceptedAfterTheLoginScreenWasRecreatedEntersMain does.
     */
    private ActivityController<LoginActivity> loginController;

    /**
     * Builds a fresh LoginActivity on each call, fills both fields and taps login; the caller
     * reads the outcome from the toast, the next started activity or the activity started for a
     * result.
     */
    private LoginActivity loginAs(String mobile, String password) {
        loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    /**
     * Each failing check shows its toast and stops, so fixing one field at a time walks through
     * the checks in order: empty mobile, mobile format, empty password, password length, and last
     * the server's wrong-password answer.
     */
    @Test
    public void loginChecksInOrderThenEntersMain() {
        LoginActivity login = loginAs("", "");
        assertEquals("请输入手机号", toastText());
        // Ten digits starting with 2 gets past the empty check but fails the format check.
        type(login, R.id.mobile, "2380000000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("手机号格式不正确", toastText());
        type(login, R.id.mobile, "13800000000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", toastText());
        // Five characters falls below the six-to-twenty length the toast states.
        type(login, R.id.password, "12345");
        click(login.findViewById(R.id.btn_login));
        assertEquals("密码长度应为6-20位", toastText());
        // Seven characters passes every local check, so the request reaches the server, which
        // rejects it and leaves no session behind.
        type(login, R.id.password, "1234567");
        click(login.findViewById(R.id.btn_login));
        assertEquals("密码错误", toastText());
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // The seeded password succeeds, and the login screen moves on to MainActivity.
        type(login, R.id.password, "123456");
        click(login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * This account's login is answered with ProtocolActivity started for a result, instead of
     * MainActivity.
     */
    @Test
    public void agreementIsAcceptedBeforeMain() {
        LoginActivity login = loginAs("13900000000", "123456");
        Intent forProtocol = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ProtocolActivity.class.getName(), forProtocol.getComponent().getClassName());

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, forProtocol).setup().get();
        click(protocol.findViewById(R.id.btn_accept));
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());
        // Acceptance is written to the server under the account's uid, not only kept in the app.
        assertEquals(1, server.data.byUid("10002").user.get("agreement_status"));

        // Robolectric does not hand results back on its own, so the OK result is fed to the login
        // screen by hand; only then does it start MainActivity.
        shadowOf(login).receiveResult(forProtocol, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void agreementAcceptedAfterTheLoginScreenWasRecreatedEntersMain() {
        Intent forProtocol = shadowOf(loginAs("13900000000", "123456")).getNextStartedActivityForResult().intent;
        click(Robolectric.buildActivity(ProtocolActivity.class, forProtocol).setup().get().findViewById(R.id.btn_accept));
        // recreate() destroys the first login screen and builds a new one, so the result below
        // reaches an instance that never sent the request; it must still enter Main.
        LoginActivity login = loginController.recreate().get();
        shadowOf(login).receiveResult(forProtocol, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * The web view's chrome client answers a page's location request through the app's dialog: the
     * left button refuses and the right button allows, each giving exactly one answer to the
     * callback.
     */
    @Test
    public void aPageOnTheAgreementScreenGetsTheLocationOnlyWhenTheUserAllows() {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        WebChromeClient client = shadowOf((WebView) protocol.findViewById(R.id.web_view)).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        for (int button : new int[]{R.id.btn_left, R.id.btn_right}) {
            // Each pass prompts again with a new callback that records the allow flag, so the
            // answers come out in button order, false then true.
            client.onGeolocationPermissionsShowPrompt("https://maps.example", (origin, allow, retain) -> answers.add(allow));
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("https://maps.example 想要使用您的位置", text(prompt, R.id.message));
            click(prompt.findViewById(button));
        }
        assertEquals(Arrays.asList(false, true), answers);
    }

    /**
     * Cancelling the agreement drops the token and finishes both the agreement screen and the
     * login screen.
     */
    @Test
    public void cancellingTheAgreementClearsTheSessionAndClosesTheApp() {
        LoginActivity login = loginAs("13900000000", "123456");
        Intent forProtocol = shadowOf(login).getNextStartedActivityForResult().intent;
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, forProtocol).setup().get();
        click(protocol.findViewById(R.id.btn_cancel));
        assertNull(SessionManager.getInstance().getToken());
        assertTrue(protocol.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordWithTheSmsCodeThenLogInWithIt() {
        ActivityController<ResetPasswordActivity> controller = Robolectric.buildActivity(ResetPasswordActivity.class).setup();
        ResetPasswordActivity reset = controller.get();
        type(reset, R.id.et_phone_number, "13800000000");
        click(reset.findViewById(R.id.send_sms));
        // The code the server generated for this number is read straight from its data, so the
        // test knows the right code.
        String code = server.data.smsCodes.get("13800000000");
        idleFor(1000);
        // A second after sending, the send button is still disabled while the resend wait runs.
        assertFalse(reset.findViewById(R.id.send_sms).isEnabled());

        // Picks a code that is sure to differ from the real one.
        type(reset, R.id.et_verify_code, "000000".equals(code) ? "111111" : "000000");
        type(reset, R.id.new_pwd, "654321");
        type(reset, R.id.confirm_new_pwd, "654320");
        click(reset.findViewById(R.id.submit));
        // The two new passwords are compared before the code is checked, so the mismatch toast
        // comes first.
        assertEquals("两次输入的密码不一致", toastText());
        type(reset, R.id.confirm_new_pwd, "654321");
        click(reset.findViewById(R.id.submit));
        assertEquals("验证码错误", toastText());
        type(reset, R.id.et_verify_code, code);
        click(reset.findViewById(R.id.submit));
        // With the right code the reset succeeds and the screen finishes, and the new password
        // then logs in.
        assertTrue(reset.isFinishing());

        LoginActivity login = loginAs("13800000000", "654321");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
