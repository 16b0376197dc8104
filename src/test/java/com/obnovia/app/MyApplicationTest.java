/*
 * Checks that MyApplication's setters write the user's settings into the default SharedPreferences
 * and that logout removes the password but keeps the uid. It also checks the version, screen size,
 * dp conversion, device model and current time that the application reports.
 */
package com.obnovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.obnovia.global.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's settings, and the app and device facts. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private final MyApplication app = MyApplication.getInstance();

    @Test
    public void settingsPersistInPreferencesAndLogoutClearsThePassword() {
        app.setUid("12");
        app.setIs_jiesuan("1");
        app.setIs_url(false);
        app.setIsFirst(false);
        app.setPassword("secret");
        // These are the same default preferences the setters write to, so each value is checked
        // where it is stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("12", prefs.getString("uid", null));
        assertEquals("1", prefs.getString("is_jiesuan", null));
        assertFalse(prefs.getBoolean("is_url", true));
        assertFalse(prefs.getBoolean("is_first", true));
        // setIsFirst also updates the static flag in Constant.
        assertFalse(Constant.IS_FIRST_BOL);
        assertEquals("secret", app.getPassword());

        // After logout the password getter returns null and the "pwd" key is gone, while the uid
        // survives.
        app.logout();
        assertNull(app.getPassword());
        assertFalse(prefs.contains("pwd"));
        assertEquals("12", app.getUid());
    }

    @Test
    public void appAndDeviceFacts() {
        assertEquals("1.0", app.getVersionName());
        assertEquals(1, app.getVersionCode());
        assertTrue(app.getScreenWidth() > 0 && app.getScreenHeight() > 0);
        float density = app.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: at density 1.5, 10 dp gives (int) 15.5 =
        // 15.
        assertEquals((int) (10 * density + 0.5f), app.dip2px(10));
        assertEquals(Build.MODEL, app.getMobileModel());

        long before = System.currentTimeMillis();
        // getCurrentdate returns epoch milliseconds as a string, so its value must fall between
        // the two clock reads.
        long now = Long.parseLong(app.getCurrentdate());
        assertTrue(now >= before && now <= System.currentTimeMillis());
    }
}
