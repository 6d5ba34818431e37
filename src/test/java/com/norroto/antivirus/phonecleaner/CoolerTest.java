/*
 * Tests the phone cooler. A sticky battery broadcast sets the temperature that D_PhoneCooler
 * reads, and its button opens D_CoolerFinish. The finish screen shows a lowered temperature and
 * how far it dropped.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoolerTest {

    static D_CoolerFinish coolFrom(int tenthsOfDegree, String shown) {
        // The broadcast is sticky, so D_PhoneCooler's registerReceiver call with a null receiver
        // returns it. The value is in tenths of a degree.
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
        MainActivity main = openMain();
        main.findViewById(R.id.imageView7).performClick();
        D_PhoneCooler cooler = next(main, D_PhoneCooler.class);
        assertEquals(shown, text(cooler, R.id.textView15));
        cooler.findViewById(R.id.button_cool).performClick();
        return next(cooler, D_CoolerFinish.class);
    }

    @Test
    public void coolerShowsTheBatteryTemperatureAndTheFinishScreenLowersIt() {
        D_CoolerFinish finish = coolFrom(415, "41 \u00b0C");
        long shown = Long.parseLong(text(finish, R.id.textView15).split(" ")[0]);
        // From 41 °C, the finish screen may lower the temperature by 2 to 4 degrees, so any value
        // from 37 to 39 passes. The reduction text must match the value shown.
        assertTrue(String.valueOf(shown), shown >= 37 && shown <= 39);
        assertEquals("Reduced " + (41 - shown) + " \u00b0C", text(finish, R.id.textView56));
        finish.findViewById(R.id.imageView55).performClick();
        next(finish, MainActivity.class);
    }

    @Test
    public void lowTemperatureIsNotLowered() {
        // 40 tenths is 4 °C after integer division. At this temperature the finish screen keeps
        // the value and reports a reduction of 0.
        D_CoolerFinish finish = coolFrom(40, "4 \u00b0C");
        assertEquals("4 \u00b0C", text(finish, R.id.textView15));
        assertEquals("Reduced 0 \u00b0C", text(finish, R.id.textView56));
    }
}
