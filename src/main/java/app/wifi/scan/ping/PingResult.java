/*
 * Outcome of one Pinger.ping call: whether the address answered, error text (null when none is
 * set) and the time in milliseconds.
 */
package app.wifi.scan.ping;

import java.net.InetAddress;

public class PingResult {
    public final InetAddress address;
    public boolean reachable;
    public String error = null;
    public float timeTaken;
    public String fullString, result;

    public PingResult(InetAddress address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "PingResult{" +
                "ia=" + address +
                ", isReachable=" + reachable +
                ", error='" + error + '\'' +
                ", timeTaken=" + timeTaken +
                ", fullString='" + fullString + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
