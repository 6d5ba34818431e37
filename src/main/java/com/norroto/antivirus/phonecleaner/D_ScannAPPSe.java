/*
 * Lists the launchable apps installed under /data/app/, then checks them one by one and sorts them
 * into safe and unsafe groups. ScanProgressTask loads the apps in the background behind a loading
 * dialog, binds them to the list and starts a chain of CheckAppSafetyTask runs. Each run flags one
 * app from the HTTP status of a HEAD request to its store page and records its APK size, then
 * advances scanIndex. At the end of the chain the result button appears, and showScanResult swaps
 * in a results layout whose safe and unsafe tabs are driven by filterMode. Tapping an app records
 * selectedPackage and opens its system details screen; onResume later removes that app if it is no
 * longer installed.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cleaner.core.common.CleanerUtils;
import app.cleaner.core.ui.AppAdapter;
import app.cleaner.core.ui.AppItem;
import app.cleaner.core.ui.FilteredAppAdapter;
import app.cleaner.core.ui.ResultButtonListener;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class D_ScannAPPSe extends n {

    public f adView;
    public i interstitialAd;
    /**
     * Shows filteredApps, which holds the subset of apps for the results tab currently selected.
     */
    public FilteredAppAdapter filteredAdapter;
    public ArrayList<AppItem> filteredApps;
    public AppAdapter appAdapter;
    public ImageView progressImage;
    /**
     * Hidden until the safety checks end; only then does CheckAppSafetyTask give it a click
     * listener.
     */
    public TextView resultButton;
    /**
     * Holds every app found by loadInstalledApps, in load order. scanIndex points into this list,
     * and onResume removes uninstalled entries from it.
     */
    public ArrayList<AppItem> apps;
    /**
     * 0 while scanning; on the results screen 1 while the safe tab is shown and 2 for the unsafe
     * tab.
     */
    public int filterMode = 0 ;
    /**
     * Package of the app whose details screen was opened last, from either the list or the results
     * grid; it stays empty until the first tap.
     */
    public String selectedPackage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__scann_appse);

        RotateAnimation rotate = new RotateAnimation(360,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);// making it repeat infinity times.
        rotate.setDuration(800);
        progressImage=findViewById(R.id.imageView29);
        // Kept invisible during the loading dialog; ScanProgressTask shows it when the safety
        // checks start, and the last check hides it.
        progressImage.setVisibility(View.INVISIBLE);
        progressImage.setAnimation(rotate);

        apps = new ArrayList<AppItem>();

        filteredApps = new ArrayList<AppItem>();

        appAdapter = new AppAdapter(getApplicationContext(), apps);
        appAdapter.notifyDataSetChanged();

        filteredAdapter = new FilteredAppAdapter(getApplicationContext(), filteredApps);
        filteredAdapter.notifyDataSetChanged();

        View turnback = findViewById(R.id.imageView);
        turnback.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
        interstitialAd =new i (this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        d adRequest1 = new d.a_2().a();
        interstitialAd.a_5.a(adRequest1.a);
        adView = new b.b.b.a.a.f(this);
        // buildAdSize computes the screen width in density-independent pixels.
        b.b.b.a.a.e adSize = buildAdSize();

        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        d adRequest = new d.a_2().a();
        adView.a(adRequest);
        adView.setAdListener(new b.b.b.a.a.b_2() {
            @Override
            public void d() {
                // On this callback the banner replaces any views in re_ads, provided the current
                // layout has that container.
                RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.re_ads);
                if (rlRoot != null) {
                    rlRoot.removeAllViews();
                    rlRoot.addView(adView);
                }
            }
        });

        resultButton=(TextView)findViewById(R.id.textView48);
        resultButton.setVisibility(View.GONE);

        // Loading and the safety checks start right away; the list fills in once the loading task
        // finishes.
        ScanProgressTask scanProgressTask = new ScanProgressTask();
        scanProgressTask.execute();

    }

    @Override
    public void onResume(){
        super.onResume();

        if (adView != null) {
            adView.c();
        }

        // Runs on every resume, including the first, when selectedPackage is still empty. It is
        // never cleared, so each later resume repeats the lookup, finds nothing more to remove and
        // rebuilds the shown list again.
        if(selectedPackage.length()>0){
            boolean installed = false;
            try {
                PackageManager manager = getApplicationContext().getPackageManager();
                // getApplicationInfo reports a missing package by throwing, and the catch below
                // turns that into not installed.
                ApplicationInfo ai = manager.getApplicationInfo(selectedPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
                if(ai!=null){
                    installed = true;
                } else {
                    installed = false;
                }
            } catch (Exception e) {
                installed = false;
            }
            // The opened app was uninstalled: drop it and rebuild the shown list
            if(!installed){
                for (int i = 0; i < apps.size(); i++) {
                    if(apps.get(i).packageName.equals(selectedPackage)){
                        apps.remove(i);
                        // Keeps the next check on the app that followed, as later apps moved up.
                        if(i<=scanIndex){
                            scanIndex--;
                        }
                        appAdapter.notifyDataSetChanged();

                        // The counters are refreshed only on the results screen, where filterMode
                        // is 1 or 2.
                        if(filterMode>0){
                            updateCounts();
                        }
                    }
                }
                // Rebuilt as the list of the tab shown, the same way its handler builds it.
                filteredApps.clear();
                for(int i=0;i<apps.size();i++){
                    // For example, on the unsafe tab (filterMode 2) an app flagged 0 gives false
                    // == false and is kept; on the safe tab only apps flagged 1 match.
                    if(apps.get(i).safeFlag.equals("1")==(filterMode!=2)){
                        filteredApps.add(apps.get(i));
                    }
                }
                filteredAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Writes the total, safe and unsafe counts to the results layout. Unsafe is every app not
     * flagged 1, so apps still waiting for their check, with an empty flag, count as unsafe. For
     * example, 10 apps with 7 flagged 1 show 10, 7 and 3.
     */
    public final void updateCounts(){
        TextView totalCountText=findViewById(R.id.textView40);
        totalCountText.setText(apps.size()+" apps");

        TextView safeCountText=findViewById(R.id.textView41);
        TextView unsafeCountText=findViewById(R.id.textView51);
        int safeCount = 0;
        for(int i=0;i<apps.size();i++){
            if(apps.get(i).safeFlag.equals("1")){
                safeCount++;
            }
        }
        int unsafeCount = apps.size() - safeCount;
        safeCountText.setText(safeCount+" apps");
        unsafeCountText.setText(unsafeCount+" apps");
    }

    /**
     * Replaces the scanning layout with the results layout, so the views set up in onCreate and
     * setupListView are no longer on screen. It opens on the safe tab, wires the tabs, the grid
     * and the buttons, and loads a new banner into the new layout's re_ads.
     */
    public void showScanResult(){

        setContentView(R.layout.ac_finisscanner);
        GridView gvApps = (GridView)findViewById(R.id.grv_all);

        ArrayAdapter<AppItem> adapter = new ArrayAdapter<AppItem>(getApplicationContext(),android.R.layout.activity_list_item,apps);
        gvApps.setAdapter(adapter);

        filterMode=1;
        filteredApps.clear();
        for(int i=0;i<apps.size();i++){
            if(apps.get(i).safeFlag.equals("1")){
                filteredApps.add(apps.get(i));
            }
        }
        // The grid ends up on filteredAdapter, which the tab handlers refresh whenever they
        // rebuild filteredApps.
        gvApps.setAdapter(filteredAdapter);

        gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                // The position indexes filteredApps, the list of the tab being shown, not apps.
                // The package is stored so onResume can check it once the details screen closes.
                selectedPackage = filteredApps.get(position).packageName;
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" +filteredApps.get(position).packageName));
                startActivity(intent);
            }
        });

        updateCounts();

        // Each tab handler sets filterMode first, colours its own tab with colorPrimary and the
        // other tab grey, then rebuilds filteredApps from apps.
        RelativeLayout re_safe =(RelativeLayout)findViewById(R.id.re_safe);
        RelativeLayout re_unsafe =(RelativeLayout)findViewById(R.id.re_unsafe);

        re_safe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                filterMode=1;
                re_safe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                re_unsafe.setBackgroundColor(Color.parseColor("#535353"));
                filteredApps.clear();
                for(int i=0;i<apps.size();i++){
                    if(apps.get(i).safeFlag.equals("1")){
                        filteredApps.add(apps.get(i));
                    }
                }
                filteredAdapter.notifyDataSetChanged();
            }
        });

        re_unsafe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                filterMode=2;
                re_unsafe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                re_safe.setBackgroundColor(Color.parseColor("#535353"));
                filteredApps.clear();
                for(int i=0;i<apps.size();i++){
                    if(!apps.get(i).safeFlag.equals("1")){
                        filteredApps.add(apps.get(i));
                    }
                }
                filteredAdapter.notifyDataSetChanged();
            }
        });

        View img26 = findViewById(R.id.imageView26);
        img26.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
        View btnGoAppManager=findViewById(R.id.button12);
        btnGoAppManager.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

                if(interstitialAd.a()){
                    interstitialAd.a_5.c();
                }
            }
        });
        // The adView field is reassigned to a banner created for the new layout, so from here on
        // the lifecycle callbacks act on this instance.
        adView = new b.b.b.a.a.f(this);
        b.b.b.a.a.e adSize = buildAdSize();

        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        d adRequest = new d.a_2().a();
        adView.a(adRequest);
        adView.setAdListener(new b.b.b.a.a.b_2() {
            @Override
            public void d() {
                RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.re_ads);
                if (rlRoot != null) {
                    rlRoot.removeAllViews();
                    rlRoot.addView(adView);
                }
            }
        });


    }

    /**
     * Rebuilds apps from the installed applications whose sourceDir is under /data/app/ and that
     * have a launch intent, leaving out this app's own package. An exception while building one
     * app skips only that app. An exception outside the inner try, such as a null sourceDir, ends
     * the load and keeps whatever was added so far.
     */
    public final void loadInstalledApps() {
        try{

            if(apps.size()>0){
                apps.clear();
            }
            PackageManager packageManager = getPackageManager();

            List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(0);
            // total is never changed here, so every item starts with the size text 0 Bytes until
            // CheckAppSafetyTask records the APK size.
            long total = 0;
            if(installedApps!=null){
                if(installedApps.size()>0){
                    for (ApplicationInfo installedApp : installedApps) {
                        if (installedApp.sourceDir.startsWith("/data/app/")) {
                            Intent mainIntent = packageManager.getLaunchIntentForPackage(installedApp.packageName);

                            if (mainIntent != null) {
                                try {

                                    Drawable icon = installedApp.loadIcon(packageManager);
                                    String name = installedApp.loadLabel(packageManager).toString();
                                    String packageName = installedApp.packageName;

                                    // version stays empty when the package info lookup fails.
                                    String version = "";
                                    try {
                                        PackageInfo packageInfo = getPackageManager().getPackageInfo(
                                                packageName, 0);
                                        version = packageInfo.versionName;
                                    } catch (Exception e1) {
                                    }

                                    AppItem ai = new AppItem();
                                    ai.label = name;
                                    ai.icon = icon;

                                    ai.version = version;
                                    ai.size = formatFileSize(total);

                                    ai.packageName = packageName;
                                    // An empty flag marks an app that has not been checked yet;
                                    // CheckAppSafetyTask later sets it to 1 or 0.
                                    ai.safeFlag = "";

                                    if(!packageName.equals(getApplication().getPackageName())){
                                        apps.add(ai);
                                        appAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) { }
                            }
                        }
                    }
                }
            }
        }catch(Exception e){ }
    }

    /**
     * Picks the largest 1024-based unit that does not exceed size, using a base-1024 logarithm.
     * For example, 1536 gives log10(1536) / log10(1024) ≈ 1.06, truncated to 1, so 1536 / 1024 =
     * 1.5 and the result is 1.5 kB. A size of 1023 stays in bytes.
     */
    public static String formatFileSize(long size) {
        // Zero and negative sizes return early, since the logarithm needs a positive value.
        if (size <= 0) {
            return "0 Bytes";
        }

        final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10((double) size) / Math.log10(1024));

        // The pattern #,##0.## groups thousands and keeps at most two decimals, using the default
        // locale's separators.
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups))
                + " " + units[digitGroups];
    }





    @Override
    public void onBackPressed() {
        // Skips the default back handling and starts MainActivity instead.
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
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

    /**
     * Truncates widthPixels / density and passes the result to e.a, so a screen 720 px wide at
     * density 2.0 gives 360.
     */
    public final b.b.b.a.a.e buildAdSize() {
        DisplayMetrics ds = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(ds);
        float widthPixels = ds.widthPixels;
        float density = ds.density;
        float adWidthExact =  widthPixels / density;

        int adWidth = (int) adWidthExact;
        return e.a(this, adWidth);
    }

    /**
     * Binds the scanning list to appAdapter over apps. Positions index apps directly, and a tap
     * records the package for the removal check in onResume before opening the system app-details
     * screen.
     */
    public final void setupListView(){

        ArrayAdapter<AppItem> adapter = new ArrayAdapter<AppItem>(getApplicationContext(),android.R.layout.activity_list_item,apps);

        ListView appList = findViewById(R.id.listapp);

        appList.setAdapter(adapter);

        appList.setAdapter(appAdapter);

        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                selectedPackage = apps.get(position).packageName;
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" +apps.get(position).packageName));
                startActivity(intent);
            }
        });

    }


    /**
     * Shows a loading dialog that outside touches do not dismiss, loads the apps in the
     * background, then binds the list and starts the first CheckAppSafetyTask. This order makes
     * sure the checks begin only after loadInstalledApps has filled apps.
     */
    public class ScanProgressTask extends AsyncTask<Void, Integer, Void> {
        public AlertDialog progressDialog;

        @Override
        public void onPreExecute() {

            AlertDialog.Builder builder = new AlertDialog.Builder(D_ScannAPPSe.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout=inflater.inflate(R.layout.popup_loadding_scan, null);
            builder.setView(layout);
            progressDialog = builder.show();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);

            ImageView imageView = (ImageView) layout.findViewById(R.id.imageView9);

            RotateAnimation rotate = new RotateAnimation(360,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);// making it repeat infinity times.
            // Here the spinner makes one turn per second, compared with 800 ms for the activity's
            // own spinner.
            rotate.setDuration(1000);

            imageView.setAnimation(rotate);
            imageView.startAnimation(rotate);


            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            startLoadingApps(D_ScannAPPSe.this);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            progressDialog.dismiss();

            showAppList(D_ScannAPPSe.this);

            progressImage.setVisibility(View.VISIBLE);
            // The first CheckAppSafetyTask reads scanIndex while it is still 0, so the checks
            // begin at the first loaded app.
            new D_ScannAPPSe.CheckAppSafetyTask().execute();

            super.onPostExecute(result);
        }
    }


    /**
     * Static helpers that call the given activity's instance methods; the loading task uses them
     * from its background step and its post-execute step.
     */
    public static void startLoadingApps(D_ScannAPPSe security){
        security.loadInstalledApps();
    }

    public static void  showAppList(D_ScannAPPSe security){
        security.setupListView();
    }



    /**
     * Index of the next app to check. It is advanced in CheckAppSafetyTask.onPostExecute and moved
     * back in onResume when an app at or before it is removed.
     */
    public int scanIndex = 0;
    public boolean scanDone = false;
    public int pendingCount = 0;

    /**
     * Checks one app per task and starts the next task from onPostExecute, so checks run strictly
     * one after another. The app is taken on the UI thread, where apps changes; with no app left
     * to check, the task only ends the scan.
     */
    public class CheckAppSafetyTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Read on the UI thread in onPreExecute and changed in doInBackground; it is null when
         * scanIndex has run past the end of apps.
         */
        public AppItem item;

        @Override
        public void onPreExecute() {
            item = scanIndex < apps.size() ? apps.get(scanIndex) : null;
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            if (item == null) {
                return null;
            }
            // The URL prefix comes from the store_url preference and defaults to the store's
            // details page. For a package com.example.app, the default gives
            // details?id=com.example.app&hl=en.
            String urlToScan = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE).getString("store_url", "https://play.google.com/store/apps/details?id=")+item.packageName+"&hl=en";

            boolean valid = false;

            // An app counts as safe when its store page answers with HTTP 200
            try {
                // setFollowRedirects is static and applies to every HttpURLConnection in the
                // process. With it off, a redirect response is not 200, so the app is flagged 0.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(urlToScan).openConnection();
                con.setRequestMethod("HEAD");
                // Only connecting is limited to one second. A timeout, any other exception, or any
                // code other than 200, such as 404, leaves the app flagged 0.
                con.setConnectTimeout(1000);

                int responseCode = con.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){
                    valid = true;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                valid = false;
            }

            item.safeFlag = valid ? "1" : "0";
            PackageManager pm =  getApplicationContext().getPackageManager();
            String packageName = item.packageName;
            // The size is the length of the APK file at publicSourceDir; a package that cannot be
            // found leaves size at 0, shown as 0 Bytes.
            long size = 0;
            try {
                ApplicationInfo info =  pm.getApplicationInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
                File f = new File(info.publicSourceDir);
                size = f.length();
            } catch (PackageManager.NameNotFoundException e) {
            }
            item.setSize(formatFileSize(size));



            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            appAdapter.notifyDataSetChanged();
            // For example, with 3 apps the run for index 2 advances scanIndex to 3, 3 <= 2 fails
            // and the result button appears. With no apps, the first run finds no item and ends
            // the scan the same way.
            scanIndex++;
            if(scanIndex<=(apps.size()-1)){
                new D_ScannAPPSe.CheckAppSafetyTask().execute();
            }else{

                // The result button gets its ResultButtonListener only here, so it becomes usable
                // once every app has been checked.
                progressImage.setVisibility(View.GONE);
                resultButton.setVisibility(View.VISIBLE);
                resultButton.setOnClickListener(new ResultButtonListener(D_ScannAPPSe.this));
            }
            super.onPostExecute(result);
        }

    }


}
