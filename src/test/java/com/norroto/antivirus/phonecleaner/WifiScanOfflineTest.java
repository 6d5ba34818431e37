/*
 * Opens the WiFi scan screen from the main screen while the system reports no active network. It
 * then checks that the screen says there is no connection and removes imageButton.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs in the "offline" namespace (.ci/lan): the phone has no network and so no local address. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanOfflineTest {

    @Test
    public void withoutAnyAddressTheScreenOpensOnTheNoConnectionState() {
        // A null active network makes the connectivity service report nothing connected, and this
        // is set before the screen first reads it.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = openMain();
        main.findViewById(R.id.imageView9).performClick();
        D_ScanWifi_Security screen = next(main, D_ScanWifi_Security.class);
        assertEquals("No Connection WIFI !", text(screen, R.id.textView2));
        // GONE rather than INVISIBLE, so the button also takes up no layout space.
        assertEquals(View.GONE, screen.findViewById(R.id.imageButton).getVisibility());
    }
}
