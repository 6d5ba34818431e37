/*
 * Checks whether one host answers and how long it takes, and returns a PingResult. A caller sets
 * address or hostName and adjusts config before calling ping; the name is looked up only when no
 * address is set. The result comes from ih1.a with the config. If that call throws anything other
 * than an interrupt, the result comes from InetAddress.isReachable with the config's TTL and
 * timeout instead.
 */
package app.wifi.scan;

import b.b.b.a.e.a.ih1;

import app.wifi.scan.ping.PingConfig;
import app.wifi.scan.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Pinger {

    public InetAddress address;
    public String hostName = null;

    public final PingConfig config = new PingConfig();

    public PingResult ping() throws UnknownHostException {
        // convert hostname to InetAddress
        if (address == null && hostName != null)
            address = InetAddress.getByName(hostName);

        // ping
        PingResult result;
        try {
            result = ih1.a(address, config);
        } catch (InterruptedException e) {
            result = new PingResult(address);
            result.reachable = false;
            result.error = "Interrupted";
        } catch (Exception e) {
            // fall back to InetAddress.isReachable
            result = new PingResult(address);
            // With neither address nor hostName set there is nothing to probe, so the result is
            // unreachable and error stays null.
            if (address == null) {
                result.reachable = false;
            } else {
                try {
                    long startTime = System.nanoTime();
                    boolean reachable = address.isReachable(null, config.getTtl(), config.getTimeout());
                    // Elapsed nanoseconds become milliseconds, e.g. 2,500,000 ns gives 2.5.
                    result.timeTaken = (System.nanoTime() - startTime) / 1e6f;
                    result.reachable = reachable;
                    if (!reachable) {
                        result.error = "Timed Out";
                    }
                } catch (IOException e1) {
                    result.reachable = false;
                    result.error = "IOException: " + e1.getMessage();
                }
            }
        }
        return result;
    }
}
