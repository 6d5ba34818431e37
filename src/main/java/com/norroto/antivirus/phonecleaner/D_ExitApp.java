/*
 * Shows a closing screen with two buttons: one opens a store listing in whatever app handles
 * ACTION_VIEW for that address, and the other closes the task's activities through finishAffinity,
 * as Back also does. It also builds an f view sized to the screen width and passes it a request
 * built by d.a_2. From the listener's d callback, it moves that view into the re_ads layout. The
 * lifecycle methods call b, c and a on that view during pause, resume and destroy, each after a
 * null check.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import app.cleaner.core.common.CleanerUtils;

public class D_ExitApp extends n {

    public f adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);

        setContentView(R.layout.activity_d__exit_app);

        Button review = findViewById(R.id.button7);

        // Review Button
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://play.google.com/store/apps/details?id=com.norroto.antivirus.phonecleaner";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Force Exit
        Button exitButton = findViewById(R.id.button6);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity, not only this screen.
                finishAffinity();
            }
        });

        //Admob Banner
        adView = new f(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        d adRequest = new d.a_2().a();
        adView.a(adRequest);
        adView.setAdListener(new b_2() {

            @Override
            public void d() {
                // Clearing re_ads first leaves it holding only this view, so a repeated d call
                // neither stacks copies nor fails because the view already has this parent.
                final RelativeLayout rl = findViewById(R.id.re_ads);
                if (rl != null) {
                    rl.removeAllViews();
                    rl.addView(adView);
                }
            }
        });
    }

    // Admob Banner
    private e getAdSize() {
        // Determine the screen width to use for the ad width.
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to density-independent units, for example 1080 px at density 2.75 gives
        // 392.7, which the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return it
        return e.a(this, adWidth);

    }

    @Override
    public void onBackPressed() {
        finishAffinity();

    }

    //Admob Banner
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    //Admob Banner
    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    // Admob Banner
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }
}
