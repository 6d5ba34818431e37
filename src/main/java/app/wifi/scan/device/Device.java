/*
 * One host found by the scan: its address text, hostname and MAC, plus time, which the scanner
 * sets to the ping time in milliseconds.
 */
package app.wifi.scan.device;

import java.net.InetAddress;

public class Device {
    public String ip, hostname, mac;
    public float time = 0;

    public Device(InetAddress address) {
        this.ip = address.getHostAddress();
        // getCanonicalHostName may do a reverse lookup, so building a Device can block.
        this.hostname = address.getCanonicalHostName();
    }

    @Override
    public String toString() {
        return "Device{" +
                "ip='" + ip + '\'' +
                ", hostname='" + hostname + '\'' +
                ", mac='" + mac + '\'' +
                ", time=" + time +
                '}';
    }
}
