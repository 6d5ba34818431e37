/*
 * Scans external storage for folders named cache, totals their size and lets the user delete them.
 * onCreate starts a pulsing spinner and CacheScanTask. The task's background step loads launcher
 * app icons and fills cachePaths and cacheSizeBytes. Its UI step shows the totals, then adds the
 * icons one by one before hiding the spinner and showing the clear button. Clearing asks for
 * confirmation; showDeletionDialog then deletes one path per tick on worker threads and opens
 * D_CleanCache_Finish with the count and size.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class D_ClearCacheCookies extends n {
    public f bannerAd;
    public i interstitialAd;
    /**
     * Hidden until the icon sequence ends, hidden again when tapped, and shown again only if the
     * user answers NO.
     */
    public TextView clearButton;


    //cache
    public TextView cacheSizeText;
    public TextView cacheCountText;
    /**
     * Filled on the background thread before onPostExecute runs; later read by index by the
     * deletion ticks.
     */
    public ArrayList<String> cachePaths;
    /**
     * Sum of calculateSize over every path, kept as a double and cast to long for display.
     */
    public double cacheSizeBytes=0;
    public int counter=0;
    //Rotate
    public RelativeLayout spinnerLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__clear_cache_cookies);

        cacheSizeText = (TextView) findViewById(R.id.textView58);
        cacheCountText = (TextView) findViewById(R.id.textView57);
        cachePaths=new ArrayList<>();
        cacheSizeBytes=0;

        //
        spinnerLayout = (RelativeLayout) findViewById(R.id.re_rotate);
        // Fades from 20% to full opacity every 500 ms with no end; the layout is hidden once the
        // icon sequence finishes.
        AlphaAnimation anim1 = new AlphaAnimation(0.2f, 1);
        anim1.setDuration(500);
        anim1.setRepeatCount(Animation.INFINITE);
        anim1.setFillAfter(true);
        spinnerLayout.startAnimation(anim1);


        // list app
        appIcons= new ArrayList<>();


        clearButton = (TextView) findViewById(R.id.textView31);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hidden at once so a second tap cannot open another dialog; when no paths were
                // found it stays hidden after the toast.
                clearButton.setVisibility(View.GONE);

                if (cachePaths.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(D_ClearCacheCookies.this);
                    builder.setTitle("Do you want to clear all cache file ?");
                    builder.setMessage("Note : Unable to recover cache file");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            showDeletionDialog();
                        }
                    });

                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            clearButton.setVisibility(View.VISIBLE);
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();


                } else {
                    Toast.makeText(D_ClearCacheCookies.this, "No Cache file to delete", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Back

        View btnBack = findViewById(R.id.imageView);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts MainActivity without calling finish, so this screen stays on the back
                // stack.
                Intent it=new Intent(D_ClearCacheCookies.this.getApplicationContext(), MainActivity.class);
                startActivity(it);
            }
        });


        //Scan
        new CacheScanTask().execute();


        //interstial ads
        interstitialAd=new i(this);

        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        //request to load ad
        d ad=new d.a_2().a();
        interstitialAd.a_5.a(ad.a);

        bannerAd = new f(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Banner width in dp is the screen width divided by density, e.g. 720 px at 2.0 gives 360.
        bannerAd.setAdSize(e.a(this, (int) (metrics.widthPixels / metrics.density)));
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        d bannerRequest = new d.a_2().a();
        bannerAd.a(bannerRequest);

        bannerAd.setAdListener(new b.b.b.a.a.b_2() {

            @Override
            public void d() {

                RelativeLayout layoutads = (RelativeLayout) findViewById(R.id.re_ads);
                if(layoutads!=null){
                    layoutads.removeAllViews();
                    layoutads.addView(bannerAd);
                }

            }

        });
    }


    //calculate size of cache
    public long calculateSize(File directory) {
        // Returns the total in bytes: a file counts its length and a folder the sum of its
        // entries, e.g. files of 100 and 250 bytes plus an empty subfolder give 350. If listFiles
        // returns null, the loop throws and the catch returns 0 for that folder.
        long result = 0;
        try{
            if (directory.isDirectory()) {
                for(File fileName : directory.listFiles()) {
                    result += calculateSize(fileName);
                }
            } else {
                result = directory.length();
            }}catch(Exception ex){

        }
        return result;
    }

    public final String formatSize(long size) {
        // Formatted for the current locale, e.g. 1536 bytes shows as roughly 1.5 kilobytes.
        return Formatter.formatFileSize(D_ClearCacheCookies.this, size);
    }


    //Scan cache folders
    public void collectCachePaths(File directory){
        // Matches an entry named "cache", case-sensitive, so "/x/mycache2" does not count. A
        // matching folder is added once and not descended into, since calculateSize later counts
        // everything under it. An exception skips only the current folder's subtree.
        try{
            if (directory.isDirectory()) {
                for(File file : directory.listFiles()) {
                    if(file.getName().equals("cache")){
                        cachePaths.add(file.getPath());

                    }else{
                        collectCachePaths(file);
                    }
                }
            } else {
                // Only the starting argument can match here, because inside the loop an entry
                // named cache is added before any recursion.
                if(directory.getName().equals("cache")){
                    cachePaths.add(directory.getPath());
                }

            }}catch (Exception ex){

        }
    }

    //Close
    public void launchIntent(Intent mainIntent){
        startActivity(mainIntent);

    }


    @Override
    public void onBackPressed() {
        // Same as the back arrow: MainActivity opens on top and this screen is not finished.
        launchIntent(new Intent(this.getApplicationContext(), MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // bannerAd is assigned only near the end of onCreate, so each lifecycle call checks it for
        // null.
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.c();
        }
    }



    /**
     * Runs the icon load and the cache scan off the UI thread, then updates the screen and drives
     * the icon sequence on the UI thread.
     */
    public class CacheScanTask extends AsyncTask<Void, String, Void> {

        /**
         * Stays 0 when no folder is found, so the text reads "0 cache file found".
         */
        public int fileCache=0;

        @Override
        public void onPreExecute() {
            spinnerLayout.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {

            //List App
            loadAppIcons();

            //Scan cache
            collectCachePaths(Environment.getExternalStorageDirectory());
            if(cachePaths.size()>0){
                // No path lies inside another, because a matched folder is never descended into,
                // so no byte is counted twice.
                for(int i=0;i<cachePaths.size();i++){
                    String path=cachePaths.get(i);
                    File dir=new File(path);
                    cacheSizeBytes+=calculateSize(dir);
                }
                fileCache=cachePaths.size();
            }


            return null;
        }


        @Override
        public void onPostExecute(Void result) {

            cacheCountText.setText(fileCache+" cache file found");
            cacheSizeText.setText("Cache Size : "+formatSize((long)cacheSizeBytes));

            final RelativeLayout iconLayout = findViewById(R.id.re_add_image);

            // Taken once; the ticks really stop when appIcons is empty, so with no icons the first
            // tick, after 200 ms, hides the spinner at once.
            final int count = appIcons.size();

            final Handler handler = new Handler();
            // Each tick adds the first remaining icon, removes it and reposts itself after 200 ms.
            // For example, 5 icons take 6 ticks, about 1.2 s, before the clear button appears.
            handler.postDelayed(new Runnable() {
                public void run() {

                    ImageView image = new ImageView(D_ClearCacheCookies.this);
                    // The 40 by 40 size is in pixels, not dp.
                    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(40, 40);
                    if (count > 0 && !appIcons.isEmpty()) {
                        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                        image.setImageDrawable(appIcons.get(0));

                        // The pivot lies at 20% of the width and 130% of the height, so the icon
                        // swings around a point below itself over one second while fading in over
                        // 600 ms.
                        RotateAnimation rotate = new RotateAnimation(0, 360,
                                Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 1.3f);
                        AlphaAnimation anim = new AlphaAnimation(0.2f, 1);
                        rotate.setDuration(1000);


                        AnimationSet set = new AnimationSet(true);
                        set.addAnimation(anim);
                        set.addAnimation(rotate);

                        anim.setDuration(600);
                        anim.setFillAfter(true);
                        image.startAnimation(set);
                        image.setAnimation(set);


                        // Every icon gets the same centred position, so each new view is drawn
                        // over the previous one.
                        iconLayout.addView(image, iconParams);
                        appIcons.remove(0); // to show one icon each timee

                        handler.postDelayed(this,200);
                    } else {
                        // all icons shown: stop the spinner and offer cleaning
                        spinnerLayout.setVisibility(View.GONE);
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            },200);


            super.onPostExecute(result);
        }
    }

    //Delete cache file
    public static boolean recursiveDelete(File fileOrDirectory) {
        // Deletes the contents first, since File.delete fails on a non-empty folder. Results for
        // child entries are ignored, so a failed child shows only as the final delete returning
        // false.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()){
            File[] children = fileOrDirectory.listFiles();
            // null for a folder that cannot be listed: it is left and the walk goes on.
            for(File child : children != null ? children : new File[0]){
                if (!child.isDirectory()) {
                    child.delete();
                } else {
                    recursiveDelete(child);
                }
            }
        }
        return fileOrDirectory.delete();
    }



    //delete cache with loading dialog simultaneously
    public int deletedcount=0;
    /**
     * Shows a popup that a tap outside cannot close, then every 200 ms shows and deletes the next
     * path, moving on only after the previous delete thread ends. For example, 3 paths take 4
     * ticks before the popup closes and D_CleanCache_Finish opens.
     */
    public final void showDeletionDialog(){

        final AlertDialog.Builder builder=new AlertDialog.Builder(D_ClearCacheCookies.this);
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.popup_deletefile,null);
        builder.setView(view);


        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        ColorDrawable c = new ColorDrawable(Color.TRANSPARENT);
        // A transparent window background lets only the inflated popup layout show.
        dialog.getWindow().setBackgroundDrawable(c);
        final TextView pathText=(TextView) view.findViewById(R.id.textView34);
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(deletedcount<cachePaths.size()){
                    pathText.setText(cachePaths.get(deletedcount));
                    String path=cachePaths.get(deletedcount);
                    final File file=new File(path);
                    final Runnable nextTick=this;
                    // Advanced on the UI thread, where every tick reads it, before the worker
                    // starts.
                    deletedcount++;
                    // The delete runs off the UI thread, and the next tick is posted once it ends.
                    new Thread(new Runnable() {
                        public void run() {
                            try{
                                recursiveDelete(file);
                            }catch(Exception ex){

                            }
                            // Posted even when the delete throws, so one failed path does not stop
                            // the sequence.
                            handler.postDelayed(nextTick,200);
                        }
                    }).start();
                }else{
                    dialog.dismiss();
                    Intent it=new  Intent(D_ClearCacheCookies.this.getApplicationContext(),D_CleanCache_Finish.class);
                    it.putExtra("sizelist", ""+cachePaths.size());
                    // Passes the size measured by the scan, not a count of bytes actually removed.
                    it.putExtra("sizecache", ""+formatSize((long)cacheSizeBytes));
                    startActivity(it);
                }

            }
        }, 200);

    }


    //Icon
    public ArrayList<Drawable> appIcons;
    /**
     * Collects icons of installed apps whose package file is under /data/app/, that have a launch
     * intent and whose flags are nonzero. An icon that fails to load is skipped.
     */
    void loadAppIcons() {

        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> listApps = packageManager.getInstalledApplications(0);

        if (listApps != null && listApps.size() > 0) {

            for (ApplicationInfo ai : listApps) {
                if (!ai.sourceDir.startsWith("/data/app/"))
                    continue;
                if (packageManager.getLaunchIntentForPackage(ai.packageName) != null && ai.flags != 0)
                    try {
                        appIcons.add(ai.loadIcon(packageManager));

                    } catch (Exception exa) {
                    }

            }
        }
    }


}
