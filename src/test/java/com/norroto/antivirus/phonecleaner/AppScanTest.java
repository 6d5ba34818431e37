/*
 * Drives the app scan end to end. It installs three other apps and points the scan at a
 * StoreServer that knows some of them. It then runs the scan from the main screen and checks the
 * counts, the safe and unsafe filters of the result grid, the way back to the main screen and the
 * details link of a grid item. An app the store knows counts as safe and any other as unsafe; with
 * the store closed, every app is unsafe.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.cleaner.core.ui.AppItem;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AppScanTest {

    @Before
    public void installApps() {
        // The same three other apps for every test. The asserts below see their labels as notes,
        // maps and clone.
        installApp("com.example.notes", "/data/app/notes/base.apk", true);
        installApp("com.example.maps", "/data/app/maps/base.apk", true);
        installApp("com.example.clone", "/data/app/clone/base.apk", true);
        grantStorage(true);
    }

    /** Runs the scan against the store and opens its results. */
    static ActivityController<D_ScannAPPSe> scanAgainst(StoreServer store) {
        // The store address goes into the "store_url" preference before the scan screen is built,
        // so that screen finds it. commit stores it synchronously, before the next step runs.
        context().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit()
                .putString("store_url", store.detailsUrl()).commit();
        MainActivity main = openMain();
        // Tapping textView14 records a start of D_ScannAPPSe. Robolectric does not launch it, so
        // the test builds that screen from the recorded intent.
        main.findViewById(R.id.textView14).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<D_ScannAPPSe> controller = Robolectric.buildActivity(D_ScannAPPSe.class, intent).setup();
        D_ScannAPPSe screen = controller.get();
        // The test takes textView48, the result button, becoming visible as the end of the scan.
        // The null check covers a layout not yet holding the view.
        waitUntil(() -> screen.findViewById(R.id.textView48) != null
                && screen.findViewById(R.id.textView48).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.textView48).performClick();
        return controller;
    }

    /**
     * The labels the result grid shows under its current filter, as a set so the asserts do not
     * depend on grid order.
     */
    static Set<String> grid(D_ScannAPPSe screen) {
        ListAdapter adapter = ((GridView) screen.findViewById(R.id.grv_all)).getAdapter();
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++)
            labels.add(((AppItem) adapter.getItem(i)).label);
        return labels;
    }

    @Test
    public void appsTheStoreKnowsAreSafeAndTheFiltersSplitThem() throws Exception {
        try (StoreServer store = new StoreServer(Set.of("com.example.notes", "com.example.maps"))) {
            D_ScannAPPSe screen = scanAgainst(store).get();
            // textView40 counts all three scanned apps, textView41 the two the store knows, and
            // textView51 the one it does not. The grid opens on the safe filter.
            assertEquals("3 apps", text(screen, R.id.textView40));
            assertEquals("2 apps", text(screen, R.id.textView41));
            assertEquals("1 apps", text(screen, R.id.textView51));
            assertEquals(Set.of("notes", "maps"), grid(screen));
            screen.findViewById(R.id.re_unsafe).performClick();
            assertEquals(Set.of("clone"), grid(screen));
            screen.findViewById(R.id.re_safe).performClick();
            assertEquals(Set.of("notes", "maps"), grid(screen));
            // imageView26 leads back to MainActivity.
            screen.findViewById(R.id.imageView26).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withTheStoreStoppedEveryAppIsUnsafe() throws Exception {
        // Closing the store before the scan makes each store check fail, so notes counts as unsafe
        // even though the store lists it.
        StoreServer store = new StoreServer(Set.of("com.example.notes"));
        store.close();
        D_ScannAPPSe screen = scanAgainst(store).get();
        assertEquals("0 apps", text(screen, R.id.textView41));
        assertEquals("3 apps", text(screen, R.id.textView51));
        assertTrue(grid(screen).isEmpty());
    }

    @Test
    public void withNoOtherAppsTheScanStillEnds() throws Exception {
        // With all three removed, the count is 0, which shows the scan leaves this app out. The
        // scan must still reach its result button.
        for (String app : Set.of("com.example.notes", "com.example.maps", "com.example.clone"))
            shadowOf(context().getPackageManager()).removePackage(app);
        try (StoreServer store = new StoreServer(Set.of())) {
            D_ScannAPPSe screen = scanAgainst(store).get();
            assertEquals("0 apps", text(screen, R.id.textView40));
            assertTrue(grid(screen).isEmpty());
        }
    }

    @Test
    public void anAppUninstalledFromItsDetailsDropsOutOnReturn() throws Exception {
        try (StoreServer store = new StoreServer(Set.of("com.example.notes", "com.example.maps"))) {
            ActivityController<D_ScannAPPSe> controller = scanAgainst(store);
            D_ScannAPPSe screen = controller.get();
            GridView grid = screen.findViewById(R.id.grv_all);
            AppItem opened = (AppItem) grid.getAdapter().getItem(0);
            // Tapping the first grid item opens the system app-details page for that package,
            // given as a package: URI.
            grid.performItemClick(null, 0, 0);
            Intent details = shadowOf(screen).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:" + opened.packageName, details.getDataString());

            // Pausing and resuming around the removal plays a user uninstalling from the details
            // page and coming back. On resume the screen drops the removed app, leaving the other
            // safe app alone in the grid.
            controller.pause();
            shadowOf(context().getPackageManager()).removePackage(opened.packageName);
            controller.resume();
            assertEquals(1, grid.getAdapter().getCount());
            assertNotEquals(opened, grid.getAdapter().getItem(0));
        }
    }
}
