/*
 * Shows the cleaner's home screen. onCreate fills in storage and RAM usage from StatFs,
 * /proc/meminfo and ActivityManager, starts the icon animations, wires each tile to a screen, and
 * sets up interstitialAd and adView. Tiles whose screens touch files store their target in
 * pendingIntent and call launchPendingIntent, which first obtains storage access; onActivityResult
 * or onRequestPermissionsResult then launches the stored intent once access is granted. Other
 * tiles call launchIntent directly, and every launch passes through it. The notification tile runs
 * ClearNotificationTask, which shows a spinner dialog while it cancels the notification named in
 * the launch intent off the UI thread.
 */
package com.norroto.antivirus.phonecleaner;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class MainActivity extends a.b.k.n {
    public f adView;
    public i interstitialAd;
    /**
     * Changed only by onRequestPermissionsResult for request code 200, so it keeps its last value
     * between requests.
     */
    public boolean storagePermissionGranted = false;
    /**
     * Order matters: onRequestPermissionsResult checks only the first result, which belongs to
     * WRITE_EXTERNAL_STORAGE.
     */
    public String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CLEAR_APP_CACHE"};
    /**
     * Target of the last file-related tile that was tapped. It is shared between the click
     * handlers and the two permission callbacks, which launch it later, so it must be set before
     * launchPendingIntent runs.
     */
    public Intent pendingIntent = null;


    /**
     * Runs in three steps: a dialog is shown on the UI thread, the notification is cancelled on a
     * background thread, and the UI thread confirms and closes the dialog.
     */
    public class ClearNotificationTask extends AsyncTask<Void, Void, Void> {
        /**
         * Kept so onPostExecute can dismiss the same dialog that onPreExecute opened.
         */
        public AlertDialog dialog;

        public ClearNotificationTask() {
        }

        @Override
        public void onPreExecute() {
            this.dialog = MainActivity.showCleanAllDialogFor(MainActivity.this);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Holds the spinner on screen for about two seconds before the cancel. An
                // interrupted sleep just moves on to the cancel.
                Thread.sleep(2000);
            } catch (Exception ignored) {
            }
            // The ID comes from the "notificationID" extra of the intent that opened this
            // activity. If that intent has no extras the call throws, the catch swallows it, and
            // nothing is cancelled.
            try {
                ((NotificationManager) MainActivity.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MainActivity.this.getIntent().getExtras().getInt("notificationID"));
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            Toast.makeText(MainActivity.this, "Clear Notification Success", Toast.LENGTH_SHORT).show();
            // Called directly rather than as a broadcast, so it runs right away on the UI thread
            // with the activity's own intent.
            new NotificationCancelReceiver().onReceive(MainActivity.this.getApplicationContext(), MainActivity.this.getIntent());
            // Dismissed last, after the toast and the extra cancel, so the spinner stays visible
            // until all work is done.
            this.dialog.dismiss();
            super.onPostExecute(result);
        }
    }

    public class NotificationCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses a null tag and the fixed id 1, whatever the received intent holds.
            new a.g.d.d(context).b.cancel(null, 1);
        }
    }

    /**
     * Every screen launch in this class goes through here. The target is started first, and the
     * follow-up call on interstitialAd runs only when interstitialAd.a() returns true.
     */
    public final void launchIntent(Intent intent) {
        startActivity(intent);
        if (this.interstitialAd.a()) {
            this.interstitialAd.a_5.c();
        }
    }

    /**
     * Static bridge that forwards to the instance method.
     */
    public static void launchIntentFor(MainActivity activity, Intent intent) {
        activity.launchIntent(intent);
    }

    public static AlertDialog showCleanAllDialogFor(MainActivity activity) {
        return activity.showCleanAllDialog();
    }

    /**
     * Picks the unit by the base-1024 log of the size. For example, 3000 MB gives 3.477 / 3.010 =
     * 1.155, so index 1; 3000 / 1024 = 2.93, and the result is "2.93 GB". Zero or negative input,
     * as with the -1 RAM fallback, returns "0 MB".
     */
    public static String formatSizeMb(long sizeMb) {
        if (sizeMb <= 0) {
            return "0 MB";
        }
        String[] units = new String[]{"MB", "GB", "TB"};
        double size = sizeMb;
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        StringBuilder sb = new StringBuilder();
        sb.append(new DecimalFormat("#,##0.##").format(size / Math.pow(1024.0d, unitIndex)));
        sb.append(" ");
        sb.append(units[unitIndex]);
        return sb.toString();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_main);
        // Tiles that call launchIntent directly need no storage access. Those that set
        // pendingIntent and call launchPendingIntent open screens that work on files.
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.launchIntent(new Intent(MainActivity.this.getApplicationContext(), D_SettingTheme.class));
            }
        });
        findViewById(R.id.textView7).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.this.pendingIntent = new Intent(MainActivity.this.getApplicationContext(), D_StorageClean.class);
                MainActivity.this.launchPendingIntent();
            }
        });
        findViewById(R.id.textView7ram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.launchIntent(new Intent(MainActivity.this.getApplicationContext(), D_RamBooster.class));
            }
        });
        findViewById(R.id.imageView7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.launchIntent(new Intent(MainActivity.this.getApplicationContext(), D_PhoneCooler.class));
            }
        });
        findViewById(R.id.imageView8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.pendingIntent = new Intent(MainActivity.this.getApplicationContext(), D_JunkFileClean.class);
                MainActivity.this.launchPendingIntent();
            }
        });
        findViewById(R.id.imageView6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.this.pendingIntent = new Intent(MainActivity.this.getApplicationContext(), D_ClearCacheCookies.class);
                MainActivity.this.launchPendingIntent();
            }
        });
        findViewById(R.id.textView14).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.this.pendingIntent = new Intent(MainActivity.this.getApplicationContext(), D_ScannAPPSe.class);
                MainActivity.this.launchPendingIntent();
            }
        });
        // Goes to the same screen as textView14; this icon is also the one that pulses below.
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.this.pendingIntent = new Intent(MainActivity.this.getApplicationContext(), D_ScannAPPSe.class);
                MainActivity.this.launchPendingIntent();
            }
        });
        findViewById(R.id.imageView9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.launchIntent(new Intent(MainActivity.this.getApplicationContext(), D_ScanWifi_Security.class));
            }
        });

        findViewById(R.id.imageView31).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.this.pendingIntent = new Intent(MainActivity.this.getApplicationContext(), D_LargeFiles.class);
                MainActivity.this.launchPendingIntent();
            }
        });
        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClearNotificationTask().execute();
            }
        });
        ImageView appScanIcon = findViewById(R.id.imageView2);
        // Fades between 40% and full opacity every half second, forever.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setFillAfter(true);
        appScanIcon.startAnimation(alphaAnimation);
        // Relative to itself, so the view spins about its own centre. Going from 360 to 0 turns it
        // counter-clockwise, and it repeats forever.
        RotateAnimation rotateAnimation = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        ImageView coolerIcon = findViewById(R.id.imageView7);
        coolerIcon.setAnimation(rotateAnimation);
        coolerIcon.startAnimation(rotateAnimation);
        // Measures the volume that holds external storage. Used is total minus free, so the free
        // figure shown equals freeBytes.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double freeBytes = statFs.getFreeBytes();
        double usedBytes = statFs.getTotalBytes() - freeBytes;
        double totalBytes = statFs.getTotalBytes();
        ((TextView) findViewById(R.id.textView3)).setText(formatSize(usedBytes) + " / " + formatSize(totalBytes));
        ((TextView) findViewById(R.id.textView6)).setText(formatSize(totalBytes - usedBytes));
        // Truncated, not rounded: 24 GB used of 64 GB gives 37.5, which shows as 37.
        int usedPercent = (int) ((usedBytes * 100.0d) / totalBytes);
        ((TextView) findViewById(R.id.textView2)).setText(usedPercent + " %");
        ((ProgressBar) findViewById(R.id.progressBar)).setProgress(usedPercent);
        double totalRamMb;
        try {
            // The first line of /proc/meminfo holds the total memory in kB
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // Splits a line such as "MemTotal: 3884556 kB" on whitespace and takes the middle
            // token. Integer division then floors it to whole MB: 3884556 / 1024 = 3793.
            totalRamMb = Integer.parseInt(bufferedReader.readLine().split("\\s+")[1]) / 1024;
            bufferedReader.close();
        } catch (IOException ignored) {
            // On a read failure the total becomes -1, so the used figure is negative and
            // formatSizeMb shows "0 MB" for both.
            totalRamMb = -1.0d;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Long division floors the available bytes to whole MB before the value becomes a double.
        double availRamMb = memoryInfo.availMem / 1048576;
        double usedRamMb = totalRamMb - availRamMb;
        StringBuilder sb = new StringBuilder();
        sb.append(formatSizeMb((long) usedRamMb));
        sb.append(" / ");
        sb.append(formatSizeMb((long) totalRamMb));
        ((TextView) findViewById(R.id.textView3ram)).setText(sb.toString());
        // For example, 2000 MB used of 4000 MB gives 50, used for both the bar and the label.
        int ramPercent = (int) ((100.0d * usedRamMb) / totalRamMb);
        ((ProgressBar) findViewById(R.id.progressBarram)).setProgress(ramPercent);
        ((TextView) findViewById(R.id.textView2ram)).setText(ramPercent + " %");
        ((TextView) findViewById(R.id.textView6ram)).setText(formatSizeMb((long) availRamMb));
        this.interstitialAd = new i(this);
        this.interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
        this.interstitialAd.a_5.a(new d.a_2().a().a);
        this.adView = new f(this);
        // Width in dp is pixels divided by density. For example, 1080 px at density 2.625 gives
        // 411.
        DisplayMetrics metrics = b.a.a.a.a_2.a(getWindowManager().getDefaultDisplay());
        this.adView.setAdSize(e.a(this, (int) (metrics.widthPixels / metrics.density)));
        this.adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        this.adView.a(new d.a_2().a());
        this.adView.setAdListener(new b.b.b.a.a.b_2() {
            @Override
            public void d() {
                // The view is added only when this callback fires. removeAllViews runs first
                // because adding a view that already has a parent throws.
                RelativeLayout adContainer = MainActivity.this.findViewById(R.id.re_ads);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(MainActivity.this.adView);
                }
            }
        });
    }

    /**
     * builder.show() both creates and displays the dialog. The returned instance is what
     * ClearNotificationTask later dismisses.
     */
    public final AlertDialog showCleanAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_clean_all, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        // Keeps a tap outside from closing the dialog while the task is still running.
        dialog.setCanceledOnTouchOutside(false);
        // Makes the window background clear, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RotateAnimation rotateAnimation = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        ImageView loadingImage = dialogView.findViewById(R.id.imageView17);
        loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.i_d_loadding));
        loadingImage.setColorFilter(Color.WHITE);
        loadingImage.setAnimation(rotateAnimation);
        loadingImage.startAnimation(rotateAnimation);
        ((TextView) dialogView.findViewById(R.id.textView33)).setText("Notification  Cleaner");
        return dialog;
    }

    /**
     * Same scheme as formatSizeMb, but starting from bytes. For example, 1536 gives log ratio
     * 1.058, so index 1, and 1536 / 1024 prints "1.5 kB".
     */
    public static String formatSize(double bytes) {
        if (bytes <= 0.0d) {
            return "0 Bytes";
        }
        String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
        int unitIndex = (int) (Math.log10(bytes) / Math.log10(1024.0d));
        StringBuilder sb = new StringBuilder();
        sb.append(new DecimalFormat("#,##0.##").format(bytes / Math.pow(1024.0d, unitIndex)));
        sb.append(" ");
        sb.append(units[unitIndex]);
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 2296 matches the all-files-access request from launchPendingIntent.
        // isExternalStorageManager exists only from Android R, hence the version check.
        if (requestCode == 2296 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (this.pendingIntent != null) {
                    try {
                        launchIntent(this.pendingIntent);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // pendingIntent is left set, so the next tile tap replaces it or a later grant can
                // use it.
                Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this activity here; it opens the exit screen
        // instead.
        launchIntent(new Intent(getApplicationContext(), D_ExitApp.class));
    }

    /**
     * Chooses the access path by Android version, then launches pendingIntent once access exists.
     */
    public final void launchPendingIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                if (!Environment.isExternalStorageManager()) {
                    // On R and later, without all-files access, this opens the system page for
                    // this package. The launch then waits for onActivityResult.
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                    startActivityForResult(intent, 2296);
                    return;
                } else if (this.pendingIntent == null) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M through Q the permissions are requested every time, even if granted before, and
            // the launch is left to onRequestPermissionsResult with code 200.
            a.g.d.a_2.a(this, this.storagePermissions, 200);
            return;
        } else if (this.pendingIntent == null) {
            return;
        }
        // Reached on R and later once access is held, or below M, provided pendingIntent is set.
        // Launch failures are swallowed.
        try {
            launchIntent(this.pendingIntent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // adView is created late in onCreate, so the null check covers an activity destroyed
        // before that point.
        if (this.adView != null) {
            this.adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            // Runs before super.onPause, while onResume forwards only after super.onResume.
            this.adView.b();
        }
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For any other request code the previous grant state is kept, so an earlier grant still
        // allows the launch. An empty result, as when the request is interrupted, counts as
        // denied.
        if (requestCode == 200) {
            // Only the first result is checked. That is WRITE_EXTERNAL_STORAGE, the first entry of
            // storagePermissions.
            this.storagePermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
        if (!this.storagePermissionGranted) {
            Toast.makeText(this, "Allow permission access!", Toast.LENGTH_SHORT).show();
        } else if (this.pendingIntent != null) {
            try {
                launchIntent(this.pendingIntent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.c();
        }
    }
}
