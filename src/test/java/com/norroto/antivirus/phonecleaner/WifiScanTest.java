/*
 * Drives the WiFi scan screen inside the test LAN and checks what it shows. Each test sets the
 * WiFi service's DHCP data and the active network through Robolectric shadows before scanned()
 * opens the screen. The first test checks the connection header, the device list read back as
 * DeviceItem entries keyed by IP, and the device total. The second checks that no network and
 * mobile data alone both give the no-connection text.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.MainFlowTest.openMain;
import static com.norroto.antivirus.phonecleaner.MainFlowTest.text;
import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.cleaner.core.ui.DeviceItem;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Runs inside the test LAN (.ci/lan): the phone is 10.77.0.1, its peers 10.77.0.5, 10.77.0.6 and 10.77.1.7. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {

    /**
     * Opens the main screen, taps imageView9 to reach the scan screen, and waits until textView37
     * has text; that field receives the device total, so non-empty text marks the scan as
     * finished.
     */
    static D_ScanWifi_Security scanned() {
        MainActivity main = openMain();
        main.findViewById(R.id.imageView9).performClick();
        D_ScanWifi_Security screen = next(main, D_ScanWifi_Security.class);
        waitUntil(() -> text(screen, R.id.textView37).length() > 0);
        return screen;
    }

    @Test
    public void lanHostsAreListedWithTheRouterLabelled() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        // The address is packed lowest byte first: 10 is the low byte, 77 the next, 0 the third
        // and 5 the top byte, which reads as 10.77.0.5.
        dhcp.gateway = 5 << 24 | 77 << 8 | 10; // 10.77.0.5, in the platform's byte order
        dhcp.leaseDuration = 3600;
        shadowOf(context().getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        // A connected TYPE_WIFI network is what separates this case from the no-connection and
        // mobile-only cases tested below.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only the ARP table names this host: it lies outside the phone's /24.
        assertTrue(InetAddress.getByName("10.77.1.7").isReachable(2000));

        D_ScanWifi_Security screen = scanned();
        assertEquals("WIFI CONNECTED", text(screen, R.id.textView2));
        assertEquals("IP : 10.77.0.5", text(screen, R.id.textView3));
        assertEquals("Lease : 3600", text(screen, R.id.textView36));

        ListAdapter adapter = ((ListView) screen.findViewById(R.id.listview)).getAdapter();
        Map<String, DeviceItem> byIp = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            DeviceItem device = (DeviceItem) adapter.getItem(i);
            byIp.put(device.ip, device);
        }
        // The key set is the failure message, so a miss shows which addresses were found;
        // containsAll lets extra hosts pass.
        assertTrue(byIp.keySet().toString(), byIp.keySet().containsAll(java.util.List.of("10.77.0.1", "10.77.0.5", "10.77.0.6", "10.77.1.7")));
        assertEquals("Router", byIp.get("10.77.0.5").label);
        assertEquals("02:77:00:00:00:05", byIp.get("10.77.0.5").mac);
        assertEquals("10.77.0.6", byIp.get("10.77.0.6").label);
        assertEquals("Total number of connected devices : (" + adapter.getCount() + ")", text(screen, R.id.textView37));
    }

    @Test
    public void withoutConnectionOrWithMobileDataAloneTheScreenSaysSo() {
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        D_ScanWifi_Security screen = scanned();
        assertEquals("No Connection WIFI !", text(screen, R.id.textView2));
        assertEquals("", text(screen, R.id.textView3));

        // Mobile data that is connected, with no WiFi, must still read as no connection, and the
        // IP line stays empty.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        screen = scanned();
        assertEquals("No Connection WIFI !", text(screen, R.id.textView2));
        assertEquals("", text(screen, R.id.textView3));
    }
}
