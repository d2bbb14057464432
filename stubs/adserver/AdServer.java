/*
 * Stand-in for the ad server that Fish Collector fetches its ads from; the real ad network can't be had here.
 * A plain HTTP server on 127.0.0.1 (port 8642, or the first argument):
 *   GET /ad?app=ID&store=S&w=W&h=H&ua=U  ->  ["picture address", "click address"] (JSON)
 *   GET /picture?app=ID&w=W&h=H          ->  a W x H PNG, one colour taken from the app id, with a white border
 *   GET /click?app=ID                    ->  a plain text page
 * Start it with: java stubs/adserver/AdServer.java [port]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AdServer {

    private AdServer() {
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad", exchange -> {
            Map<String, String> query = query(exchange);
            if (size(query, "w") <= 0 || size(query, "h") <= 0) {
                send(exchange, 400, "text/plain", "w and h must be positive".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String app = URLEncoder.encode(query.getOrDefault("app", ""), StandardCharsets.UTF_8);
            String answer = "[\"" + base + "/picture?app=" + app + "&w=" + size(query, "w") + "&h=" + size(query, "h")
                    + "\",\"" + base + "/click?app=" + app + "\"]";
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/picture", exchange -> {
            Map<String, String> query = query(exchange);
            int width = size(query, "w");
            int height = size(query, "h");
            if (width <= 0 || height <= 0) {
                send(exchange, 400, "text/plain", "w and h must be positive".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setColor(new Color(0x404040 | query.getOrDefault("app", "").hashCode() & 0x7f7f7f));
            g.fillRect(2, 2, width - 4, height - 4);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        });
        server.createContext("/click", exchange -> send(exchange, 200, "text/plain",
                ("Ad of " + query(exchange).get("app") + " clicked").getBytes(StandardCharsets.UTF_8)));
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static int size(Map<String, String> query, String name) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("Ad server on http://127.0.0.1:" + server.getAddress().getPort() + "/ad");
    }
}
