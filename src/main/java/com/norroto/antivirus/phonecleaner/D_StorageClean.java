/*
 * Reports external storage usage, media sizes and an estimate of junk, and deletes that junk once
 * the user confirms. onCreate fills the media and app-count labels on the main thread and starts
 * StorageScanTask. The task gets used, total and free bytes from StatFs and the junk size from
 * junkSize(). junkSize() fills cachePaths, with every folder or file named "cache", and apkPaths,
 * with every ".apk" file, by walking the external storage root. The clean button becomes usable
 * only when junk is above zero. Confirming runs deleteJunkFiles over both lists, and
 * StorageRefreshTask then updates the usage labels.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class D_StorageClean extends n {
    /**
     * Filled once per scan by collectCacheFiles and read by junkSize and deleteJunkFiles. Nothing
     * shown here clears it, so it holds the paths found by the scan started in onCreate.
     */
    public ArrayList<String> cachePaths;
    public ArrayList<String> apkPaths;
    /**
     * Written by both tasks in doInBackground and read in their onPostExecute. AsyncTask runs
     * onPostExecute after doInBackground returns, so the values are complete by the time they are
     * read.
     */
    public double usedBytes;
    public double freeBytes;

    public TextView totalSizeText;
    public TextView freeSizeText;
    public TextView usedSummaryText;
    public TextView usedSizeText;
    public TextView junkSizeSummaryText;

    public ProgressBar usageBar;
    public ProgressBar scanProgress;
    public RelativeLayout cleanButton;
    public RelativeLayout finishPanel;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__storage_clean);

        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainActivity();
            }
        });

        scanProgress = (ProgressBar) findViewById(R.id.progressBar3);

        cachePaths = new ArrayList<String>();
        apkPaths = new ArrayList<String>();


        totalSizeText = (TextView) findViewById(R.id.textView15);
        freeSizeText = findViewById(R.id.textView6);
        usedSummaryText = (TextView) findViewById(R.id.textView3);
        usedSizeText = (TextView) findViewById(R.id.textView3);
        junkSizeSummaryText = (TextView) findViewById(R.id.textView17);

        usageBar = (ProgressBar) findViewById(R.id.progressBar);

        cleanButton = (RelativeLayout) findViewById(R.id.re_clean);
        // Starts disabled and half transparent. StorageScanTask enables it only when the junk it
        // measured is above zero.
        cleanButton.setEnabled(false);
        cleanButton.setAlpha(0.5f);

        finishPanel = (RelativeLayout) findViewById(R.id.re_finish_in);
        finishPanel.setVisibility(View.GONE);

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirm
                AlertDialog.Builder builder = new AlertDialog.Builder(D_StorageClean.this);
                builder.setTitle("Confirm");
                builder.setMessage("Do you want to clean up the storage space?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Runs on the main thread: the button is hidden, the listed paths are
                        // deleted synchronously, and the finish panel is shown afterwards.
                        cleanButton.setVisibility(View.GONE);
                        deleteJunkFiles();
                        dialog.dismiss();

                        // appear finish words
                        finishPanel.setVisibility(View.VISIBLE);
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        usedBytes = 0;
        freeBytes = 0;
        // start heavy task
        new StorageScanTask().execute();

        findViewById(R.id.imageView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // should open gallery image
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        findViewById(R.id.imageView5audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // should open audio
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("audio/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        findViewById(R.id.imageView52).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // should open video
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        findViewById(R.id.imageView52app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the system application settings
                Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                startActivity(intent);
            }
        });

        // calc, show label src
        TextView media = (TextView) findViewById(R.id.textView8); media.setText(formatSize(imageSize()));
        media = (TextView) findViewById(R.id.textView82); media.setText(formatSize(videoSize()));
        media = (TextView) findViewById(R.id.textView8audio); media.setText(formatSize(audioSize()));
        int len = 0;
        media = (TextView) findViewById(R.id.textView82app);
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = getPackageManager();
        List < ApplicationInfo > list = packageManager.getInstalledApplications(0);
        // The loop counts entries one by one, which gives list.size(). A null or empty list leaves
        // len at 0 and the label reads "0 apps".
        if( list != null && list.size() > 0) {
            for( ApplicationInfo packageInfo : list) {
                len++;
            }
        }
        media.setText( sb.append( len).append(" apps").toString());



        // Replaces the imageView listener set earlier in onCreate. Both open MainActivity.
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        //--start add ads && setup advertis
        interstitialAd = new i( this);
        interstitialAd.a( "ca-app-pub-0000000000000000/1111111111");
        d adRequest = new d.a_2()
                .a();
        interstitialAd.a_5.a( adRequest.a);

        // advertis
        adView = new f( this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( outMetrics);
        // Screen width in dp, for example 1440 px / 3.5 = 411.4, which becomes 411 for e.a.
        float widthDp = outMetrics.widthPixels / outMetrics.density;

        adView.setAdSize( e.a( this, (int) widthDp));

        adView.setAdUnitId( "ca-app-pub-0000000000000000/2222222222");
        d bannerRequest = new d.a_2().a();

        adView.a( bannerRequest);
        adView.setAdListener( new b.b.b.a.a.b_2() {
            @Override
            public void d() {
                // adView reaches the re_ads footer only when the listener's d() fires. Clearing
                // the footer first keeps a single copy of it there.
                RelativeLayout footer = findViewById( R.id.re_ads);
                if( footer != null) {
                    footer.removeAllViews();
                    footer.addView( adView);
                }
            }
        });
    }

    /**
     * Returned as a double because formatSize and the percentage math in the tasks work in double.
     */
    public static double totalStorageBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static double usedStorageBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long freeBytes = stat.getFreeBytes();
        // Used space is total minus free, so freeBytes in the tasks comes back out equal to StatFs
        // free bytes.
        long usedBytes = stat.getTotalBytes() - freeBytes;
        return usedBytes;
    }

    public static String formatSize(double size) {
        if (size <= 0) return "0 Bytes";
        String[] units = new String[] { "Bytes", "kB", "MB", "GB", "TB" };
        // Picks the unit as the floor of log base 1024. For 1536 bytes, log10(1536)/log10(1024) is
        // about 1.058, so i = 1 and the result is "1.5 kB". Values under 1024 give i = 0 and stay
        // in Bytes, and zero or negative sizes return "0 Bytes" early.
        int i = (int)(Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, i)) + " " + units[i];
    }

    /**
     * Children are removed before the folder itself, because File.delete fails on a non-empty
     * directory. A plain file, such as an APK path, skips the loop and is deleted by the final
     * call. The boolean from that call is the result, and both callers ignore it.
     */
    public static boolean deleteRecursively(File folder)
    {
        try
        {
            if (folder != null && folder.isDirectory())
            {
                for (File file : folder.listFiles())
                {
                    //Delete each file
                    if (!file.isDirectory())
                        file.delete();
                    else
                    {
                        //Recursively delete sub folders
                        deleteRecursively(file);
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
        // For a path already removed with its parent cache folder, delete() simply returns false.
        return folder.delete();
    }

    /**
     * Sums file lengths over the whole subtree. For example, a folder holding 3 MB and a subfolder
     * holding 2 MB gives 5 MB. Any exception during the walk, including one from a null
     * listFiles() result, ends that call with the total gathered so far.
     */
    public  long measureSize(File file) {
        long total = 0;
        try
        {
            if( file.isDirectory())
            {
                //folder
                File[] listFile = file.listFiles();
                for(File child: listFile) {
                    total += measureSize( child);
                }
            }
            else {
                //file
                total += file.length();
            }
        }
        catch( Exception e) {

        }
        return total;
    }

    /**
     * Matches file names ending in ".apk", case-insensitively, so "x.apk.bak" and files under a
     * directory named "x.apk" are left.
     */
    public void collectApkFiles(File file) {
        try
        {
            if( file.isDirectory())
            {
                //folder
                File[] listFile = file.listFiles();
                for(File child: listFile) {
                    collectApkFiles( child);
                }
            }
            else {
                // Lower-casing the name first means "APP.APK" also matches.
                if( file.getName().toLowerCase().endsWith(".apk")) {
                    apkPaths.add( file.getPath());
                }
            }
        }
        catch( Exception e) {

        }
    }

    /**
     * A child named "cache" (case-sensitive) is added whole without descending, and its entire
     * subtree is later measured and deleted. A name that merely contains "cache" does not match.
     */
    public void collectCacheFiles(File file) {
        try
        {
            if( file.isDirectory())
            {
                //folder
                File[] listFile = file.listFiles();
                for(File child: listFile) {
                    String path = child.getPath();
                    // A matching child is added without descending into it. The file branch below
                    // therefore only catches a root that is itself named "cache".
                    if( child.getName().equals("cache")) {
                        cachePaths.add( path);
                    }
                    else {
                        collectCacheFiles( child);
                    }
                }
            }
            else {
                if( file.getName().equals("cache")) {
                    cachePaths.add( file.getPath());
                }
            }
        }
        catch( Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if( adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if( adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if( adView != null) {
            adView.c();
        }
    }

    /**
     * Starts MainActivity without finishing this screen.
     */
    public void openMainActivity()
    {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Cache folders are deleted first, then APK files. An APK that sat inside a cache folder is
     * already gone and its delete returns false. Each path has its own try, so one failure does
     * not stop the rest.
     */
    public void deleteJunkFiles() {
        try {
            // delete cache
            if (cachePaths.size() > 0) {
                String path = "";
                File tmpFile = null;
                for (int i = 0; i < cachePaths.size(); i++) {
                    path = cachePaths.get(i);
                    tmpFile = new File(path);
                    try {
                        deleteRecursively(tmpFile);
                    } catch (Exception e) {

                    }
                }
            }

            // delete apk
            if( apkPaths.size() > 0) {
                String path = "";
                File tmpFile = null;
                for( int i = 0; i < apkPaths.size(); i++) {
                    path = apkPaths.get( i);
                    tmpFile = new File( path);
                    try {
                        deleteRecursively(tmpFile);
                    } catch ( Exception e) {

                    }
                }
            }
        }
        catch (Exception e) {

        }
        // re-update space summary
        new StorageRefreshTask().execute();
    }

    /**
     * Walks the whole external storage tree, so it belongs off the UI thread, as in
     * StorageScanTask. The result is the sum of the cache subtrees plus the APK files outside
     * them.
     */
    public double junkSize() {
        double sum = 0;
        try {
            // Both collectors append to the lists without clearing them, so this walk is meant to
            // run once per activity instance.
            collectCacheFiles( Environment.getExternalStorageDirectory());

            collectApkFiles( Environment.getExternalStorageDirectory());

            // cache
            if( cachePaths.size() > 0) {
                sum = 0;
                String path = "";
                File tmpFile = null;
                for( int i = 0; i < cachePaths.size(); i++) {
                    path = cachePaths.get( i);
                    tmpFile = new File( path);
                    sum += measureSize( tmpFile);
                }
            }

            // apk
            if( apkPaths.size() > 0) {
                String path = "";
                File tmpFile = null;
                for( int i = 0; i < apkPaths.size(); i++) {
                    path = apkPaths.get( i);
                    tmpFile = new File( path);
                    // An APK inside a cache folder was already counted with that folder.
                    boolean inCache = false;
                    // Appending the separator keeps a sibling such as "/x/cacheOld/a.apk" from
                    // matching the cache folder "/x/cache". For example, 10 MB in "/x/cache" plus
                    // a 5 MB "/x/a.apk" outside it and a "/x/cache/b.apk" inside it totals 15 MB.
                    for( String cachePath : cachePaths) inCache |= path.startsWith( cachePath + File.separator);
                    if( !inCache) sum += measureSize( tmpFile);
                }
            }
        }
        catch( Exception e) {

        }
        return sum;
    }

    public ArrayList<String> mediaPaths;
    /**
     * Sums the on-disk lengths of every path the MediaStore image table lists. File.length()
     * returns 0 for a listed path that no longer exists. If the query or a row fails, the
     * exception is caught and the sum so far is returned.
     */
    public double imageSize() {
        double sum = 0;
        try {
            mediaPaths = new ArrayList<String>();
            Uri pathMedia = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] columns = {
                    MediaStore.Images.Media.DATA
            };

            Cursor cur = getContentResolver().query(pathMedia, columns, null, null, null);

            while( cur.moveToNext()) {
                int columnIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String picturePath = cur.getString( columnIndex);

                mediaPaths.add( picturePath);
                File file = new File( picturePath);
                sum += file.length();
            }
            cur.close();
        }
        catch( Exception e) {

        }
        return sum;
    }

    /**
     * The same steps as imageSize, over the audio table. It replaces mediaPaths with audio file
     * paths.
     */
    public double audioSize() {
        double sum = 0;
        try {
            mediaPaths = new ArrayList<String>();
            Uri pathMedia = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String[] columns = {
                    MediaStore.Audio.Media.DATA
            };

            Cursor cur = getContentResolver().query(pathMedia, columns, null, null, null);

            while( cur.moveToNext()) {
                int columnIndex = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                String picturePath = cur.getString( columnIndex);

                mediaPaths.add( picturePath);
                File file = new File( picturePath);
                sum += file.length();
            }
            cur.close();
        }
        catch( Exception e) {

        }
        return sum;
    }

    /**
     * Runs the StatFs reads and the full junk walk off the main thread, then fills every size
     * label and decides whether cleaning is allowed.
     */
    public class StorageScanTask extends AsyncTask<Void, Void, Void> {
        public double totalBytes = 0;
        public double junkBytes = 0;
        @Override
        public void onPreExecute() {
            scanProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            usedBytes = usedStorageBytes();
            totalBytes = totalStorageBytes();
            freeBytes = totalBytes - usedBytes;
            junkBytes = junkSize();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            scanProgress.setVisibility(View.GONE);

            // Used space as a whole percentage, truncated. For example, 48 GB used of 64 GB gives
            // 75.
            int val = (int) (usedBytes * 100 / totalBytes);
            Animation anim = new CleanerUtils.ProgressBarAnimation( usageBar, 0, val);
            anim.setDuration( 1000);
            usageBar.setAnimation( anim);

            TextView text = (TextView) findViewById(R.id.textView2);
            text.setText( val + " %");

            totalSizeText.setText( formatSize( totalBytes));
            usedSizeText.setText( formatSize( usedBytes));
            usedSummaryText.setText( formatSize( usedBytes) + " / " + formatSize( totalBytes) );
            freeSizeText.setText( formatSize( freeBytes));
            junkSizeSummaryText.setText( new StringBuilder("(").append( formatSize( junkBytes)).append(")").toString());

            text = (TextView) findViewById(R.id.textView43);
            text.setText( formatSize( junkBytes));

            // allow clean if has junk file
            if( junkBytes > 0) {
                cleanButton.setEnabled( true);
                cleanButton.setAlpha(1f);
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Rereads only the StatFs figures after deletion. Unlike the scan, it shows the total with a
     * leading "/" and puts only the used size in the summary label.
     */
    public class StorageRefreshTask extends AsyncTask<Void, Void, Void> {
        public double totalBytes = 0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            usedBytes = usedStorageBytes();
            totalBytes = totalStorageBytes();
            freeBytes = totalBytes - usedBytes;

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            usageBar.setVisibility(View.VISIBLE);
            usageBar.setAlpha(1f);
            int val = (int) (usedBytes * 100 / totalBytes);
            Animation anim = new CleanerUtils.ProgressBarAnimation( usageBar, 0, val);
            anim.setDuration( 1000);
            usageBar.setAnimation( anim);

            // reset data
            totalSizeText.setText( new StringBuilder("/").append( formatSize( totalBytes)).toString());
            usedSizeText.setText( formatSize( usedBytes));
            usedSummaryText.setText( formatSize( usedBytes));
            freeSizeText.setText( formatSize( freeBytes));

            super.onPostExecute(result);
        }

    }

    /**
     * The same steps as imageSize, over the video table.
     */
    public double videoSize() {
        double sum = 0;
        try {
            mediaPaths = new ArrayList<String>();
            Uri pathMedia = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            String[] columns = {
                    MediaStore.Video.Media.DATA
            };

            Cursor cur = getContentResolver().query(pathMedia, columns, null, null, null);

            while( cur.moveToNext()) {
                int columnIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                String picturePath = cur.getString( columnIndex);

                mediaPaths.add( picturePath);
                File file = new File( picturePath);
                sum += file.length();
            }
            cur.close();
        }
        catch( Exception e) {

        }
        return sum;
    }

    public f adView;
    public i interstitialAd;

}
