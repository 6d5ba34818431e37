/*
 * Shows RAM totals, a used-percentage bar and a list of launchable user-installed apps, and runs a
 * memory boost on request. refreshMemoryInfo reads total memory from /proc/meminfo and available
 * memory from ActivityManager, then reloads the app list through loadInstalledApps and
 * refreshAppList. The boost button starts BoostTask, which reads available memory, calls
 * CleanerUtils.boostMemory on a worker, and afterwards shows the megabytes gained and hides the
 * list. memoryBefore is the reading shared between those steps, and onResume reloads the app list
 * each time the screen returns.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cleaner.core.common.AppListAdapter;
import app.cleaner.core.common.CleanerUtils;
import app.cleaner.core.ui.AppItem;
import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class D_RamBooster extends n {

    public TextView totalMemText,usedMemText,freeMemText;
    /**
     * loadInstalledApps refills this list, and refreshAppList's adapters and click handler index
     * into it.
     */
    public ArrayList<AppItem> installedApps;
    public ProgressBar memoryBar;
    public RelativeLayout boostButton;
    /**
     * Available memory in whole MB, as returned by getAvailableMemory.
     */
    public double memoryBefore=0;
    public int boostMode;
    public i interstitialAd;
    public f adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__ram_booster);

        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openMain();
            }
        });


        installedApps=new ArrayList<AppItem>();

        totalMemText=(TextView)findViewById(R.id.textView15);
        usedMemText=(TextView)findViewById(R.id.textView3);
        freeMemText=(TextView)findViewById(R.id.textView6);

        memoryBar=(ProgressBar) findViewById(R.id.progressBar);

        boostButton=(RelativeLayout)findViewById(R.id.boostram);
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boostMode=1;
                new BoostTask().execute();
            }
        });

        // This also fills the app list, since refreshMemoryInfo ends by loading apps.
        refreshMemoryInfo();
        // First reading; each boost takes its own just before it starts.
        memoryBefore=getAvailableMemory();


        interstitialAd=new i(this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");

        d adRequest = new d.a_2().a();
        interstitialAd.a_5.a(adRequest.a);


        adView = new f(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width in dp, worked out as widthPixels divided by density.
        adView.setAdSize(e.a(this, (int) (metrics.widthPixels / metrics.density)));

        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");


        d bannerRequest = new d.a_2().a();

        adView.a(bannerRequest);

        adView.setAdListener(new b_2(){
            @Override
            public void d() {
                RelativeLayout ls=(RelativeLayout)findViewById(R.id.re_ads);
                if(ls!=null) {
                    ls.removeAllViews();
                    ls.addView(adView);
                }
            }
        });

    }



    public class BoostTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog = null;
        @Override
        public Void doInBackground(Void... params) {
            // Runs on the worker thread with the application context.
            CleanerUtils.boostMemory(D_RamBooster.this.getApplicationContext());

            try {
                // A fixed two-second pause keeps the progress dialog up even when the boost
                // returns at once; an interrupt only ends the wait early.
                Thread.sleep(2000);
            }catch (Exception e){}
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Re-reads the totals and reloads apps before the list is cleared and hidden below.
            refreshMemoryInfo();

            RelativeLayout finishLayout=(RelativeLayout)findViewById(R.id.re_finish);
            boostButton.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);
            TextView textView=(TextView)findViewById(R.id.textView28);
            double memoryAfter=getAvailableMemory();

            // With 1200 MB available before and 1450 after, this gives 250, printed as 250.0MB
            // because it is a double; a gain of zero or less hides the text instead.
            double releasedMemory =memoryAfter-memoryBefore;
            if(releasedMemory<=0) {
                textView.setVisibility(View.GONE);
            }else {
                textView.setText(getResources().getString(R.string.release)+" "+releasedMemory+"MB "+getResources().getString(R.string.memory));
            }
            // Kept as the latest reading; the next boost reads again before it starts.
            memoryBefore=memoryAfter;

            // After a boost the list is emptied and hidden.
            installedApps.clear();
            ListView listView=(ListView) findViewById(R.id.listview);
            listView.setVisibility(View.GONE);

            progressDialog.dismiss();

            super.onPostExecute(result);
        }
        @Override
        public void onPreExecute() {
            // The gain is measured from memory as it is now, not at screen creation.
            memoryBefore=getAvailableMemory();
            progressDialog=createProgressDialog(D_RamBooster.this);
            progressDialog.show();
            super.onPreExecute();
        }

    }

    /**
     * Fills installedApps with launchable apps installed under /data/app/; other packages are
     * skipped.
     */
    public final void loadInstalledApps() {
        if(installedApps.size()>0) {
            installedApps.clear();
        }
        try {
            final PackageManager pm = getPackageManager();
            //get a list of installed apps.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            // A null or empty result leaves installedApps empty.
            if(packages!=null && packages.size()>0) {

                for (ApplicationInfo packageInfo : packages) {
                    // Only packages whose sourceDir begins with /data/app/ are considered, and of
                    // those only the ones that have a launch intent.
                    if (packageInfo.sourceDir.startsWith("/data/app/")) {
                        Intent launchIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
                        if (launchIntent != null) {
                            // This try is per app, so a failing icon or label load skips only that
                            // app.
                            try {


                                Drawable icon=packageInfo.loadIcon(pm);

                                CharSequence label = packageInfo.loadLabel(pm);


                                AppItem app=new AppItem();
                                app.label=label.toString();
                                app.icon=icon;
                                app.packageName=packageInfo.packageName;
                                installedApps.add(app);
                            }catch (Exception e) {}

                        }
                    }
                }
            }
        }catch (Exception e) {}

    }


    public void refreshMemoryInfo(){
        double totalMemory;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // The first line of /proc/meminfo, such as "MemTotal: 3891240 kB", splits into
            // "MemTotal:", "3891240" and "kB"; index 1 is the total in kB.
            String[] arrayOfString = localBufferedReader.readLine().split("\\s+");
            // Integer division to MB happens before widening to double: 3891240 / 1024 gives 3800,
            // and the fraction is dropped.
            totalMemory = Integer.parseInt(arrayOfString[1]) / 1024;
            localBufferedReader.close();
        } catch (IOException e) {
            totalMemory = -1;
        }
        double availMemory=getAvailableMemory();

        double usedMemory=totalMemory-availMemory;

        // With a total of 3800 and 1450 available, used is 2350 and percent is (int)(235000 /
        // 3800) = 61.
        int percent=(int)(usedMemory*100/totalMemory);

        // The bar animates from 0 up to percent over one second on each refresh.
        CleanerUtils.ProgressBarAnimation an=new CleanerUtils.ProgressBarAnimation(memoryBar,0,percent);
        an.setDuration(1000);
        memoryBar.setAnimation(an);

        TextView percentText=(TextView)findViewById(R.id.textView2);
        percentText.setText(percent+" %");

        totalMemText.setText(formatMemory((long)totalMemory));
        usedMemText.setText(formatMemory((long)usedMemory)+" / "+formatMemory((long)totalMemory));
        freeMemText.setText(formatMemory((long)availMemory));

        loadInstalledApps();
        refreshAppList();

    }

    /**
     * Input is in MB; digitGroups picks the unit by powers of 1024, so 512 gives 0 and "512 MB",
     * while 3800 gives 1 and 3800 / 1024, shown as "3.71 GB"; zero or negative input returns "0
     * MB" before log10 is reached.
     */
    public static String formatMemory(long sizeMb){
        if(sizeMb<=0) return "0 MB";
        final String[] units = new String[] { "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(sizeMb)/Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(sizeMb/ Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public ProgressDialog createProgressDialog(Context context){
        ProgressDialog dialog = new ProgressDialog(context);
        // Shown before setContentView so that dialog_roc replaces the layout ProgressDialog
        // installs when first shown.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_roc);
        dialog.setIndeterminate(true);

        // Back can cancel the dialog, but a touch outside cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        ImageView imageview = (ImageView) dialog.findViewById(R.id.imageView14);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The image travels a full screen height.
        float heightPixels = metrics.heightPixels;

        // Moves the image up by the screen height over two seconds; a repeat count of 5 means six
        // runs, about twelve seconds.
        TranslateAnimation an=new TranslateAnimation(0f,0f,0f,-heightPixels);
        an.setDuration(2000);
        an.setRepeatCount(5);
        imageview.startAnimation(an);

        return dialog;
    }

    @Override
    public void onBackPressed() {
        openMain();
    }

    /** Called when leaving the activity */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.c();
        }
        // Reloads apps every time the screen returns, so the list reflects installs and removals
        // made meanwhile.
        loadInstalledApps();
        refreshAppList();
    }


    public void openMain(){
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
    }


    public final double getAvailableMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // Long division drops the fractional MB: 1,520,000,000 bytes gives 1449.
        return mi.availMem / 1048576L;
    }

    /**
     * Binds installedApps to the list. A plain ArrayAdapter is set first, and only a non-empty
     * list gets AppListAdapter and a click handler, so an empty list stays on the plain adapter.
     */
    public final void refreshAppList() {

        //ram apps
        ArrayAdapter<AppItem> adapter =
                new ArrayAdapter<AppItem>(getApplicationContext(),android.R.layout.activity_list_item, installedApps) ;

        ListView lv=(ListView)findViewById(R.id.listview);
        lv.setAdapter(adapter);
        if(installedApps.size()>0) {
            lv.setAdapter(new AppListAdapter(getApplicationContext(), installedApps));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                    // Opens the system app details screen for the tapped package; position i
                    // indexes installedApps directly, so the list must match the rows on screen.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" +installedApps.get(i).packageName));
                    startActivity(intent);

                }
            });
        }


    }


}
