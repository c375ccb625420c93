/*
 * Checks where the splash screen leads: to login when no user is stored, and to the main screen
 * with its home fragment once a user with an unexpired token is stored. It runs on Robolectric
 * alone, without the server base class.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.veldalor.activity.LoginActivity;
import com.veldalor.activity.MainActivity;
import com.veldalor.activity.SplashActivity;
import com.veldalor.bean.User;
import com.veldalor.fragment.HomepageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock three seconds ahead, so the splash's delayed start has run
        // when the intent is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutUserAndMainWithStoredUser() {
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());

        // tokenExpiredTime is in seconds and one hour ahead: milliseconds now / 1000 + 3600.
        User user = new Gson().fromJson("{\"name\":\"a\",\"pwd\":\"p\",\"token\":\"t\",\"tokenExpiredTime\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}", User.class);
        ShipmanageApplication.getInstance().putUser(user, "t", "", "");
        Intent main = afterSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomepageFragment);
        assertNotNull(ShipmanageApplication.getDaoSession());
    }
}
