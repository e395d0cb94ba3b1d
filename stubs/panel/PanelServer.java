/*
 * Stand-in for the Cyladex TV admin panel and its token server, which can't be had here.
 * It serves the endpoints that ApiInterface calls from the rows of panel.tsv beside it, every
 * text field encrypted as the panel does (base64 of a random 16-byte IV followed by the
 * AES/CBC/PKCS5 ciphertext), and a fresh token on each POST to token.php.
 * Tests start it in-process; on its own, from the project's root:
 *     java stubs/panel/PanelServer.java [port]
 */
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PanelServer {
    public static final String KEY = "YOUR_CHANNEL_KEY";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final HttpServer server;

    public PanelServer(int port) throws IOException {
        Map<String, String[]> columns = new HashMap<>();
        for (String line : Files.readAllLines(Path.of("stubs/panel/panel.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            if (fields[0].equals("columns")) {
                columns.put(fields[1], Arrays.copyOfRange(fields, 2, fields.length));
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            String[] names = columns.get(fields[0]);
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], fields[i + 1]);
            }
            tables.computeIfAbsent(fields[0], table -> new ArrayList<>()).add(row);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String body;
        switch (endpoint) {
            case "get_categories.php":
                body = json(rows("category", row -> true));
                break;
            case "get_live_channels.php":
                body = json(rows("channel", row -> row.get("cat_id").equals(query.get("cat_id"))));
                break;
            case "get_live_urls.php":
                body = json(rows("link", row -> row.get("channel_id").equals(query.get("id"))));
                break;
            case "getFavoriteChannels.php":
                List<String> ids = Arrays.asList(query.getOrDefault("ids", "").split(","));
                body = json(rows("channel", row -> ids.contains(row.get("id"))));
                break;
            case "get_live_events.php":
                body = json(events());
                break;
            case "token.php":
                if (exchange.getRequestMethod().equals("POST")) {
                    byte[] token = new byte[16];
                    RANDOM.nextBytes(token);
                    body = HexFormat.of().formatHex(token);
                } else {
                    status = 405;
                    body = "POST only";
                }
                break;
            default:
                status = 404;
                body = "No such endpoint: " + endpoint;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("[") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<Map<String, String>> rows(String table, Predicate<Map<String, String>> filter) {
        return tables.getOrDefault(table, List.of()).stream().filter(filter).collect(Collectors.toList());
    }

    // An event's date and time are counted from now, so that one is live and one is still to come.
    private List<Map<String, String>> events() {
        List<Map<String, String>> events = new ArrayList<>();
        for (Map<String, String> row : rows("event", r -> true)) {
            Map<String, String> event = new LinkedHashMap<>(row);
            LocalDateTime start = LocalDateTime.now().plusMinutes(Long.parseLong(event.remove("starts_in_minutes")));
            event.put("event_date", start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            event.put("event_time", start.format(DateTimeFormatter.ofPattern("HH:mm")));
            events.add(event);
        }
        return events;
    }

    private static String json(List<Map<String, String>> rows) {
        return rows.stream().map(row -> row.entrySet().stream()
                        .map(field -> "\"" + field.getKey() + "\":" + (field.getValue().matches("-?\\d+")
                                ? field.getValue() : "\"" + encrypt(field.getValue()) + "\""))
                        .collect(Collectors.joining(",", "{", "}")))
                .collect(Collectors.joining(",", "[", "]"));
    }

    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + encrypted.length);
            System.arraycopy(encrypted, 0, out, 16, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        PanelServer panel = new PanelServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        String base = "http://127.0.0.1:" + panel.port();
        System.out.println("Panel stand-in: -Dpanel.url=" + base + "/admin/ -Dtoken.url=" + base + "/tv/");
    }
}
