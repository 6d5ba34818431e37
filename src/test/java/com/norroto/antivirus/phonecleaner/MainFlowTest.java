/*
 * Checks the path from splash to main screen, the main screen's storage and memory figures, its
 * tiles, the exit screen and the notification tile. openMain() sets up the splash, advances the
 * main looper's clock by 4.1 s so that the splash's delayed start runs, then builds the main
 * screen from the intent the splash started. text() reads a TextView's string. Both are shared by
 * the other test classes.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    public static MainActivity openMain() {
        D_Splash splash = Robolectric.buildActivity(D_Splash.class).setup().get();
        // Runs every main-thread task due within 4.1 s of simulated time; if the splash has
        // started nothing by then, next() fails with "nothing started".
        shadowOf(Looper.getMainLooper()).idleFor(4100, TimeUnit.MILLISECONDS);
        return next(splash, MainActivity.class);
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensMainScreenWithStorageAndMemoryFigures() {
        storage(64 * GB, 24 * GB);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1536 << 20 bytes is 1.5 GB of free memory, as textView6ram shows.
        memory.availMem = 1536L << 20;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        MainActivity main = openMain();

        // Used space is 64 − 24 = 40 GB, and 40 / 64 = 62.5 % is shown as "62 %".
        assertEquals("40 GB / 64 GB", text(main, R.id.textView3));
        assertEquals("24 GB", text(main, R.id.textView6));
        assertEquals("62 %", text(main, R.id.textView2));
        assertEquals("1.5 GB", text(main, R.id.textView6ram));
        // Total memory is not set by the test, so only the unit is checked.
        assertTrue(text(main, R.id.textView3ram).endsWith(" GB"));
    }

    @Test
    public void backOnSplashLeavesTheApp() {
        D_Splash splash = Robolectric.buildActivity(D_Splash.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity main = openMain();
        // These four tiles start their screens without any storage check.
        int[] direct = {R.id.imageView, R.id.textView7ram, R.id.imageView7, R.id.imageView9};
        Class<?>[] screens = {D_SettingTheme.class, D_RamBooster.class, D_PhoneCooler.class, D_ScanWifi_Security.class};
        for (int i = 0; i < direct.length; i++) {
            main.findViewById(direct[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The storage tiles start their screens only once all-files access is granted.
        grantStorage(true);
        int[] storage = {R.id.textView7, R.id.imageView8, R.id.imageView6, R.id.textView14, R.id.imageView2, R.id.imageView31};
        Class<?>[] storageScreens = {D_StorageClean.class, D_JunkFileClean.class, D_ClearCacheCookies.class,
                D_ScannAPPSe.class, D_ScannAPPSe.class, D_LargeFiles.class};
        for (int i = 0; i < storage.length; i++) {
            main.findViewById(storage[i]).performClick();
            assertEquals(storageScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backOpensTheExitScreenWhoseButtonsReviewAndExit() {
        MainActivity main = openMain();
        main.onBackPressed();
        D_ExitApp exit = next(main, D_ExitApp.class);
        exit.findViewById(R.id.button7).performClick();
        Intent review = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The review button opens a view intent whose data names this app's package id.
        assertTrue(review.getDataString().endsWith("id=com.norroto.antivirus.phonecleaner"));
        // Reviewing leaves the exit screen open; only button6 finishes it.
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.button6).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void notificationTileCancelsTheNotifications() {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context(), "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        manager.notify(7, notification);
        // Two notifications, with ids 7 and 1, are posted so the test can show that clearing
        // removes more than the id passed in.
        manager.notify(1, notification);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        D_Splash splash = Robolectric.buildActivity(D_Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(4100, TimeUnit.MILLISECONDS);
        // Takes the intent the splash started and adds notificationID 7 before building the main
        // screen from it.
        Intent intent = shadowOf(splash).getNextStartedActivity().putExtra("notificationID", 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.imageView3).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Clear Notification Success", ShadowToast.getTextOfLatestToast());
        // Both notifications are gone, not only the one whose id came in the intent.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
