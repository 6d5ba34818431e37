package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.cleaner.core.common.CleanerUtils;

/**
 * Phone cooler: shows the phone's temperature from the battery's last broadcast, and its button
 * opens D_CoolerFinish with that temperature as the long extra "temp_cpu".
 */
public class D_PhoneCooler extends n {
    /** Whole degrees Celsius; the battery reports tenths, e.g. 415 gives 41. */
    public long temperature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__phone_cooler);

        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        temperature = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        ((TextView) findViewById(R.id.textView15)).setText(temperature + " \u00b0C");

        findViewById(R.id.button_cool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), D_CoolerFinish.class)
                        .putExtra("temp_cpu", temperature));
            }
        });
    }
}
