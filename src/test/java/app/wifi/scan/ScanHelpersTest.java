package app.wifi.scan;

import static org.junit.Assert.*;

import app.wifi.scan.ping.PingConfig;
import app.wifi.scan.ping.PingResult;

import b.b.b.a.e.a.ih1;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;

import org.junit.Test;

/** Runs inside the test LAN (.ci/lan), which has no system ping command. */
public class ScanHelpersTest {

    @Test
    public void arpTableGivesTheMacsOfAnsweringHostsOnly() throws Exception {
        // Reaching the host first makes the kernel resolve its MAC, so the ARP table holds a
        // complete entry for it. The silent host has at most an incomplete entry, which ih1.b
        // skips by its 0x0 flags.
        assertTrue(InetAddress.getByName("10.77.0.5").isReachable(2000));
        assertFalse(InetAddress.getByName("10.77.0.9").isReachable(1000));
        HashMap<String, String> macByIp = ih1.b();
        assertEquals("02:77:00:00:00:05", macByIp.get("10.77.0.5"));
        assertFalse(macByIp.containsKey("10.77.0.9"));
    }

    @Test
    public void pingFallsBackWhenTheSystemPingCannotRun() throws Exception {
        // ih1.a runs the system ping command, which this LAN lacks, so it throws IOException.
        // Pinger must still produce results below.
        assertThrows(IOException.class, () -> ih1.a(InetAddress.getByName("10.77.0.6"), new PingConfig()));

        Pinger pinger = new Pinger();
        pinger.hostName = "10.77.0.6";
        PingResult answered = pinger.ping();
        assertTrue(answered.reachable);
        assertNull(answered.error);

        // A fresh Pinger given an InetAddress rather than a host name. Its unanswered ping carries
        // the same "Timed Out" error that ih1.a sets.
        pinger = new Pinger();
        pinger.address = InetAddress.getByName("10.77.0.9");
        PingResult silent = pinger.ping();
        assertFalse(silent.reachable);
        assertEquals("Timed Out", silent.error);
    }

    @Test
    public void localAddressAndAddressChecks() {
        assertEquals("10.77.0.1", IpAddressUtils.getLocalIpAddress().getHostAddress());
        assertTrue(IpAddressUtils.isValidIpAddress("10.77.0.1"));
        assertTrue(IpAddressUtils.isValidIpAddress("255.0.0.0"));
        // 256 is out of range for an octet, "10.77.0" has only three parts, and the trailing "a"
        // breaks the whole-string match.
        assertFalse(IpAddressUtils.isValidIpAddress("256.1.1.1"));
        assertFalse(IpAddressUtils.isValidIpAddress("10.77.0"));
        assertFalse(IpAddressUtils.isValidIpAddress("10.77.0.1a"));
    }
}
