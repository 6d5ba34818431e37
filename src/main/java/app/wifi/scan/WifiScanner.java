/*
 * Holds the settings and shared state of a host sweep that ScanTask drives: target host strings,
 * found devices, the MAC-by-IP table and a stop flag. Each HostPinger resolves one host and pings
 * it with timeoutMs. For a reachable host it builds a Device with any known MAC and the ping time,
 * then hands it to addDevice. addDevice is synchronized, so concurrent pingers append to the
 * shared list and notify the listener one at a time.
 */
package app.wifi.scan;

import com.norroto.antivirus.phonecleaner.ScanResultListener;

import app.wifi.scan.ping.PingResult;

import app.wifi.scan.device.Device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class WifiScanner {

    public int threadCount = 100;
    /**
     * Given to PingConfig.setTimeout, which raises values under 1000, so 2500 stays 2500 while 300
     * would become 1000.
     */
    public int timeoutMs = 2500;

    public ArrayList<String> hosts;
    public ArrayList<Device> devices;
    /**
     * Checked by each HostPinger only as it starts, so setting it skips hosts not yet begun but
     * lets running pings finish.
     */
    public boolean stopped = false;
    public ScanResultCallback listener;
    public HashMap<String, String> macByIp = null;

    /**
     * Receiver of scan results; implemented by {@link ScanResultListener}.
     */
    public interface ScanResultCallback {
    }

    /**
     * Represents a thread that will find a device by pinging it's IP.
     */
    public class HostPinger implements Runnable {
        public final String host;

        public HostPinger(String host) {
            this.host = host;
        }

        @Override
        public void run() {
            if (stopped)
                return;

            try {
                InetAddress address = InetAddress.getByName(host);

                Pinger pinger = new Pinger();
                pinger.address = address;
                int timeout = timeoutMs;
                // A negative value throws IllegalArgumentException, which the catch below does not
                // cover, so it ends this task on its pool thread.
                if (timeout < 0)
                    throw new IllegalArgumentException("Times cannot be less than 0");
                pinger.config.setTimeout(timeout);
                PingResult result = pinger.ping();

                if (result.reachable) {
                    Device device = new Device(address);

                    // Keyed by the same getHostAddress text that Device stores as ip.
                    if(macByIp.containsKey(address.getHostAddress())){
                        device.mac = macByIp.get(address.getHostAddress());
                    }

                    device.time = result.timeTaken;
                    addDevice(device);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the device to ArrayList<Device> devices and notifies the ResultListener.
     */
    public final synchronized void addDevice(Device device) {
        devices.add(device);
        ((ScanResultListener) listener).onDeviceFound(device);
    }
}
