/*
 * Tests the large-files screen, which lists media-store videos at or above the size picked in its
 * spinner (options 0, 1 and 2 are 30, 50 and 100 MB). MediaStoreVideos is registered under the
 * media store authority and answers video queries with the paths that video() recorded. open()
 * registers it, grants storage, goes through the main screen and waits until the first scan's
 * loading popup has closed. listed() picks an option and waits until the threshold, the popup and
 * the list all reflect that scan.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import app.cleaner.core.common.FileItem;
import app.cleaner.core.common.LargeFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LargeFilesTest {
    /**
     * 1 << 20 is 1,048,576 bytes, so 40 * MB is 41,943,040 bytes.
     */
    static final long MB = 1 << 20;

    /** The device's media store: it lists the videos it is given. */
    public static class MediaStoreVideos extends ContentProvider {
        /**
         * Static and so shared across tests; each test clears it before adding its videos.
         */
        static final List<String> videos = new ArrayList<>();
        /** While set, a query waits for it: the scan is held mid-way. */
        static volatile CountDownLatch hold;
        /**
         * Set on entry to query, so a test can tell that a rescan has reached the provider even
         * while hold keeps it blocked.
         */
        static volatile boolean queried;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queried = true;
            try {
                // The await runs on the scan's thread, so the scan stays stuck inside the query
                // until the test counts the latch down.
                if (hold != null)
                    hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA});
            // Only the external video URI gets rows; any other URI gets an empty cursor that still
            // has the DATA column.
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
                for (String video : videos)
                    cursor.addRow(new Object[] {video});
            return cursor;
        }

        /**
         * Only query matters to the scan; the other operations are inert.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Creates the file under Movies/ and records its absolute path, which the provider returns in
     * the DATA column.
     */
    static File video(String name, long size) throws Exception {
        File file = file("Movies/" + name, size);
        MediaStoreVideos.videos.add(file.getPath());
        return file;
    }

    static D_LargeFiles open() {
        // Must be registered before the screen starts, because the screen scans as soon as it
        // opens.
        Robolectric.setupContentProvider(MediaStoreVideos.class, MediaStore.AUTHORITY);
        grantStorage(true);
        MainActivity main = openMain();
        main.findViewById(R.id.imageView31).performClick();
        D_LargeFiles screen = next(main, D_LargeFiles.class);
        waitUntil(LargeFilesTest::scanEnded);
        return screen;
    }

    /** The loading popup of the last scan is gone: the scan has ended. */
    static boolean scanEnded() {
        android.app.AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // Null until a dialog has been shown, so this stays false until the first scan's popup
        // exists and has been dismissed.
        return popup != null && !popup.isShowing();
    }

    /** Chooses a size and waits until its scan has ended. */
    static ListAdapter listed(D_LargeFiles screen, int option, int count) {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(option);
        ListView list = screen.findViewById(R.id.listfile_in);
        // Option 1 must have set minSizeMb to 50, for example. Requiring a LargeFileAdapter with
        // the expected count keeps the wait going until the new scan's list is in place, rather
        // than the previous one.
        waitUntil(() -> screen.minSizeMb == new int[] {30, 50, 100}[option] && scanEnded()
                && list.getAdapter() instanceof LargeFileAdapter && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    static Set<String> names(ListAdapter adapter) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add(((FileItem) adapter.getItem(i)).name);
        return names;
    }

    @Test
    public void tickedVideosAreTotalledAndDeleted() throws Exception {
        MediaStoreVideos.videos.clear();
        // The videos are 40, 60 and 120 MB.
        File small = video("small.mp4", 40 * MB), medium = video("medium.mp4", 60 * MB), big = video("big.mp4", 120 * MB);
        D_LargeFiles screen = open();
        // At 50 MB the 40 MB video falls below the threshold, leaving two rows.
        assertEquals(Set.of("medium.mp4", "big.mp4"), names(listed(screen, 1, 2)));
        ListAdapter adapter = listed(screen, 0, 3);
        ListView list = screen.findViewById(R.id.listfile_in);
        // Ticks every row except medium, so the total is 40 + 120 = 160 MB. The expected string
        // comes from Formatter so that it uses the platform's units.
        for (int i = 0; i < adapter.getCount(); i++)
            if (!((FileItem) adapter.getItem(i)).name.equals("medium.mp4"))
                adapter.getView(i, null, list).findViewById(R.id.file_check).performClick();
        assertEquals(Formatter.formatFileSize(screen, 160 * MB), text(screen, R.id.textView65));

        screen.findViewById(R.id.re_deltete).performClick();
        confirm();
        // The toast is the only sign that the background delete has ended.
        waitUntil(() -> "file delete successful".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(small.exists() || big.exists());
        assertTrue(medium.exists());
        // After deleting, the screen scans again, and only the medium video remains to be listed.
        waitUntil(() -> scanEnded() && list.getAdapter().getCount() == 1);
        assertEquals(Set.of("medium.mp4"), names(list.getAdapter()));
    }

    @Test
    public void aRescanLeavesTheListShownAloneUntilItEnds() throws Exception {
        MediaStoreVideos.videos.clear();
        video("big.mp4", 120 * MB);
        D_LargeFiles screen = open();
        ListAdapter shown = listed(screen, 0, 1);
        // Set before the spinner change so that the rescan this triggers blocks inside the query.
        MediaStoreVideos.hold = new CountDownLatch(1);
        MediaStoreVideos.queried = false;
        try {
            ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
            waitUntil(() -> MediaStoreVideos.queried);
            // While the rescan is blocked, the adapter already shown still holds its one row, so
            // the list is not cleared during a scan.
            assertEquals(1, shown.getCount());
        } finally {
            // Released in finally so the scan thread is not left waiting if an assertion fails;
            // hold is then cleared so later queries do not wait.
            MediaStoreVideos.hold.countDown();
            MediaStoreVideos.hold = null;
        }
        assertEquals(Set.of("big.mp4"), names(listed(screen, 1, 1)));
    }

    @Test
    public void withNothingTickedNothingIsDeleted() throws Exception {
        MediaStoreVideos.videos.clear();
        File big = video("big.mp4", 120 * MB);
        D_LargeFiles screen = open();
        listed(screen, 0, 1);
        screen.findViewById(R.id.re_deltete).performClick();
        // With nothing ticked, the screen shows this toast instead of a confirmation dialog, and
        // the file stays.
        assertEquals("No large files to delete", ShadowToast.getTextOfLatestToast());
        assertTrue(big.exists());
    }

    @Test
    public void aVideoOfExactlyTheChosenSizeIsListedAndNoneShowsTheEmptyText() throws Exception {
        MediaStoreVideos.videos.clear();
        // 50 * MB is 52,428,800 bytes and is listed at the 50 MB option, while one byte less is
        // not, so the threshold is inclusive.
        video("exact.mp4", 50 * MB);
        video("under.mp4", 50 * MB - 1);
        D_LargeFiles screen = open();
        assertEquals(Set.of("exact.mp4"), names(listed(screen, 1, 1)));
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        waitUntil(() -> screen.findViewById(R.id.textView67).getVisibility() == android.view.View.VISIBLE);
        assertEquals("0 MB", text(screen, R.id.textView65));
    }
}
