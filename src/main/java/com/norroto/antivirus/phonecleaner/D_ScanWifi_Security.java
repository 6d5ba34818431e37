/*
 * Shows the state of the current Wi-Fi connection and lists the hosts found on the local subnet.
 * onCreate fills the connection texts through updateNetworkInfo, which also records the gateway
 * address in gatewayIp, and then calls scanDevices. scanDevices builds a list of candidate hosts
 * and hands it to a ScanTask on a new thread. When the scan reports its results, the listener
 * turns each Device into a DeviceItem in the shared devices list and labels the gateway as Router.
 * It then switches to the UI thread to stop the spinner, bind the list and show the device count.
 */
package com.norroto.antivirus.phonecleaner;

import a.b.k.n;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cleaner.core.common.CleanerUtils;
import app.cleaner.core.ui.DeviceAdapter;
import app.cleaner.core.ui.DeviceItem;
import app.wifi.scan.IpAddressUtils;
import app.wifi.scan.ScanTask;
import app.wifi.scan.WifiScanner;
import app.wifi.scan.device.Device;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.f;
import b.b.b.a.a.i;
import b.b.b.a.e.a.ih1;

import java.net.InetAddress;
import java.util.ArrayList;

public class D_ScanWifi_Security extends n {
    public f adView;
    public i interstitialAd;
    /**
     * Owned by this activity and handed to deviceAdapter at construction; scanDevices clears it
     * and the scan listener appends to it.
     */
    public ArrayList<DeviceItem> devices;
    public ImageButton progressButton;
    public DeviceAdapter deviceAdapter;
    /**
     * Empty until updateNetworkInfo finds a Wi-Fi connection. The scan listener compares each
     * hostname with it, so while it is empty only a device with an empty hostname could match.
     */
    public String gatewayIp = "";

    public TextView ipText;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanerUtils.setupActivity(this);
        setContentView(R.layout.activity_d__scan_wifi__security);

        statusText = findViewById(R.id.textView2);
        ipText = findViewById(R.id.textView3);

        devices = new ArrayList<DeviceItem>();

        deviceAdapter = new DeviceAdapter(D_ScanWifi_Security.this, devices);
        deviceAdapter.notifyDataSetChanged();

        // 0.5/0.5 relative to itself spins the button about its own centre, from 360 down to 0
        // degrees, one turn every 800 ms.
        RotateAnimation rotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(800);

        progressButton = findViewById(R.id.imageButton);
        progressButton.setAnimation(rotate);
        // The button only serves as a spinner here, so it takes no taps; scanDevices hides it when
        // there is no address, and the finished scan hides it as well.
        progressButton.setEnabled(false);

        // updateNetworkInfo must run before scanDevices so that gatewayIp is already set when the
        // scan results arrive and are matched against it.
        updateNetworkInfo();

        scanDevices();

        interstitialAd =new i (this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        d adRequest1 = new d.a_2().a();
        interstitialAd.a_5.a(adRequest1.a);
        adView = new f(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The ad width is in density-independent pixels: a screen 1080 px wide at density 2.625
        // gives 1080 / 2.625 = 411.4, which is truncated to 411.
        e adSize = e.a(this, (int) (metrics.widthPixels / metrics.density));

        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        d adRequest = new d.a_2().a();
        adView.a(adRequest);
        adView.setAdListener(new b.b.b.a.a.b_2() {
            @Override
            public void d() {
                // When this callback runs, the banner is moved into the re_ads container after
                // whatever it held is cleared; the null check covers a layout without that
                // container.
                RelativeLayout adContainer = findViewById(R.id.re_ads);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }
        });

        View backButton = findViewById(R.id.imageView15);
        backButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Reads the active network and fills the SSID, gateway, link speed and lease texts only for a
     * connected Wi-Fi network. Otherwise it shows the no-connection message, clears the address
     * text and leaves gatewayIp as it was.
     */
    public void updateNetworkInfo(){
        ConnectivityManager connectivityManager =(ConnectivityManager) this.getApplicationContext()
                .getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean connectedWifi = false;
        // Only a Wi-Fi network counts; mobile data alone shows the no-connection state.
        if(networkInfo!=null && networkInfo.isConnected() && networkInfo.getType()==ConnectivityManager.TYPE_WIFI){
            connectedWifi = true;
        }
        if(connectedWifi){
            WifiManager wifi = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wifi.getDhcpInfo();

            statusText.setText(wifi.getConnectionInfo().getSSID());
            // An SSID containing the text ssid, such as the platform's <unknown ssid> placeholder,
            // is replaced by a generic connected label.
            if(wifi.getConnectionInfo().getSSID().contains("ssid")){
                statusText.setText("WIFI CONNECTED");
            }

            // dhcp.gateway holds the address with its first octet in the lowest byte, so the value
            // 0x0101A8C0 formats as 192.168.1.1.
            String gateway = Formatter.formatIpAddress(dhcp.gateway);
            ipText.setText("IP : "+ gateway);

            gatewayIp = gateway;

            TextView speedText=findViewById(R.id.textView10);
            // The link speed and the lease duration are shown as raw numbers with no unit
            // attached.
            speedText.setText("Speed : " + wifi.getConnectionInfo().getLinkSpeed());

            TextView leaseText=findViewById(R.id.textView36);
            leaseText.setText("Lease : " + dhcp.leaseDuration);
        }else{
            statusText.setText("No Connection WIFI !");

            ipText.setText("");
        }

    }

    /**
     * Rebuilds the device list and starts a background scan. Without a local address there is
     * nothing to scan: the spinner stops and the screen keeps its no-connection state.
     */
    public void scanDevices(){
        // Clearing first lets a repeated call start from an empty list instead of adding the old
        // entries again.
        if(devices.size()>0){
            devices.clear();
        }

        InetAddress address = IpAddressUtils.getLocalIpAddress();

        if (address == null) {
            progressButton.clearAnimation();
            progressButton.setVisibility(View.GONE);
            return;
        }
        String ip = address.getHostAddress();
        // scanDevices does not catch this IllegalArgumentException, so it propagates to the
        // caller, which here is onCreate.
        if (!IpAddressUtils.isValidIpAddress(ip)) {
            throw new IllegalArgumentException("Invalid IP Address");
        }

        WifiScanner scanner = new WifiScanner();
        scanner.hosts = new ArrayList<String>();

        // The keys of the map from ih1.b() go in first, so they keep their place at the front of
        // the host list.
        scanner.hosts.addAll(ih1.b().keySet());

        // Add every address of the local subnet that is not listed yet
        String prefix = ip.substring(0, ip.lastIndexOf(".") + 1);
        for (int i = 0; i < 255; i++) {
            String testIp = prefix + String.valueOf(i);
            if(!scanner.hosts.contains(testIp)){
                scanner.hosts.add(testIp);
            }
        }

        scanner.listener = new ScanResultListener() {

            public void onScanFinished(ArrayList<Device> deviceData) {

                for(int i=0;i<deviceData.size();i++){
                    Device device = deviceData.get(i);
                    DeviceItem item = new DeviceItem();
                    // A failure on one device, such as a null hostname reaching equals, skips only
                    // that device, and its item is not added.
                    try {
                        item.mac = device.mac;
                        item.ip = device.ip;

                        item.label = device.hostname;

                        // The gateway is recognised when the reported hostname equals the gateway
                        // address text saved by updateNetworkInfo.
                        if(device.hostname.equals(gatewayIp)){
                            item.label = "Router";
                        }
                        devices.add(item);
                        deviceAdapter.notifyDataSetChanged();
                    }catch (Exception e){}
                }

                // The view changes are posted to the UI thread after every device has been added,
                // so the count reflects the full result.
                D_ScanWifi_Security.this.runOnUiThread(new Runnable() {

                    public void run() {
                        progressButton.clearAnimation();
                        progressButton.setVisibility(View.GONE);

                        setupDeviceList();
                        TextView countText=findViewById(R.id.textView37);
                        countText.setText("Total number of connected devices : ("+devices.size()+")");
                    }

                });
            }

            public void onDeviceFound(Device device) {
            }
        };
        // The stop flag and the result list are reset before the task starts, so each scan begins
        // from a fresh state.
        scanner.stopped = false;
        scanner.devices = new ArrayList<Device>();

        new Thread(new ScanTask(scanner, scanner.listener)).start();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling does not run and
        // MainActivity is started instead.
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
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

    /**
     * Binds the list view to deviceAdapter, which was built over the devices list. It is called
     * from the UI-thread block after the scan finishes.
     */
    public void setupDeviceList(){

        ArrayAdapter<DeviceItem> adapter = new ArrayAdapter<DeviceItem>(this,android.R.layout.activity_list_item,devices);

        ListView deviceList = findViewById(R.id.listview);

        deviceList.setAdapter(adapter);

        deviceList.setAdapter(deviceAdapter);

        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

            }
        });

    }
}
