package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's backend servers (not the real ones): a small HTTP server on 127.0.0.1
 * that does their work from the data files in stubs/server/data.
 * <p>
 * The app finds it through the system property {@link #SETTING} (its base URL); every host the
 * app calls is read from that setting. Tests call {@link #startForApp()}: a free loopback port,
 * and the setting pointed at it. Run alone: {@code mvn -q -B test-compile exec:exec@server}.
 */
public class LocalServer {

    /** The setting that holds the server's base URL, e.g. http://127.0.0.1:8421 */
    public static final String SETTING = "app.server";

    private final HttpServer http;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // several exchanges at once: the proxy (HyHandler) calls this server while it answers
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        register();
        http.start();
    }

    /** One line per handler: the path prefix it serves. Other areas add their handlers here. */
    private void register() {
        add("/flight/", new FlightHandler(Data.get()));
        add("/hy/", new HyHandler());
        add("/crosswalk/", new HyHandler());
        add("/hotdog", new HotdogHandler());
        add("/map/", new MapHandler());
        add("/logo/", new LogoHandler());
        for (String prefix : new String[]{"/packages/", "/index.bundle", "/react_native/", "/react/"}) add(prefix, new ReactHandler());
    }

    private void add(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    /** Starts on the given port (0: a free one). */
    public static LocalServer start(int port) throws IOException {
        return new LocalServer(port);
    }

    /** Starts on a free port and points the app's setting at it. */
    public static LocalServer startForApp() throws IOException {
        LocalServer server = start(0);
        System.setProperty(SETTING, server.url());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8421);
        System.out.println("local server on " + server.url());
    }
}
