/*
 * Ping settings: a TTL of 128 and a timeout in ms whose setter keeps it at 1000 or more, e.g. 500
 * becomes 1000.
 */
package app.wifi.scan.ping;

public class PingConfig {
    public int ttl = 128;
    public int timeout = 1000; // ms

    public int getTtl() {
        return ttl;
    }

    public void setTimeout(int timeout) {
        this.timeout = Math.max(timeout, 1000);
    }

    public int getTimeout() {
        return timeout;
    }
}
