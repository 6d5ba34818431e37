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
 * Junk scan screen. A background task collects cache and APK paths from external storage. r2 then
 * sizes one path of each list per tick, and the delete control appears once both lists are done.
 */
public class D_JunkFileClean extends n {
    public TextView textView22, textView27, textView29, textView293;
    public ProgressBar progressBar;
    public ArrayList<String> path;
    public ArrayList<String> apkpath;
    public i interstitialAd;
    public f adView;
    public int currentindex = 0;
    public int apkpathindex = 0;
    /**
     * Running totals in bytes. total_size is Cache_size plus the APK files outside cache folders.
     */
    public double total_size = 0;
    public double Cache_size = 0, APK_size = 0;

    //Button Delete Clicked
    public static void onDeleteButtonClick(D_JunkFileClean junkFileClean) {
        junkFileClean.showDeleteProgressDialog();
    }

    //Shows scan progress and sizes of cache and APK files
    public Runnable r2 = new Runnable() {
        @Override
        public void run() {
            // Each tick handles at most one cache path and one APK path, so a long list is sized
            // gradually at 400 ms per entry.
            try {

                if (currentindex < path.size()) {
                    String filepath = path.get(currentindex);


                    // calculateDirectory walks the whole tree and is called twice per path, once
                    // for each running total.
                    Cache_size = (double) (Cache_size + calculateDirectory(new File(filepath)));
                    total_size = (double) (total_size + calculateDirectory(new File(filepath)));

                    textView27.setText("" + filepath);

                    // formatSize always yields "<number> <unit>", so parts[0] and parts[1] fill
                    // the number and unit views separately.
                    String[] parts = formatSize(total_size).split(" ");

                    TextView t = findViewById(R.id.textView23);
                    t.setText(parts[0]);
                    TextView t2 = findViewById(R.id.textView24);
                    t2.setText(parts[1]);

                    textView29.setText("" + formatSize(Cache_size));


                    currentindex++;
                } else {
                    // Clearing the label here is what lets the empty-label check below hide the
                    // progress bar once the cache list is done.
                    if (currentindex == path.size()) {
                        textView27.setText("");


                    }
                }
                //If no APK/*.APK file present skip that statement
                if (apkpathindex < apkpath.size()) {
                    String filepath = apkpath.get(apkpathindex);
                    String displaypath = filepath;

                    // Long APK paths are cut to 40 characters plus "..." for display only. The
                    // full path is still the one sized and later deleted.
                    if (displaypath.length() > 40) {
                        displaypath = displaypath.substring(0, 40) + "...";
                    }

                    APK_size = (double) (APK_size + calculateDirectory(new File(filepath)));
                    // An APK inside a cache folder is already in the total with that folder.
                    boolean inCache = false;
                    for (String cachePath : path) inCache |= filepath.startsWith(cachePath + File.separator);
                    if (!inCache) total_size = (double) (total_size + calculateDirectory(new File(filepath)));

                    textView27.setText("" + displaypath);
                    String[] parts = formatSize(total_size).split(" ");
                    TextView t = findViewById(R.id.textView23);
                    t.setText(parts[0]);
                    TextView t2 = findViewById(R.id.textView24);
                    t2.setText(parts[1]);
                    textView293.setText("" + formatSize(APK_size));
                    apkpathindex++;


                }

                // The label stays empty only when the cache list is finished and no APK path was
                // shown this tick, i.e. both lists are exhausted. Only then is the delete control
                // shown.
                if (textView27.getText().length() == 0) {
                    progressBar.setVisibility(View.GONE);
                    textView22.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    textView22.setVisibility(View.GONE);
                }

            } finally {
                // re-run the Runnable in 400ms
                handler2.postDelayed(r2, 400);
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
    public static void deleteSelectedFiles(D_JunkFileClean jf2) {


        // Each list is deleted only when its checkbox is ticked. A failure on one path is
        // swallowed so the remaining paths are still tried.
        CheckBox cb = (CheckBox) jf2.findViewById(R.id.checkBox);
        CheckBox apk = (CheckBox) jf2.findViewById(R.id.checkBox3);

        //Delete cache files
        if (cb.isChecked() == true) {

            if (jf2.path.size() > 0) {
                for (int i = 0; i < jf2.path.size(); i++) {
                    String pathdelete = jf2.path.get(i);
                    File dir = new File(pathdelete);
                    try {
                        deleteRecursive(dir);
                    } catch (Exception e) {
                    }
                }
            }
        }

        //Delete APK/*.apk file
        if (apk.isChecked() == true) {

            if (jf2.apkpath.size() > 0) {
                for (int i = 0; i < jf2.apkpath.size(); i++) {
                    String pathdelete2 = jf2.apkpath.get(i);
                    File dir2 = new File(pathdelete2);
                    try {
                        deleteRecursive(dir2);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The finish screen opens whether or not anything was deleted.
        jf2.startActivity(new Intent(jf2.getApplicationContext(), D_JunkFileFinish.class));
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
    public void getTmpPath(File folder) {
        if (folder.isDirectory() == true) {
            try {
                for (final File fileEntry : folder.listFiles()) {
                    getTmpPath(fileEntry);
                }
            } catch (Exception e) {
            }
        } else {
            // Matches a file name ending in ".apk", in any case.
            if (folder.getName().toLowerCase().endsWith(".apk")) {
                apkpath.add(folder.getPath());
            }
        }

    }

    //Collect Cache Files
    public void getPath(File folder) {
        if (folder.isDirectory() == true) {
            try {
                for (final File fileEntry : folder.listFiles()) {
                    // An entry named "cache" is added whole and not descended into, so nothing
                    // beneath it is listed or counted twice. The match is case-sensitive.
                    if (fileEntry.getName().equals("cache") == true) {
                        path.add(fileEntry.getPath());
                    } else {
                        getPath(fileEntry);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            if (folder.getName().equals("cache") == true) {
                path.add(folder.getPath());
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
            // Stops the r2 loop, which otherwise reposts itself every 400 ms.
            handler2.removeCallbacks(r2);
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

    public Handler handler2;
    public int l = 0;

    //Delete APk/*.APK and Cache files in phone
    public final void showDeleteProgressDialog() {

        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.popup_deletefile, null);
        d.setView(dialogView);
        d.create();


        final AlertDialog dialog = d.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Transparent background so only the popup layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        RotateAnimation rotateAnimation1 = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setInterpolator(new LinearInterpolator()); // for smooth animation
        rotateAnimation1.setRepeatCount(Animation.INFINITE); // keep repeating
        rotateAnimation1.setDuration(500); // in milliseconds

        ImageView imageView33 = dialogView.findViewById(R.id.imageView33);
        imageView33.setAnimation(rotateAnimation1);

        final TextView t_card = dialogView.findViewById(R.id.textView34);
        final CheckBox cb = findViewById(R.id.checkBox);
        final CheckBox apk = (CheckBox) findViewById(R.id.checkBox3);

        final Handler handler7 = new Handler();
        // Shows each cache path in turn, one per 200 ms, as a progress display. Deletion runs only
        // after the last one is shown, or straight away when the list is empty.
        handler7.postDelayed(new Runnable() {
            @Override
            public void run() {
                    // Without the cache box the paths are not walked, and the ticked APKs still go.
                    if (cb.isChecked() == true && path.size() > 0) {
                        // l counts shown entries across ticks. It is a field so it survives
                        // between posts.
                        if (l < path.size()) {
                            t_card.setText(path.get(l).toString());
                            l++;
                            handler7.postDelayed(this, 200);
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

        textView22 = (TextView) findViewById(R.id.textView22);
        textView22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteButtonClick(D_JunkFileClean.this);
            }
        });

        textView27 = (TextView) findViewById(R.id.textView27);

        textView29 = (TextView) findViewById(R.id.textView29);

        textView293 = (TextView) findViewById(R.id.textView293);
        // ArrayList for cache file paths and APK file paths

        path = new ArrayList<>();
        ArrayList<String> patharr = new ArrayList<>();
        apkpath = new ArrayList<>();


        //Collect files from Phone
        new Task().execute();

        //Cache and Apk Handler
        handler2 = new Handler();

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
    public class Task extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {


            // Both walks run off the main thread and fill path and apkpath before onPostExecute
            // starts r2, so r2 never reads a list still being filled.
            getPath(Environment.getExternalStorageDirectory());
            getTmpPath(Environment.getExternalStorageDirectory());

            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {
            //Initiate Cache Cleaner, unless onDestroy has already stopped it
            if (!isDestroyed()) r2.run();
            super.onPostExecute(aVoid);
        }
    }


}
