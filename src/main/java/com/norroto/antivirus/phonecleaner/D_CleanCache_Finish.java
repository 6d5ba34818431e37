/*
 * Result screen shown after cache deletion. It reads the count and the formatted size from the
 * sizelist and sizecache extras, shows them, and returns to MainActivity on close or back,
 * finishing itself. It also sets up an interstitial and a banner. The banner goes into the re_ads
 * layout only when its listener's d callback fires, and bannerAd gets a call in each of onDestroy,
 * onPause and onResume.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;

public class D_CleanCache_Finish extends n {

    public f bannerAd;
    public i interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d__clean_cache__finish);

        Bundle extras = getIntent().getExtras();

        String sizelist = "";
        String sizecache = "";
        if (extras != null) {

            // A missing key gives null, which setText shows as empty text, while the count line
            // reads "null cache file".
            sizelist = extras.getString("sizelist");
            sizecache = extras.getString("sizecache");
        }

        TextView cacheSizeText = findViewById(R.id.textView15);
        cacheSizeText.setText(sizecache);

        TextView filecleared = (TextView) findViewById(R.id.textView18);
        filecleared.setText(sizelist + " cache file");

        View btnClose = findViewById(R.id.imageView55);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });



        //interstial ads
        interstitialAd=new i(this);

        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        //request to load ad
        d ad=new d.a_2().a();
        interstitialAd.a_5.a(ad.a);

        bannerAd = new f(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The banner is as wide as the screen in dp, e.g. 1080 px at density 2.625 gives 411.
        bannerAd.setAdSize(e.a(this, (int) (metrics.widthPixels / metrics.density)));
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        d bannerRequest = new d.a_2().a();
        bannerAd.a(bannerRequest);

        bannerAd.setAdListener(new b.b.b.a.a.b_2() {

            @Override
            public void d() {

                RelativeLayout layoutads = (RelativeLayout) findViewById(R.id.re_ads);
                // Guarded in case the layout lacks re_ads; removeAllViews keeps a single banner if
                // d fires more than once.
                if(layoutads!=null){
                    layoutads.removeAllViews();
                    layoutads.addView(bannerAd);
                }

            }

        });
    }

    //Close
    private void onCloseClicked() {
        openMainScreen();
    }

    public final void openMainScreen() {
        Intent it= new Intent(getApplicationContext(), MainActivity.class);
        startActivity(it);
        // finish runs before the interstitial check, so this screen leaves the back stack whatever
        // that check returns.
        finish();
        if (interstitialAd.a()) {
            interstitialAd.a_5.c();
        }
    }

    @Override
    public void onBackPressed() {
        openMainScreen();
    }

    @Override
    public void onDestroy() {
        // bannerAd is assigned late in onCreate, so each lifecycle call checks it for null first.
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
}
