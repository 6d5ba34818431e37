package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Junk scan screen. A background task collects cache and APK paths from external storage.
 * progressUpdater then sizes one path of each list per tick, and the delete control appears once
 * both lists are done.
 */
public class D_JunkFileClean extends n {
    public TextView deleteButton, currentPathText, cacheSizeText, apkSizeText;
    public ProgressBar progressBar;
    public ArrayList<String> cachePaths;
    public ArrayList<String> apkPaths;
    public i interstitialAd;
    public f adView;
    public int cacheIndex = 0;
    public int apkIndex = 0;
    /**
     * Running totals in bytes. totalSize is cacheSize plus the APK files outside cache folders.
     */
    public double totalSize = 0;
    public double cacheSize = 0, apkSize = 0;

    //Button Delete Clicked
    public static void onDeleteButtonClick(D_JunkFileClean junkFileClean) {
        junkFileClean.showDeleteProgressDialog();
    }

    //Shows scan progress and sizes of cache and APK files
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Each tick handles at most one cache path and one APK path, so a long list is sized
            // gradually at 400 ms per entry.
            try {

                if (cacheIndex < cachePaths.size()) {
                    String filepath = cachePaths.get(cacheIndex);


                    // calculateDirectory walks the whole tree and is called twice per path, once
                    // for each running total.
                    cacheSize = cacheSize + calculateDirectory(new File(filepath));
                    totalSize = totalSize + calculateDirectory(new File(filepath));

                    currentPathText.setText(filepath);

                    // formatSize always yields "<number> <unit>", so parts[0] and parts[1] fill
                    // the number and unit views separately.
                    String[] parts = formatSize(totalSize).split(" ");

                    TextView t = findViewById(R.id.textView23);
                    t.setText(parts[0]);
                    TextView t2 = findViewById(R.id.textView24);
                    t2.setText(parts[1]);

                    cacheSizeText.setText(formatSize(cacheSize));


                    cacheIndex++;
                } else {
                    // Clearing the label here is what lets the empty-label check below hide the
                    // progress bar once the cache list is done.
                    if (cacheIndex == cachePaths.size()) {
                        currentPathText.setText("");


                    }
                }
                //If no APK/*.APK file present skip that statement
                if (apkIndex < apkPaths.size()) {
                    String filepath = apkPaths.get(apkIndex);
                    String displaypath = filepath;

                    // Long APK paths are cut to 40 characters plus "..." for display only. The
                    // full path is still the one sized and later deleted.
                    if (displaypath.length() > 40) {
                        displaypath = displaypath.substring(0, 40) + "...";
                    }

                    apkSize = apkSize + calculateDirectory(new File(filepath));
                    // An APK inside a cache folder is already in the total with that folder.
                    boolean inCache = false;
                    for (String cachePath : cachePaths) inCache |= filepath.startsWith(cachePath + File.separator);
                    if (!inCache) totalSize = totalSize + calculateDirectory(new File(filepath));

                    currentPathText.setText(displaypath);
                    String[] parts = formatSize(totalSize).split(" ");
                    TextView t = findViewById(R.id.textView23);
                    t.setText(parts[0]);
                    TextView t2 = findViewById(R.id.textView24);
                    t2.setText(parts[1]);
                    apkSizeText.setText(formatSize(apkSize));
                    apkIndex++;


                }

                // The label stays empty only when the cache list is finished and no APK path was
                // shown this tick, i.e. both lists are exhausted. Only then is the delete control
                // shown.
                if (currentPathText.getText().length() == 0) {
                    progressBar.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                }

            } finally {
                // re-run the Runnable in 400ms
                progressHandler.postDelayed(progressUpdater, 400);
            }
        }
    };

    /**
     * Picks the largest 1024-based unit not above the size: 1536 gives digit 1 and "1.5 kB", and
     * 5,242,880 gives "5 MB". Zero or negative gives "0 Bytes".
     */
    public static String formatSize(double size) {

        if (size <= 0) return "0 Bytes";
        String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
        int digit = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat format = new DecimalFormat("#,##0.##");
        return format.format(size / Math.pow(1024, digit)) + " " + units[digit];
    }

    //Deleting Files from phone
    public static void deleteSelectedFiles(D_JunkFileClean screen) {


        // Each list is deleted only when its checkbox is ticked. A failure on one path is
        // swallowed so the remaining paths are still tried.
        CheckBox cacheBox = screen.findViewById(R.id.checkBox);
        CheckBox apkBox = screen.findViewById(R.id.checkBox3);

        //Delete cache files
        if (cacheBox.isChecked()) {

            if (screen.cachePaths.size() > 0) {
                for (int i = 0; i < screen.cachePaths.size(); i++) {
                    String path = screen.cachePaths.get(i);
                    File file = new File(path);
                    try {
                        deleteRecursive(file);
                    } catch (Exception e) {
                    }
                }
            }
        }

        //Delete APK/*.apk file
        if (apkBox.isChecked()) {

            if (screen.apkPaths.size() > 0) {
                for (int i = 0; i < screen.apkPaths.size(); i++) {
                    String path = screen.apkPaths.get(i);
                    File file = new File(path);
                    try {
                        deleteRecursive(file);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The finish screen opens whether or not anything was deleted.
        screen.startActivity(new Intent(screen.getApplicationContext(), D_JunkFileFinish.class));
    }

    public static boolean deleteRecursive(File file) {
        // Children go first because a directory can only be removed once it is empty. The return
        // value reports only whether this top entry was removed.
        if (file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            // null for a folder that cannot be listed: it is left and the walk goes on.
            for (File child : children != null ? children : new File[0]) {
                if (!child.isDirectory()) {
                    child.delete();
                } else {
                    deleteRecursive(child);
                }
            }
        }

        return file.delete();
    }

    //Calculate directory size
    public long calculateDirectory(File directory) {
        // Sum of file lengths in bytes below this entry. Any exception stops the walk and returns
        // what was counted so far rather than throwing.
        long length = 0L;
        try {
            if (directory.isDirectory()) {
                for (final File file : directory.listFiles()) {
                    length += calculateDirectory(file);
                }
            } else {
                length += directory.length();
            }
        } catch (Exception e) {
        }
        return length;

    }

    //Collect APK files
    public void collectApkPaths(File folder) {
        if (folder.isDirectory()) {
            try {
                for (final File fileEntry : folder.listFiles()) {
                    collectApkPaths(fileEntry);
                }
            } catch (Exception e) {
            }
        } else {
            // Matches a file name ending in ".apk", in any case.
            if (folder.getName().toLowerCase().endsWith(".apk")) {
                apkPaths.add(folder.getPath());
            }
        }

    }

    //Collect Cache Files
    public void collectCachePaths(File folder) {
        if (folder.isDirectory()) {
            try {
                for (final File fileEntry : folder.listFiles()) {
                    // An entry named "cache" is added whole and not descended into, so nothing
                    // beneath it is listed or counted twice. The match is case-sensitive.
                    if (fileEntry.getName().equals("cache")) {
                        cachePaths.add(fileEntry.getPath());
                    } else {
                        collectCachePaths(fileEntry);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            if (folder.getName().equals("cache")) {
                cachePaths.add(folder.getPath());
            }
        }
    }

    //Back returns to the main screen
    @Override
    public void onBackPressed() {
        // Back starts MainActivity. This screen is not finished and stays in the stack.
        openMainActivity();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        try {
            // Stops the progressUpdater loop, which otherwise reposts itself every 400 ms.
            progressHandler.removeCallbacks(progressUpdater);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.c();

        }
    }

    public Handler progressHandler;
    public int shownPathCount = 0;

    //Delete APk/*.APK and Cache files in phone
    public final void showDeleteProgressDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.popup_deletefile, null);
        builder.setView(dialogView);


        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Transparent background so only the popup layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RotateAnimation rotateAnimation1 = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setInterpolator(new LinearInterpolator()); // for smooth animation
        rotateAnimation1.setRepeatCount(Animation.INFINITE); // keep repeating
        rotateAnimation1.setDuration(500); // in milliseconds

        ImageView imageView33 = dialogView.findViewById(R.id.imageView33);
        imageView33.setAnimation(rotateAnimation1);

        final TextView pathText = dialogView.findViewById(R.id.textView34);
        final CheckBox cacheBox = findViewById(R.id.checkBox);

        final Handler handler = new Handler();
        // Shows each cache path in turn, one per 200 ms, as a progress display. Deletion runs only
        // after the last one is shown, or straight away when the list is empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    // Without the cache box the paths are not walked, and the ticked APKs still go.
                    if (cacheBox.isChecked() && cachePaths.size() > 0) {
                        // shownPathCount counts shown entries across ticks. It is a field so it
                        // survives between posts.
                        if (shownPathCount < cachePaths.size()) {
                            pathText.setText(cachePaths.get(shownPathCount));
                            shownPathCount++;
                            handler.postDelayed(this, 200);
                        } else {
                            {
                                dialog.dismiss();
                                deleteSelectedFiles(D_JunkFileClean.this);
                            }
                        }

                    } else {
                        dialog.dismiss();
                        deleteSelectedFiles(D_JunkFileClean.this);

                    }
            }
        }, 200);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);

        setContentView(R.layout.activity_d__junk_file_clean);

        progressBar = (ProgressBar) findViewById(R.id.progressBar2);

        ImageView homebtn = (ImageView) findViewById(R.id.imageView);
        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openMainActivity();
            }
        });

        deleteButton = (TextView) findViewById(R.id.textView22);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteButtonClick(D_JunkFileClean.this);
            }
        });

        currentPathText = (TextView) findViewById(R.id.textView27);

        cacheSizeText = (TextView) findViewById(R.id.textView29);

        apkSizeText = (TextView) findViewById(R.id.textView293);
        // ArrayList for cache file paths and APK file paths

        cachePaths = new ArrayList<>();
        apkPaths = new ArrayList<>();


        //Collect files from Phone
        new CollectPathsTask().execute();

        //Cache and Apk Handler
        progressHandler = new Handler();

        //Admob Interstitial
        interstitialAd = new i(this);

        d adRequest = new d.a_2().a();

        // Prepare the Interstitial Ad Interstitial
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Prepare the Interstitial Ad
        interstitialAd.a_5.a(adRequest.a);
        // Interstitial Ad End


        //Admob Banner
        adView = new f(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // A fresh request is built for the banner rather than reusing the interstitial's.
        adRequest = new d.a_2().a();
        adView.a(adRequest);
        adView.setAdListener(new b_2() {

            @Override
            public void d() {
                final RelativeLayout rl = (RelativeLayout) findViewById(R.id.re_ads);
                if (rl != null) {
                    rl.removeAllViews();
                    rl.addView(adView);
                }
            }
        });


    }

    //Admob Banner
    private e getAdSize() {
        // Determine the screen width to use for the ad width.
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return it
        return e.a(this, adWidth);

    }

    public void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));

    }


    //Collects cache and APK paths in the background
    public class CollectPathsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {


            // Both walks run off the main thread and fill cachePaths and apkPaths before
            // onPostExecute starts progressUpdater, so progressUpdater never reads a list still
            // being filled.
            collectCachePaths(Environment.getExternalStorageDirectory());
            collectApkPaths(Environment.getExternalStorageDirectory());

            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {
            //Initiate Cache Cleaner, unless onDestroy has already stopped it
            if (!isDestroyed()) progressUpdater.run();
            super.onPostExecute(aVoid);
        }
    }


}
