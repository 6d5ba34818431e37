/*
 * Screen that only shows the activity_d__apps layout and keeps no state of its own.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.os.Bundle;

public class D_Apps extends n {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d__apps);
    }
}
