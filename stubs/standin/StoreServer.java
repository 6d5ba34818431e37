// Stand-in for the app store's web pages, which can't be reached here. It answers the details page
// of an app, /store/apps/details?id=<package>, with HTTP 200 for the package ids it was started with
// and 404 for any other, on loopback. D_ScannAPPSe is pointed at it through the "store_url" setting.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

public class StoreServer implements Closeable {
    public final Set<String> knownPackages;
    public final HttpServer server;

    /** Starts the store on a free loopback port. */
    public StoreServer(Set<String> knownPackages) throws IOException {
        this.knownPackages = new HashSet<>(knownPackages);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store/apps/details", exchange -> {
            String id = null;
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&"))
                if (pair.startsWith("id="))
                    id = pair.substring(3);
            exchange.sendResponseHeaders(this.knownPackages.contains(id) ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
    }

    /** The details address that a package id is appended to. */
    public String detailsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
