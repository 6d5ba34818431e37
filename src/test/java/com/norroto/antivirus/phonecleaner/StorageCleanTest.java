/*
 * Tests the storage-clean screen. openScanned() opens it from the main tile and waits until its
 * progress bar is gone, which marks the end of the scan. The tests cover the junk total, cleaning
 * and what cleaning keeps, the clean button staying disabled, the all-files-access request and its
 * results, runtime permission results, and the scan helpers called directly.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanTest {

    static D_StorageClean openScanned() {
        MainActivity main = openMain();
        main.findViewById(R.id.textView7).performClick();
        D_StorageClean screen = next(main, D_StorageClean.class);
        waitUntil(() -> screen.findViewById(R.id.progressBar3).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void junkIsShownAndCleanedWhileOrdinaryFilesStay() throws Exception {
        grantStorage(true);
        storage(64 * GB, 24 * GB);
        // The junk totals 1000 + 2000 + 3000 + 4000 + 5000 = 15,000 bytes, which is 14.65 kB at
        // 1024 bytes to the kB.
        File[] junk = {file("app/cache/a", 1000), file("app/cache/b", 2000), file("app/cache/c", 3000),
                file("Download/old.apk", 4000), file("new.apk", 5000)};
        // These 1500 bytes lie outside any cache folder and are not apks, so they are neither
        // counted nor deleted.
        File[] kept = {file("Documents/notes.txt", 700), file("app/data.bin", 800)};

        D_StorageClean screen = openScanned();
        assertEquals("14.65 kB", text(screen, R.id.textView43));
        // The screen shows the same used / total figures as the main screen: 40 of 64 GB, 62 %.
        assertEquals("40 GB / 64 GB", text(screen, R.id.textView3));
        assertEquals("62 %", text(screen, R.id.textView2));
        View clean = screen.findViewById(R.id.re_clean);
        assertTrue(clean.isEnabled());
        clean.performClick();
        // Cleaning waits for YES in a dialog; confirm() presses it and runs the main looper.
        confirm();
        for (File f : junk)
            assertFalse(f.getPath(), f.exists());
        // The cache folder itself is removed, not only emptied.
        assertFalse(new File(sdcard(), "app/cache").exists());
        for (File f : kept)
            assertTrue(f.getPath(), f.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.re_finish_in).getVisibility());
    }

    @Test
    public void withoutJunkTheCleanButtonStaysDisabled() throws Exception {
        grantStorage(true);
        storage(64 * GB, 24 * GB);
        file("Documents/notes.txt", 700);
        D_StorageClean screen = openScanned();
        // With no junk found, the total reads "0 Bytes" and there is nothing to clean.
        assertEquals("0 Bytes", text(screen, R.id.textView43));
        assertFalse(screen.findViewById(R.id.re_clean).isEnabled());
    }

    @Test
    public void allFilesAccessIsAskedForAndTheScreenOpensOnlyOnceGiven() {
        grantStorage(false);
        MainActivity main = openMain();
        main.findViewById(R.id.textView7).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Without access, the tile asks for it with request code 2296.
        assertEquals(2296, request.requestCode);
        // The same start also appears in the plain started list, with the system settings action
        // for all-files access.
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(main).getNextStartedActivity().getAction());

        // A cancelled result while access is still refused shows a toast and starts no screen.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        grantStorage(true);
        // Once access is granted, the result starts the screen that the tile asked for.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(D_StorageClean.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runtimeRequestLaunchesThePendingScreenOnlyWhenGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.pendingIntent = new Intent(main, D_JunkFileClean.class);
        // Request code 200 with every result −1 (denied) shows a toast and starts nothing.
        main.onRequestPermissionsResult(200, main.storagePermissions, new int[] {-1, -1, -1});
        assertEquals("Allow permission access!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // An empty results array starts nothing.
        main.onRequestPermissionsResult(200, main.storagePermissions, new int[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A 0 (granted) in the first slot is enough to start the pending screen, even though the
        // other two are denied.
        main.onRequestPermissionsResult(200, main.storagePermissions, new int[] {0, -1, -1});
        assertEquals(D_JunkFileClean.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanTakesCacheFoldersWholeAndApkFilesOnly() throws Exception {
        File root = sdcard();
        file("a/cache/deep/x", 10);
        file("a/Cache/y", 10);
        file("e/photo_cache/w", 10);
        file("b/SETUP.APK", 10);
        file("c/backup.apk.bak", 10);
        file("f/old.apk/v", 10);
        file("d/z.txt", 10);
        // Built without setup(), so onCreate has not run and the lists must be created by hand.
        D_StorageClean screen = Robolectric.buildActivity(D_StorageClean.class).get();
        screen.cachePaths = new java.util.ArrayList<>();
        screen.apkPaths = new java.util.ArrayList<>();
        screen.collectCacheFiles(root);
        screen.collectApkFiles(root);
        // Only the folder named exactly "cache" is taken, and it is taken whole; "Cache" and
        // "photo_cache" are not.
        assertEquals(java.util.List.of(new File(root, "a/cache").getPath()), screen.cachePaths);
        // Only files whose names end in .apk, in any case, are taken; the folder "old.apk" and
        // "backup.apk.bak" are left out.
        assertEquals(java.util.List.of(new File(root, "b/SETUP.APK").getPath()), screen.apkPaths);
        // measureSize adds the files under a at every depth: 10 bytes in cache/deep and 10 in
        // Cache, 20 in all.
        assertEquals(20, screen.measureSize(new File(root, "a")));
    }
}
