package b.b.b.a.e.a;

import app.wifi.scan.ping.PingConfig;
import app.wifi.scan.ping.PingResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Wi-Fi scan's ping and ARP helper.
 */
public class ih1 {

    public static final Pattern TIME = Pattern.compile("time=([\\d.]+)");

    /**
     * Pings the address once with the system ping command, using the config's ttl and timeout. Throws
     * IOException where the command can't run, so the caller can fall back.
     */
    public static PingResult a(InetAddress address, PingConfig config) throws IOException, InterruptedException {
        int timeoutSeconds = Math.max(1, config.getTimeout() / 1000);
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", String.valueOf(timeoutSeconds),
                "-t", String.valueOf(config.getTtl()), address.getHostAddress())
                .redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        PingResult result = new PingResult(address);
        result.fullString = output;
        result.reachable = process.waitFor() == 0;
        Matcher time = TIME.matcher(output);
        if (time.find()) {
            result.result = time.group();
            result.timeTaken = Float.parseFloat(time.group(1));
        }
        if (!result.reachable)
            result.error = "Timed Out";
        return result;
    }

    /**
     * IP to MAC map of the complete entries in the kernel's ARP table, /proc/net/arp; empty when it
     * can't be read.
     */
    public static HashMap<String, String> b() {
        HashMap<String, String> macByIp = new HashMap<String, String>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // Header line, then: IP address, HW type, Flags, HW address, Mask, Device
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && !fields[2].equals("0x0") && !fields[3].equals("00:00:00:00:00:00"))
                    macByIp.put(fields[0], fields[3]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macByIp;
    }
}
