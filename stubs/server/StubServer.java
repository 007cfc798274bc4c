// StubServer: a local stand-in for the app's API server, its podcast RSS feeds and its radio
// playlists. It serves its own made-up data files (stubs/server/data) plus generated silent MP3s
// and solid-colour PNGs. It is not the real service and holds none of its data.
//
// Standalone: java stubs/server/StubServer.java [port] [dataDir]   (defaults: 8642, stubs/server/data)
// In tests:   StubServer s = StubServer.start(0, StubServer.defaultDataDir()); s.baseUrl(); ... s.stop();
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Pattern UPDATE_TIME = Pattern.compile("\"updateTime\"\\s*:\\s*(\\d+)");
    private static final Pattern TIMESTAMP = Pattern.compile("(?:^|&)timestamp=(\\d{1,18})(?:&|$)");
    private static final Pattern LIST = Pattern.compile("/(radios|podcasts)");
    private static final Pattern FILE =
            Pattern.compile("/(feeds|playlists|audio|images)/([A-Za-z0-9_-]+)\\.(xml|m3u|pls|mp3|png)");
    private static final byte[] MP3_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0x64};
    private static final int MP3_FRAME_SIZE = 417; // 144 * 128000 / 44100, no padding bit
    private static final int MP3_FRAMES = 77;      // 77 frames * 1152 samples / 44100 Hz = about 2 s

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Path dataDir;
    private volatile boolean log;

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the loopback address; port 0 picks any free port. */
    public static StubServer start(int port, Path dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL with a trailing slash, e.g. "http://localhost:8642/". */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Finds stubs/server/data by walking up from the working directory. */
    public static Path defaultDataDir() {
        Path start = Path.of("").toAbsolutePath();
        for (Path dir = start; dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/server/data not found at or above " + start);
    }

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        StubServer stub = start(port, args.length > 1 ? Path.of(args[1]) : defaultDataDir());
        stub.log = true;
        System.out.println("Stub server at " + stub.baseUrl() + " serving " + stub.dataDir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            int status = ex.getRequestMethod().equals("GET") ? route(ex) : send(ex, 405, null, null);
            if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        } finally {
            ex.close();
        }
    }

    private int route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher list = LIST.matcher(path);
        if (list.matches()) {
            String json = readText(list.group(1) + ".json");
            if (json == null) return send(ex, 404, null, null);
            Matcher timestamp = TIMESTAMP.matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
            Matcher updateTime = UPDATE_TIME.matcher(json);
            if (timestamp.find() && updateTime.find()
                    && Long.parseLong(timestamp.group(1)) >= Long.parseLong(updateTime.group(1))) {
                return send(ex, 204, null, null); // nothing newer than the client's copy
            }
            return send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
        Matcher file = FILE.matcher(path);
        String kind = file.matches() ? file.group(1) + "." + file.group(3) : "";
        String name = file.matches() ? file.group(2) : "";
        switch (kind) {
            case "feeds.xml", "playlists.m3u", "playlists.pls" -> {
                String text = readText(file.group(1) + "/" + name + "." + file.group(3));
                if (text == null) return send(ex, 404, null, null);
                String type = switch (file.group(3)) {
                    case "xml" -> "application/rss+xml; charset=utf-8";
                    case "m3u" -> "audio/x-mpegurl";
                    default -> "audio/x-scpls";
                };
                return send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
            }
            case "audio.mp3" -> {
                ex.getResponseHeaders().set("icy-name", name);
                return send(ex, 200, "audio/mpeg", silentMp3());
            }
            case "images.png" -> {
                return send(ex, 200, "image/png", solidPng(name));
            }
            default -> {
                return send(ex, 404, null, null);
            }
        }
    }

    /** A data file as UTF-8 text with every {base} replaced by this server's base URL; null if missing. */
    private String readText(String relative) throws IOException {
        Path file = dataDir.resolve(relative);
        return Files.isRegularFile(file) ? Files.readString(file).replace("{base}", baseUrl()) : null;
    }

    /** About 2 seconds of silent MPEG-1 Layer III frames: 128 kbit/s, 44.1 kHz, joint stereo. */
    private static byte[] silentMp3() {
        byte[] data = new byte[MP3_FRAME_SIZE * MP3_FRAMES];
        for (int i = 0; i < data.length; i += MP3_FRAME_SIZE) {
            System.arraycopy(MP3_HEADER, 0, data, i, MP3_HEADER.length);
        }
        return data;
    }

    /** A 300x300 PNG in a single colour derived from the name's hash. */
    private static byte[] solidPng(String name) throws IOException {
        int hash = name.hashCode();
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((hash & 0xFFFF) / 65536f, 0.45f + ((hash >>> 16) & 0xFF) / 640f, 0.75f));
        g.fillRect(0, 0, 300, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Sends the response; a null body means no body (204, 404, 405). */
    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        return status;
    }
}
