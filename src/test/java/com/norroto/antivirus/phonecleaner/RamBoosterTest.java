/*
 * Tests the RAM booster screen. Before each test installApps registers four packages: two ordinary
 * launchable ones, a launchable one under /system/app and one with no launcher activity.
 * boostWithMemory sets the free memory when the screen opens, again just before the boost tap and
 * once more after it, then waits for the finish panel. The screen's message reports the last
 * figure minus the figure at the tap.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.cleaner.core.ui.AppItem;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RamBoosterTest {

    static void availableMemoryMb(long mb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes, so 1000 becomes 1,048,576,000.
        memory.availMem = mb << 20;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    static D_RamBooster boostWithMemoryAfter(long mb) {
        // The free memory is 1000 MB both at open and at the tap, so the gain is after − 1000.
        return boostWithMemory(1000, mb);
    }

    /** Opens the screen with 1000 MB free, boosts with atBoost MB free and ends with after MB free. */
    static D_RamBooster boostWithMemory(long atBoost, long after) {
        availableMemoryMb(1000);
        MainActivity main = openMain();
        main.findViewById(R.id.textView7ram).performClick();
        D_RamBooster screen = next(main, D_RamBooster.class);
        // Set between opening and tapping, so that this is the figure the screen reads when the
        // boost starts.
        availableMemoryMb(atBoost);
        screen.findViewById(R.id.boostram).performClick();
        // Set after the tap but before the wait, so the figure read when the boost finishes is
        // this one.
        availableMemoryMb(after);
        waitUntil(() -> screen.findViewById(R.id.re_finish).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Before
    public void installApps() {
        installApp("com.example.notes", "/data/app/notes/base.apk", true);
        installApp("com.example.maps", "/data/app/maps/base.apk", true);
        // Settings has a launcher activity but lies under /system/app, and sync has no launcher
        // activity; neither should be listed.
        installApp("com.android.settings", "/system/app/Settings/Settings.apk", true);
        installApp("com.example.sync", "/data/app/sync/base.apk", false);
    }

    @Test
    public void listsTheUsersLaunchableAppsOnly() {
        MainActivity main = openMain();
        main.findViewById(R.id.textView7ram).performClick();
        D_RamBooster screen = next(main, D_RamBooster.class);
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.listview)).getAdapter();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add(((AppItem) adapter.getItem(i)).label);
        // Labels are the last segment of each package name, as installApp sets them.
        assertEquals(Set.of("notes", "maps"), names);
    }

    @Test
    public void boostStopsOtherAppsAndShowsTheMemoryGained() {
        D_RamBooster screen = boostWithMemoryAfter(1136);
        // 1136 − 1000 = 136 MB gained, shown with one decimal place.
        assertEquals("Release 136.0MB memory", text(screen, R.id.textView28));
        assertEquals(View.GONE, screen.findViewById(R.id.boostram).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listview).getVisibility());
        // The shadow keeps only the last package stopped, so the test checks only that it is one
        // of the four installed packages, including the two that are not listed.
        String stopped = shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertTrue(stopped, Set.of("com.example.notes", "com.example.maps", "com.android.settings", "com.example.sync").contains(stopped));
    }

    @Test
    public void theGainCountsFromTheMemoryFreeWhenTheBoostStarts() {
        D_RamBooster screen = boostWithMemory(1100, 1136);
        // The gain counts from the 1100 MB free at the tap, not the 1000 MB at open: 1136 − 1100 =
        // 36.
        assertEquals("Release 36.0MB memory", text(screen, R.id.textView28));
    }

    @Test
    public void withoutGainTheMessageIsHidden() {
        D_RamBooster screen = boostWithMemoryAfter(1000);
        // With no gain (1000 − 1000 = 0), the release message is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.textView28).getVisibility());
    }
}
