package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the ad networks' image servers (not a real SDK's class): one small HTTP server on
 * loopback, shared by every SDK stand-in with creatives. GET /KIND/ANY answers the file
 * stubs/creatives/KIND.png, 404 where there is none. The system property standin.images, where set,
 * names another base address, such as one that nothing answers.
 */
public final class ImageServer {
    private static final Path CREATIVES = Paths.get("stubs", "creatives");
    private static String sBaseUrl;

    /** The address of one creative, kind "icon" or "poster", for an ad named by id. */
    public static synchronized String url(String kind, String id) {
        String base = System.getProperty("standin.images");
        if (base == null) {
            if (sBaseUrl == null) {
                sBaseUrl = start();
            }
            base = sBaseUrl;
        }
        return base + "/" + kind + "/" + id.replaceAll("[^A-Za-z0-9_-]", "_") + ".png";
    }

    private static String start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String[] parts = exchange.getRequestURI().getPath().split("/");
                Path file = CREATIVES.resolve((parts.length > 1 ? parts[1].replaceAll("[^a-z]", "") : "") + ".png");
                byte[] png = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(png.length > 0 ? 200 : 404, png.length > 0 ? png.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            });
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("image server", e);
        }
    }
}
