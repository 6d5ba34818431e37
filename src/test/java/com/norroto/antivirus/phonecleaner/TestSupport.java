package com.norroto.antivirus.phonecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The device's state as the tests set it, and the host's part of moving between screens. */
public final class TestSupport {
    public static final long GB = 1L << 30;

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main thread, and lets background work go on, until done holds (at most 60 s). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Asserts that from started an activity of the given type, and starts it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The device's external storage: a folder whose path names no "cache" (Robolectric's own one
     * lies under "external-cache" in a folder named after the test, which the scans would take as
     * cache).
     */
    public static File sdcard() {
        if (!Environment.getExternalStorageDirectory().getName().equals("sdcard")) {
            try {
                Path dir = Files.createDirectories(Files.createTempDirectory("device").resolve("sdcard"));
                ShadowEnvironment.setExternalStorageDirectory(dir);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return Environment.getExternalStorageDirectory();
    }

    /** The device's primary storage volume, and whether the user gave the app all-files access. */
    public static void grantStorage(boolean granted) {
        sdcard();
        ReflectionHelpers.setStaticField(Environment.class, "sCurrentUser", new Environment.UserEnvironment(0) {
            @Override
            public File[] getExternalDirs() {
                return new File[] {Environment.getExternalStorageDirectory()};
            }
        });
        shadowOf(context().getPackageManager()).setPackagesForUid(context().getApplicationInfo().uid, context().getPackageName());
        shadowOf((AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context().getApplicationInfo().uid,
                context().getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public static void storage(long totalBytes, long freeBytes) {
        ShadowStatFs.registerStats(sdcard(),
                (int) (totalBytes / 4096), (int) (freeBytes / 4096), (int) (freeBytes / 4096));
    }

    /** A file of the given size under external storage, with its folders. */
    public static File file(String path, long size) throws IOException {
        File file = new File(sdcard(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /** Installs an app whose code lies at sourceDir, with a launcher activity when launchable. */
    public static void installApp(String packageName, String sourceDir, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.publicSourceDir = sourceDir;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.name = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(context().getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            try {
                shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Presses the latest dialog's YES. */
    public static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
