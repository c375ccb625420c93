/*
 * Robolectric tests that drive the account screens against the server set up in ServerTest. They
 * cover registration with an SMS code, logout and login, refused inputs and their toasts, a fresh
 * login at start when the stored token is refused, and the terms page. Each step to a new screen
 * reads the next started Intent off the current activity's shadow and builds the target from it.
 * Steps that call the server run settle before their results are checked.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldalor.activity.LoginActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.RegActivity;
import com.veldalor.activity.SetLogoActivity;
import com.veldalor.activity.SplashActivity;
import com.veldalor.activity.UserDutyActivity;
import com.veldalor.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class AccountTest extends ServerTest {

    /**
     * Asserts the next started activity is of the given class, then creates, starts and resumes it
     * with that Intent so its extras arrive.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's click debouncing reset. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RegActivity regScreen() {
        // The registration screen is reached through the login screen's link, as a user would
        // reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_toReg);
        return open(login, RegActivity.class);
    }

    private static ShipmanageApplication app() {
        return ShipmanageApplication.getInstance();
    }

    @Test
    public void registerLogOutAndLogIn() {
        RegActivity reg = regScreen();
        // Typed with spaces, yet the code lookup and the stored phone both use the bare eleven
        // digits.
        type(reg, R.id.edittxt_phone, "138 0013 8000");
        type(reg, R.id.edittxt_username, "lin");
        type(reg, R.id.edittxt_pwd, "abc123");
        click(reg, R.id.btn_reSend);
        settle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The code is read from the test server rather than from a message.
        type(reg, R.id.edittxt_smscode, server.smsCode("13800138000"));
        click(reg, R.id.btn_regesiter);
        settle();
        // A successful registration leads to SetLogoActivity and has already set the current user.
        open(reg, SetLogoActivity.class);
        assertEquals("lin", app().getCurrentUser().getName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logging out empties the stored token, finishes the main screen and opens login.
        shadowOf(main).clickMenuItem(R.id.menu_logout);
        assertEquals("", app().getCurrentUser().getToken());
        assertTrue(main.isFinishing());
        LoginActivity login = open(main, LoginActivity.class);

        type(login, R.id.edittxt_username, "lin");
        type(login, R.id.edittxt_pwd, "abc123");
        click(login, R.id.btn_login);
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13800138000", app().getCurrentUser().getPhone());
        // After login the config holds isBoss as the string "false" for this new user.
        assertEquals("false", app().getConfigdata().getIsBoss());
    }

    @Test
    public void refusalsShowTheirMessages() throws Exception {
        // This account is created straight through the API, so only the login screen is exercised.
        register("wang", "13900139000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittxt_username, "wang");
        type(login, R.id.edittxt_pwd, "wrong1");
        click(login, R.id.btn_login);
        settle();
        assertEquals("登录失败：用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the login screen open.
        assertFalse(login.isFinishing());

        RegActivity reg = regScreen();
        View resend = reg.findViewById(R.id.btn_reSend);
        click(reg, R.id.btn_reSend);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Seven digits starting with 2 fail the phone format check.
        type(reg, R.id.edittxt_phone, "2380013");
        click(reg, R.id.btn_reSend);
        assertEquals("请核对手机号码", ShadowToast.getTextOfLatestToast());
        // The format check runs before any countdown, so the resend button stays enabled.
        assertTrue("no countdown after a failed check", resend.isEnabled());

        type(reg, R.id.edittxt_phone, "13700137000");
        type(reg, R.id.edittxt_username, "zhao");
        type(reg, R.id.edittxt_pwd, "abc123");
        click(reg, R.id.btn_regesiter);
        // A missing code is caught without a server round trip, so no settle is needed before the
        // check.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edittxt_smscode, "000000");
        click(reg, R.id.btn_regesiter);
        settle();
        // A wrong code reaches the server, and its reason follows the failure prefix.
        assertEquals("注册失败：验证码错误", ShadowToast.getTextOfLatestToast());
        tapToolbar(reg, false);
        assertTrue("the toolbar closes the screen", reg.isFinishing());
    }

    @Test
    public void expiredTokenLogsInAgainAtStart() throws Exception {
        // The account gets one product, added with its fresh token, before the stored login is
        // swapped.
        api("POST", "product/add", "{\"productName\":\"龙井\",\"price\":\"1000\"}", register("zhou", "13600136000").getString("token"));
        // the stored token is one the server refuses, as it refuses an expired one
        User stored = new Gson().fromJson("{\"name\":\"zhou\",\"pwd\":\"abc123\",\"token\":\"old\",\"tokenExpiredTime\":"
                + (System.currentTimeMillis() / 1000 - 60) + "}", User.class);
        app().putUser(stored, "old", "", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(); // the countdown's time
        // Advances past the splash delay so that the next screen is started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertEquals("the home tab's goods come with the new token", 2,
                ((RecyclerView) main.findViewById(R.id.recyclerview_wares)).getAdapter().getItemCount());
        User now = app().getCurrentUser();
        // The stored token was replaced by a fresh one whose expiry, in seconds, lies after now.
        assertNotEquals("old", now.getToken());
        assertTrue(now.getTokenExpiredTime() > System.currentTimeMillis() / 1000);
        assertEquals("13600136000", now.getPhone());
    }

    @Test
    public void termsPagesOpenAndGoBack() throws Exception {
        RegActivity reg = regScreen();
        click(reg, R.id.reg_usersecrettext);
        UserDutyActivity duty = open(reg, UserDutyActivity.class);
        assertEquals("file:///android_asset/product/duty_secret.html",
                ((com.tencent.smtt.sdk.WebView) duty.findViewById(R.id.webView)).getUrl());
        // Checks the bundled page itself, not only the URL.
        assertTrue(new String(duty.getAssets().open("product/duty_secret.html").readAllBytes(), "UTF-8").contains("隐私政策"));
        tapToolbar(duty, true);
        assertTrue(duty.isFinishing());
    }
}
