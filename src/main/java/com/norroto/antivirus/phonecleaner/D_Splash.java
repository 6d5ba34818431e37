/*
 * Shows a splash screen whose progress bar and number count from 0 to 100 over four seconds, then
 * opens MainActivity. The inner ProgressAnimation sets the bar and the outer progressText on every
 * frame from the animation's interpolated time. The animation's end listener starts MainActivity
 * and then calls interstitialAd.a_5.c() only when interstitialAd.a() returns true. onCreate issues
 * the ad request four seconds before that check. Back runs ExitHelper.onExit and closes the task's
 * activities.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.b.a.a.d;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

public class D_Splash extends n {

    public TextView progressText;

    @Override
    public void onBackPressed() {
        // finishAffinity() finishes this activity together with every activity beneath it in the
        // same task, so back leaves the app instead of revealing an earlier screen.
        ExitHelper.onExit();
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__splash);

        // The request is made at creation, four seconds before interstitialAd.a() is checked when
        // the animation ends.
        interstitialAd = new i( this);
        interstitialAd.a( "ca-app-pub-0000000000000000/1111111111");
        d adRequest = new d.a_2()
                .a();
        interstitialAd.a_5.a( adRequest.a);

        progressText = (TextView) findViewById(R.id.textView36);

        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);

        ProgressAnimation progressAnimation = new ProgressAnimation(progress, 0, 100);
        // 4000 ms is the full 0 to 100 sweep, which is 25 progress units per second under linear
        // timing.
        progressAnimation.setDuration(4000);
        progress.startAnimation(progressAnimation);

        progressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

                // start ads
                if( interstitialAd.a()) {
                    interstitialAd.a_5.c();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * An inner class and not a static one, so applyTransformation can write the enclosing
     * activity's progressText.
     */
    public class ProgressAnimation extends Animation {

        public ProgressBar progressBar;
        public float from;
        public float  to;

        public ProgressAnimation(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation from the start to the end value. With from 0, to 100 and
            // interpolatedTime 0.37, value is 37.0, and both the bar and the text get the
            // truncated 37.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
            progressText.setText("" + (int) value);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public i interstitialAd;
}
