/*
 * Drives the junk-file screen under Robolectric. scan() puts two cache files, an apk and a photo
 * on the emulated storage, opens the main screen, taps the junk tile and waits for the delete
 * button to appear. delete() taps that button and opens the finish screen the junk screen started.
 * The last test calls the path collectors directly on an activity whose onCreate never ran.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkFileTest {
    /**
     * Kept as fields so a test can check, after delete(), which of the files scan() made still
     * exist.
     */
    File cacheOne, cacheTwo, apk, photo;

    D_JunkFileClean scan() throws Exception {
        grantStorage(true);
        cacheOne = file("a/cache/one", 1000);
        cacheTwo = file("a/cache/two", 1000);
        apk = file("b/old.apk", 2048);
        photo = file("c/photo.jpg", 500);
        MainActivity main = openMain();
        main.findViewById(R.id.imageView8).performClick();
        D_JunkFileClean screen = next(main, D_JunkFileClean.class);
        // The scan runs off the main thread, so this polls while waitUntil pumps the main looper;
        // the delete button becomes visible only when the scan ends.
        waitUntil(() -> screen.findViewById(R.id.textView22).getVisibility() == View.VISIBLE);
        return screen;
    }

    static D_JunkFileFinish delete(D_JunkFileClean screen) {
        screen.findViewById(R.id.textView22).performClick();
        // Deletion also runs in the background, so this waits until the screen has started the
        // finish screen before next() takes that intent.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, D_JunkFileFinish.class);
    }

    @Test
    public void junkIsSizedThenDeletedAndTheFinishScreenLeadsHome() throws Exception {
        D_JunkFileClean screen = scan();
        // The two cache files total 2000 bytes, which is 1.95 kB at 1024 bytes to the kB. The
        // 2048-byte apk is exactly 2 kB, and 4048 bytes in all shows as 3.95 kB.
        assertEquals("1.95 kB", text(screen, R.id.textView29));
        assertEquals("2 kB", text(screen, R.id.textView293));
        assertEquals("3.95", text(screen, R.id.textView23));
        assertEquals("kB", text(screen, R.id.textView24));

        D_JunkFileFinish finish = delete(screen);
        assertFalse(cacheOne.exists() || cacheTwo.exists() || apk.exists());
        // The photo is neither inside a cache folder nor an apk, so it is never counted or
        // deleted.
        assertTrue(photo.exists());
        finish.findViewById(R.id.imageView16).performClick();
        next(finish, MainActivity.class);
        assertTrue(finish.isFinishing());
    }

    @Test
    public void withOnlyTheApkBoxTickedTheApkGoesAndTheCacheStays() throws Exception {
        D_JunkFileClean screen = scan();
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(false);
        delete(screen);
        assertFalse(apk.exists());
        assertTrue(cacheOne.exists() && cacheTwo.exists() && photo.exists());
    }

    @Test
    public void cachePathsAreTakenWholeAndApksMatchInAnyCase() throws Exception {
        File root = sdcard();
        file("x/cache/deep/f", 1);
        file("x/Cache/g", 1);
        file("x/mycache_backup/h", 1);
        file("y/APP.APK", 1);
        file("y/APP.APK.bak", 1);
        file("y/notes.txt", 1);
        // get() without setup() skips onCreate, so the lists the collectors fill must be created
        // by hand first.
        D_JunkFileClean screen = Robolectric.buildActivity(D_JunkFileClean.class).get();
        screen.cachePaths = new ArrayList<>();
        screen.apkPaths = new ArrayList<>();
        screen.collectCachePaths(root);
        screen.collectApkPaths(root);
        // Only the folder named exactly "cache" is taken, and it is taken whole rather than its
        // nested files; "Cache" and "mycache_backup" do not match. An apk matches in any case, but
        // only when the name ends in .apk, so "APP.APK.bak" is left out.
        assertEquals(List.of(new File(root, "x/cache").getPath()), screen.cachePaths);
        assertEquals(List.of(new File(root, "y/APP.APK").getPath()), screen.apkPaths);
    }
}
