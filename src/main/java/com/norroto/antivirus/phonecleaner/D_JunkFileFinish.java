package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

/**
 * Shown after cleaning. Both the home icon and back leave through returnToMainWithAd.
 */
public class D_JunkFileFinish extends n {
    public f adView;
    public i interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);

        setContentView(R.layout.activity_d__junk_file_finish);

        //IMAGE ROTATE ANIMATION
        RotateAnimation rotateAnimation1 = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Rocks the icon from 0 to 15 degrees about its centre once a second. Repeat mode is left
        // at restart, so each cycle jumps back to 0.
        rotateAnimation1.setInterpolator(new LinearInterpolator()); // for smooth animation
        rotateAnimation1.setRepeatCount(Animation.INFINITE); // keep repeating
        rotateAnimation1.setDuration(1000); // in milliseconds

        ImageView iv = (ImageView) findViewById(R.id.imageView21);
        iv.setAnimation(rotateAnimation1);
        iv.startAnimation(rotateAnimation1);

        //BACK IN MAIN TOOLBAR
        ImageView homebtn = (ImageView) findViewById(R.id.imageView16);
        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeButtonClick(D_JunkFileFinish.this);
            }
        });


        // Prepare the Interstitial Ad Interstitial
        interstitialAd = new i(this);
        // Insert the Ad Unit ID
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // This request is for the interstitial. The banner below gets its own.
        d adRequest = new d.a_2().a();

        // Prepare the Interstitial Ad Interstitial
        interstitialAd.a_5.a(adRequest.a);
        // Interstitial Ad End


        //Admob Banner
        adView = new f(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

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

    //Return to the main screen and show the interstitial if it is loaded
    public final void returnToMainWithAd() {
        // MainActivity is started before the interstitial check, so the main screen opens either
        // way. This activity finishes, so it does not stay in the stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        if (interstitialAd.a()) {
            interstitialAd.a_5.c();
        }
    }

    //Interstitial Ad calling method
    public static void onHomeButtonClick(D_JunkFileFinish screen) {
        screen.returnToMainWithAd();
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

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.c();

        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the home icon instead of returning to the clean screen.
        returnToMainWithAd();

    }

    //Ads
    private e getAdSize() {
        // Determine the screen width to use for the ad width.
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp, e.g. 1440 px at density 4.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return it
        return e.a(this, adWidth);

    }

}
