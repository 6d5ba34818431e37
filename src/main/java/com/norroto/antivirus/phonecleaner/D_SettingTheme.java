/*
 * Lets the user pick one of six themes and saves the pick as an index from 0 to 5 under
 * "n_key_theme" in the "MyPREFERENCES" preferences. onCreate reads the stored index and shows the
 * matching check mark. Each theme tile's listener updates selectedTheme and moves the mark, and
 * nothing is stored until textView13 is clicked, which saves the index and opens this screen
 * again. hideThemeMarks is called before any single mark is shown, so at most one mark is visible.
 * onCreate also builds interstitialAd and adView, and the lifecycle overrides pass pause, resume
 * and destroy on to adView.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import app.cleaner.core.common.CleanerUtils;

public class D_SettingTheme extends n {
    public ImageView themeMark0;
    public ImageView themeMark1;
    public ImageView themeMark2;
    public ImageView themeMark3;
    public ImageView themeMark4;
    public ImageView themeMark5;
    /**
     * Holds the pending choice. It starts as the stored index and changes on each tile click, but
     * reaches preferences only through the textView13 listener.
     */
    public int selectedTheme;
    public i interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__setting_theme);

        // Starts MainActivity without finishing this activity, so this screen stays on the back
        // stack beneath it.
        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        });

        // init another
        themeMark0 = (ImageView)findViewById(R.id.imageView18);
        themeMark1 = (ImageView)findViewById(R.id.imageView19);
        themeMark2 = (ImageView)findViewById(R.id.imageView20);
        themeMark3 = (ImageView)findViewById(R.id.imageView21);
        themeMark4 = (ImageView)findViewById(R.id.imageView22);
        themeMark5 = (ImageView)findViewById(R.id.imageView23);

        // All six marks start GONE, so the branch below turns exactly one of them visible, or
        // none.
        hideThemeMarks();

        SharedPreferences preferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // With no stored key the default is 0, so on a first visit the first theme is marked.
        int storedTheme = preferences.getInt("n_key_theme", 0);
        // set mark visible
        if (storedTheme == 0) {
            themeMark0.setVisibility(View.VISIBLE);
        } else if (storedTheme == 1) {
            themeMark1.setVisibility(View.VISIBLE);
        } else if (storedTheme == 2) {
            themeMark2.setVisibility(View.VISIBLE);
        } else if (storedTheme == 3) {
            themeMark3.setVisibility(View.VISIBLE);
        } else if (storedTheme == 4) {
            themeMark4.setVisibility(View.VISIBLE);
        } else if (storedTheme == 5) {
            themeMark5.setVisibility(View.VISIBLE);
        }

        selectedTheme = storedTheme;


        // set events
        findViewById(R.id.imageView12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile listener follows the same three steps: record the index, hide every
                // mark, then show this tile's mark. Clicking the already selected tile shows the
                // same mark again and has no other effect.
                selectedTheme = 0;
                hideThemeMarks();
                themeMark0.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.imageView13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 1;
                hideThemeMarks();
                themeMark1.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.imageView14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 2;
                hideThemeMarks();
                themeMark2.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.imageView15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 3;
                hideThemeMarks();
                themeMark3.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 4;
                hideThemeMarks();
                themeMark4.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 5;
                hideThemeMarks();
                themeMark5.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.textView13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit() writes synchronously, so the new index is already stored when the
                // relaunched screen reads it in onCreate.
                SharedPreferences.Editor editor = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit();
                editor.putInt("n_key_theme", selectedTheme);
                editor.commit();

                // restart this screen so the saved theme is applied
                Intent intent = new Intent(getApplicationContext(), D_SettingTheme.class);
                startActivity(intent);

            }
        });

        //--start add ads
        interstitialAd = new i( this);
        // Uses the same setup sequence as the other screens: a fixed unit id, then a request built
        // by d.a_2 and passed on through a_5.
        interstitialAd.a( "ca-app-pub-0000000000000000/1111111111");
        d adRequest = new d.a_2()
                .a();
        interstitialAd.a_5.a( adRequest.a);

        // advertis
        adView = new f( this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( outMetrics);
        // Converts the screen width from pixels to dp. For example, 1080 px at a density of 3.0
        // gives 360, which is truncated to an int for e.a.
        float widthDp = outMetrics.widthPixels / outMetrics.density;

        adView.setAdSize( e.a( this, (int) widthDp));

        adView.setAdUnitId( "ca-app-pub-0000000000000000/2222222222");
        d bannerRequest = new d.a_2().a();

        adView.a( bannerRequest);
        // adView is not placed in the layout when it is created. Only the listener's d() puts it
        // into the re_ads footer.
        adView.setAdListener( new b.b.b.a.a.b_2() {
            @Override
            public void d() {
                RelativeLayout footer = findViewById( R.id.re_ads);
                if( footer != null) {
                    // Clearing the footer first means repeated d() calls leave only one copy of
                    // adView in it, and re_ads may be missing from the layout, which the null
                    // check covers.
                    footer.removeAllViews();
                    footer.addView( adView);
                }
            }
        });
        //--end setup advertis
    }

    /**
     * GONE, rather than INVISIBLE, removes the hidden marks from layout as well as from view.
     */
    public final void hideThemeMarks() {
        themeMark0.setVisibility(View.GONE);
        themeMark1.setVisibility(View.GONE);
        themeMark2.setVisibility(View.GONE);
        themeMark3.setVisibility(View.GONE);
        themeMark4.setVisibility(View.GONE);
        themeMark5.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: MainActivity is started and this screen is not
        // finished.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        // adView is only assigned near the end of onCreate, hence the null checks in the lifecycle
        // methods.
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
        // The order here mirrors onPause: the activity resumes first and then adView, while
        // pausing runs adView first and then the activity.
        super.onResume();

        // Resume the AdView.
        if( adView != null) {
            adView.c();
        }
    }

    public f adView;
}
