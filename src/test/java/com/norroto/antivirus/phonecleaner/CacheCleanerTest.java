/*
 * Tests the cache cleaner started from the main screen. Files are laid out on the device's
 * external storage, and the scan screen reports the cache folders found and their total size. The
 * clean button asks for confirmation before deleting those folders and opening the finish screen.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    /**
     * Opens D_ClearCacheCookies with storage granted and waits until its clean button, textView31,
     * shows. The tests take that as the end of the scan.
     */
    static D_ClearCacheCookies scanned() {
        grantStorage(true);
        MainActivity main = openMain();
        main.findViewById(R.id.imageView6).performClick();
        D_ClearCacheCookies screen = next(main, D_ClearCacheCookies.class);
        waitUntil(() -> screen.findViewById(R.id.textView31).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void cacheFoldersAreFoundDeletedAndReported() throws Exception {
        file("x/cache/a", 100);
        file("x/cache/b", 250);
        file("y/cache/c", 400);
        // A file outside any cache folder and one inside webcache show that only folders named
        // exactly cache are taken.
        File kept = file("z/doc.txt", 50), userFolder = file("z/webcache/d", 50);
        D_ClearCacheCookies screen = scanned();
        // 750 bytes is 100 + 250 + 400, the three files in the two cache folders, formatted with
        // Formatter as the screen is expected to show it.
        String size = Formatter.formatFileSize(screen, 750);
        // The count is of cache folders, not files: x/cache and y/cache give 2.
        assertEquals("2 cache file found", text(screen, R.id.textView57));
        assertEquals("Cache Size : " + size, text(screen, R.id.textView58));

        screen.findViewById(R.id.textView31).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView31).getVisibility());
        screen.findViewById(R.id.textView31).performClick();
        confirm();
        // The finish screen is started only when deletion ends, so the test waits for it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        D_CleanCache_Finish finish = next(screen, D_CleanCache_Finish.class);
        assertEquals("2 cache file", text(finish, R.id.textView18));
        assertEquals(size, text(finish, R.id.textView15));
        assertFalse(new File(sdcard(), "x/cache").exists() || new File(sdcard(), "y/cache").exists());
        assertTrue(kept.exists() && userFolder.exists());
        // Back from the finish screen opens MainActivity and finishes the finish screen.
        finish.onBackPressed();
        next(finish, MainActivity.class);
        assertTrue(finish.isFinishing());
    }

    @Test
    public void withNoCacheNothingIsDeleted() throws Exception {
        file("z/doc.txt", 50);
        D_ClearCacheCookies screen = scanned();
        assertEquals("0 cache file found", text(screen, R.id.textView57));
        screen.findViewById(R.id.textView31).performClick();
        // With no cache folder found, the clean button shows a toast instead of asking for
        // confirmation.
        assertEquals("No Cache file to delete", ShadowToast.getTextOfLatestToast());
    }
}
