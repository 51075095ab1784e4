/*
 * Robolectric tests that drive the registration, login and password-reset screens against the test
 * backend. They fill fields and click buttons, then check the toasts, the screens started, the
 * stored preferences and the backend's account records. Each test starts past the first open, so
 * LoginActivity does not route to the welcome screen, and fresh numbers from newPhone keep each
 * test's accounts apart. Callbacks land on the main looper, so every step that waits on the server
 * goes through await, toastOf or awaitStarted.
 */
package com.lf.zxld.aty;

import android.content.Intent;

import com.lf.zxld.R;
import com.lf.zxld.ScreenTest;
import com.lf.zxld.base.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and reset the password through the app's screens against the stand-in. */
public class AccountTest extends ScreenTest {

    @Before
    public void pastFirstOpen() {
        prefs().edit().putString("First", "1").commit();
    }

    /**
     * Builds a fresh login screen, fills phone and password and presses login. It returns without
     * waiting, so callers await whatever the login leads to.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_login, phone);
        type(login, R.id.pwd_login, password);
        click(login, R.id.login_login);
        return login;
    }

    @Test
    public void registerWithSentCodeThenLogInStoresToken() {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_register, phone);
        click(register, R.id.getyzm_register);
        // The backend issues the code on the send request. The button then shows the first
        // countdown label and stays disabled.
        await(() -> backend.codeFor(phone) != null && text(register, R.id.getyzm_register).equals("60s"));
        assertFalse(register.findViewById(R.id.getyzm_register).isEnabled());
        // Running the clock a full 60 seconds ends the countdown, after which the button shows its
        // idle label again and is enabled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(register, R.id.getyzm_register));
        assertTrue(register.findViewById(R.id.getyzm_register).isEnabled());
        type(register, R.id.yzm_register, backend.codeFor(phone));
        type(register, R.id.pwd_register, "secret1");
        assertEquals("注册成功！", toastOf(() -> click(register, R.id.register_register)));
        awaitStarted(register, LoginActivity.class);
        assertTrue(backend.account(phone) != null);

        LoginActivity login = logIn(phone, "secret1");
        // With no licence uploaded yet, a successful login leads to the licence upload screen and
        // stores both token and phone.
        awaitStarted(login, UpCardActivity.class);
        assertEquals(backend.account(phone).token, prefs().getString("token", null));
        assertEquals(phone, prefs().getString("phone", null));
    }

    @Test
    public void registerRefusesWrongCodeAndAsksForThePhone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the phone field empty, the code request is refused with a toast.
        assertEquals("请输入手机号！", toastOf(() -> click(register, R.id.getyzm_register)));
        String phone = newPhone();
        type(register, R.id.phone_register, phone);
        click(register, R.id.getyzm_register);
        await(() -> backend.codeFor(phone) != null);
        // Prefixing the real code makes it wrong, so the backend must refuse it and create no
        // account.
        type(register, R.id.yzm_register, "x" + backend.codeFor(phone));
        type(register, R.id.pwd_register, "secret1");
        assertEquals("验证码错误", toastOf(() -> click(register, R.id.register_register)));
        assertEquals(null, backend.account(phone));
    }

    @Test
    public void loginRoutesOnLicenceAndCompany() throws Exception {
        String phone = loggedIn(false);
        String token = token();
        // With a licence but no company info, login goes to the company details screen, carrying
        // the phone as its id extra.
        Request.getRequest().upload_business(token, "licence.jpg").execute();
        Intent next = awaitStarted(logIn(phone, "pw123"), FinishBessniActivity.class);
        assertEquals(phone, next.getStringExtra("id"));

        // Once company info is added, login goes to the main screen and the company name is
        // stored.
        Request.getRequest().addbusinessinfo(token(), "好运餐厅", "张三", phone, "1", "中山路1号", "中餐", phone).execute();
        awaitStarted(logIn(phone, "pw123"), MainActivity.class);
        assertEquals("好运餐厅", prefs().getString("company_name", null));
    }

    @Test
    public void loginToastsServerMessageOnWrongPasswordAndThirdPartyIsInDevelopment() throws Exception {
        String phone = loggedIn(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_login, phone);
        type(login, R.id.pwd_login, "wrong");
        // A wrong password shows the server's message as the toast.
        assertEquals("手机号或密码错误", toastOf(() -> click(login, R.id.login_login)));
        assertEquals("开发中...", toastOf(() -> click(login, R.id.wechat_login)));
        assertEquals("开发中...", toastOf(() -> click(login, R.id.qq_login)));
        // The clear control empties the phone field, and the register link opens RegisterActivity.
        click(login, R.id.deluser_login);
        assertEquals("", text(login, R.id.username_login));
        click(login, R.id.reges_login);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithCodeAndLogsIn() throws Exception {
        String phone = loggedIn(false);
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        assertEquals("请输入正确手机号", toastOf(() -> click(forget, R.id.cede_forgetaty)));
        type(forget, R.id.phone_forgetaty, phone);
        // loggedIn already requested a code for this phone, so the wait below checks that a new
        // one was issued.
        String oldCode = backend.codeFor(phone);
        click(forget, R.id.cede_forgetaty);
        await(() -> !backend.codeFor(phone).equals(oldCode) && text(forget, R.id.cede_forgetaty).equals("60s"));
        type(forget, R.id.yzm_forgetaty, backend.codeFor(phone));
        type(forget, R.id.pwd1_forgetaty, "newpass");
        // Mismatched new passwords are refused before any reset is sent.
        type(forget, R.id.pwd2_forgetaty, "newpas");
        assertEquals("密码前后不一致", toastOf(() -> click(forget, R.id.ok_forgetpwd)));
        type(forget, R.id.pwd2_forgetaty, "newpass");
        click(forget, R.id.ok_forgetpwd);
        // The screen finishing marks a completed reset; the backend then holds the new password
        // and accepts it at login.
        await(forget::isFinishing);
        assertEquals("newpass", backend.account(phone).password);
        assertEquals(200, Request.getRequest().Login(phone, "newpass", "1").execute().body().code);
    }

    @Test
    public void callsTheServerFailsAreToldAndTheFormsStay() {
        // With the backend set to answer 503, each screen's call must show NO_NETWORK and leave
        // its form open.
        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_register, phone);
        assertEquals(NO_NETWORK, toastOf(() -> click(register, R.id.getyzm_register)));
        type(register, R.id.yzm_register, "123456");
        assertEquals(NO_NETWORK, toastOf(() -> click(register, R.id.register_register)));
        assertEquals(NO_NETWORK, toastOf(() -> logIn(phone, "pw123")));
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.phone_forgetaty, phone);
        assertEquals(NO_NETWORK, toastOf(() -> click(forget, R.id.cede_forgetaty)));
        type(forget, R.id.pwd1_forgetaty, "newpass");
        type(forget, R.id.pwd2_forgetaty, "newpass");
        assertEquals(NO_NETWORK, toastOf(() -> click(forget, R.id.ok_forgetpwd)));
        assertFalse(register.isFinishing() || forget.isFinishing());
    }
}
