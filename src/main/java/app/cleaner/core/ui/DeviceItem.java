package app.cleaner.core.ui;

/**
 * One host found by the Wi-Fi scan.
 */
public class DeviceItem {
    public String mac;
    public String ip;
    public String label;
}
