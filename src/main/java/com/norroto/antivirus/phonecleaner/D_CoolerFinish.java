/*
 * Result screen for the cooling step. It spins a radar image without end and reads the temp_cpu
 * extra as a temperature in °C. When that value is above 5 it lowers it by a random 2 to 4
 * degrees, then shows the new value and the amount. Close and back both open MainActivity and
 * finish this screen. An interstitial and a banner are set up as on the cache finish screen, with
 * the banner placed into re_ads when the listener's d callback fires.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

import java.util.Random;

public class D_CoolerFinish extends n {

    public f bannerAd;
    public i interstitialAd;
    @Override
    public void onBackPressed() {
        // Back press opens MainActivity and finishes this screen, like the close button.
        startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__cooler_finish);
        //anime
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Turns from 360 to 0 degrees about the image centre, one turn every 800 ms; the linear
        // interpolator keeps the speed constant.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);
        ImageView radarImage = (ImageView) findViewById(R.id.imageView28);

        radarImage.setAnimation(rotateAnimation);
        radarImage.startAnimation(rotateAnimation);

        Bundle extras = getIntent().getExtras();

        // Stays 0 without extras; getLong also returns 0 when the key is missing.
        long temperature=0;
        if (extras != null) {

            temperature = extras.getLong("temp_cpu");
        }
        long reduction=0;
        // nextInt(3) yields 0 to 2, so reduction is 2 to 4. For example, 41 with a draw of 1
        // becomes 38 and the screen shows "Reduced 3 °C". At 5 or below nothing changes and it
        // shows "Reduced 0 °C".
        if(temperature>5){
            reduction= new Random().nextInt(3) + 2;

            temperature-=reduction;
        }
        TextView temperatureText = findViewById(R.id.textView15);
        temperatureText.setText(temperature + " \u00b0C");

        TextView reducedText = findViewById(R.id.textView56);
        reducedText.setText("Reduced "+reduction+" \u00b0C");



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
        // Banner width in dp is the screen width divided by density, e.g. 1080 px at 3.0 gives
        // 360.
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

    //Close
    private void onCloseClicked() {
        openMainScreen();
    }

    /**
     * Unlike the cache finish screen, this path makes no call on interstitialAd.
     */
    public final void openMainScreen() {
        Intent it= new Intent(getApplicationContext(), MainActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    public void onDestroy() {
        // bannerAd is assigned near the end of onCreate, so each lifecycle call checks it for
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

}
