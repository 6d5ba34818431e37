/*
 * Runs one sweep of the scanner's hosts. It loads the MAC-by-IP table into the scanner, then pings
 * every host on a fixed pool of scanner.threadCount threads and waits for them. Afterwards it
 * reloads the table, fills in missing MACs and passes the device list to the listener. hosts and
 * devices must be set on the scanner before run.
 */
package app.wifi.scan;

import b.b.b.a.e.a.ih1;

import com.norroto.antivirus.phonecleaner.ScanResultListener;

import app.wifi.scan.device.Device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ScanTask implements Runnable {
    public final WifiScanner scanner;
    public final WifiScanner.ScanResultCallback listener;

    public ScanTask(WifiScanner scanner, WifiScanner.ScanResultCallback listener) {
        this.scanner = scanner;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Loaded before any pinger starts, because HostPinger calls macByIp.containsKey without a
        // null check.
        scanner.macByIp = ih1.b();

        // execute all pingers
        ExecutorService executor = Executors.newFixedThreadPool(scanner.threadCount);
        for (String host : scanner.hosts)
            executor.execute(scanner.new HostPinger(host));

        // wait for all pingers to finish and complete the task
        executor.shutdown();
        try {
            // If the hour passes or the wait is interrupted, the code carries on, and pingers that
            // have not finished may still add devices.
            executor.awaitTermination(1, TimeUnit.HOURS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // add MAC address to devices whenever possible
        scanner.macByIp = ih1.b();

        for (Device device : scanner.devices)
            if (device.mac == null && scanner.macByIp.containsKey(device.ip))
                device.mac = scanner.macByIp.get(device.ip);

        ((ScanResultListener) listener).onScanFinished(scanner.devices);
    }
}
