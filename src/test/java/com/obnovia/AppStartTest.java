/*
 * Robolectric check that the app starts as the manifest declares. It checks that the running
 * application is MyApplication's instance with the image loader set up, and that the launcher
 * intent names MainActivity. Each entry of MainActivity must then start its order screen.
 */
package com.obnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.activity.MyOrderActivity;
import com.obnovia.activity.PlaceOrderActivity;
import com.obnovia.activity.ShoppingCardActivity;
import com.obnovia.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's application starts, and its launcher leads to the order screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityWhoseEntriesOpenTheOrderScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // MyApplication.getInstance() must return the application Robolectric built from the
        // manifest.
        assertSame(app, MyApplication.getInstance());
        // The application must have set up the image loader at start.
        assertTrue(ImageLoader.getInstance().isInited());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so onCreate's listeners are
        // set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] entries = {R.id.main_tv_place_order, R.id.main_tv_shopping_card, R.id.main_tv_my_order};
        Class<?>[] screens = {PlaceOrderActivity.class, ShoppingCardActivity.class, MyOrderActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the started intents one at a time, so each click is
            // checked against its own screen in order.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
