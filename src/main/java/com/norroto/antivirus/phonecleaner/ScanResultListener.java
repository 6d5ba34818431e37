package com.norroto.antivirus.phonecleaner;

import app.wifi.scan.WifiScanner;
import app.wifi.scan.device.Device;

import java.util.ArrayList;

/**
 * Receiver of the Wi-Fi scan's results, called on the scan's threads.
 */
public abstract class ScanResultListener implements WifiScanner.ScanResultCallback {

    /** Every device found, once the scan has finished. */
    public abstract void onScanFinished(ArrayList<Device> devices);

    /** One device, as soon as it answers. */
    public abstract void onDeviceFound(Device device);
}
