// Stand-in for the app's backend (see README): a small HTTP server on the loopback address that
// serves the semantic version, the semantic and doAction answers under <service URL>rest/, and
// records the analytics uploads; it also answers the TTS call and serves the images, audio and page
// the semantic names.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.json.Json;
import javax.json.JsonObject;

public class BackendServer {

    public static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:18080/app/";

    private static final String JSON = "application/json; charset=UTF-8";
    private static final String TEXT = "text/plain; charset=UTF-8";
    private static final int KEPT_REQUESTS = 50;

    private final String serviceUrl;
    private final String server;
    private final String restPath;
    private final SemanticBackend backend;
    private final HttpServer http;
    private final ExecutorService executor;
    private final List<JsonObject> analyticsEvents = new CopyOnWriteArrayList<>();
    private final Deque<String> doActionRequests = new ArrayDeque<>();
    private volatile boolean verbose;

    private BackendServer(String serviceUrl) throws IOException {
        URI uri = URI.create(serviceUrl);
        InetAddress address = InetAddress.getByName(uri.getHost());
        if (!"http".equals(uri.getScheme()) || !address.isLoopbackAddress()) {
            throw new IllegalArgumentException("the stand-in serves plain http on the loopback address only: " + serviceUrl);
        }
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        this.restPath = (path.endsWith("/") ? path : path + "/") + "rest/";
        this.serviceUrl = serviceUrl;
        this.server = "http://" + uri.getHost() + ":" + port;
        this.backend = new SemanticBackend(server);
        this.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        this.http = HttpServer.create(new InetSocketAddress(address, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts the stand-in on the address and port of the given service URL. */
    public static BackendServer start(String serviceUrl) throws IOException {
        BackendServer backendServer = new BackendServer(serviceUrl);
        backendServer.http.start();
        return backendServer;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /** Every event received by the analytics upload so far (the entries of each upload's "e"). */
    public List<JsonObject> getAnalyticsEvents() {
        return new ArrayList<>(analyticsEvents);
    }

    /** The last doAction request bodies received (at most 50), oldest first. */
    public List<String> getDoActionRequests() {
        synchronized (doActionRequests) {
            return new ArrayList<>(doActionRequests);
        }
    }

    public String getLastDoActionRequest() {
        synchronized (doActionRequests) {
            return doActionRequests.peekLast();
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backendServer = start(args.length > 0 ? args[0] : DEFAULT_SERVICE_URL);
        backendServer.verbose = true;
        String rest = backendServer.server + backendServer.restPath;
        System.out.println("Backend stand-in for " + backendServer.serviceUrl);
        System.out.println("  GET  " + rest + "getSemanticCurrentVersion");
        System.out.println("  POST " + rest + "getSemantic");
        System.out.println("  POST " + rest + "doAction");
        System.out.println("  POST " + backendServer.server + "/stat (analytics), " + backendServer.server + "/vaas/rest (TTS)");
        System.out.println("Stop with Ctrl-C.");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = exchange.getRequestMethod().equals("POST");
            if (path.equals(restPath + "getSemanticCurrentVersion")) {
                send(exchange, 200, TEXT, backend.version());
            } else if (path.equals(restPath + "getSemantic") && post) {
                body(exchange);
                send(exchange, 200, JSON, backend.getSemanticResponse());
            } else if (path.equals(restPath + "doAction") && post) {
                doAction(exchange);
            } else if (path.equals("/stat") && post) {
                analytics(exchange);
            } else if (path.equals("/vaas/rest") && post) {
                tts(exchange);
            } else if (path.startsWith("/audio/") && path.endsWith(".wav")) {
                send(exchange, 200, "audio/wav", wav());
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.substring(8, path.length() - 4)));
            } else if (path.equals("/static/index.html")) {
                send(exchange, 200, "text/html; charset=UTF-8", ("<html><head><title>Forum IoT</title></head><body>"
                        + "<h1>Forum IoT</h1><p>A page served by the backend stand-in.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, TEXT, "not found: " + path);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, TEXT, "bad request: " + e);
        } finally {
            exchange.close();
        }
    }

    private void doAction(HttpExchange exchange) throws IOException {
        String request = body(exchange);
        synchronized (doActionRequests) {
            doActionRequests.addLast(request);
            if (doActionRequests.size() > KEPT_REQUESTS) {
                doActionRequests.removeFirst();
            }
        }
        String response = backend.doAction(request);
        if (verbose) {
            System.out.println("doAction: " + request.trim());
        }
        send(exchange, 200, JSON, response);
    }

    private void analytics(HttpExchange exchange) throws IOException {
        String upload = body(exchange);
        JsonObject json = Json.createReader(new StringReader(upload)).readObject();
        List<JsonObject> events = json.containsKey("e") ? json.getJsonArray("e").getValuesAs(JsonObject.class) : List.of();
        analyticsEvents.addAll(events);
        if (verbose) {
            System.out.println("analytics: " + events.size() + " events from device " + json.getString("id", "?")
                    + " (" + json.getString("app", "?") + " " + json.getString("appv", "?") + ")");
            for (JsonObject event : events) {
                System.out.println("  " + event);
            }
        }
        send(exchange, 200, JSON, "{}");
    }

    /** Answers core/audio/TtsAsyncTask: the form's text is said by a short tone. */
    private void tts(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body(exchange).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if (!"textToSpeechSync".equals(form.get("method")) || form.get("text") == null) {
            send(exchange, 400, TEXT, "expected method=textToSpeechSync and text");
            return;
        }
        if (verbose) {
            System.out.println("tts: " + form.get("text"));
        }
        String audio = URLEncoder.encode(server + "/audio/speech.wav", StandardCharsets.UTF_8);
        send(exchange, 200, TEXT, "result=ok&return=" + audio);
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    /** Half a second of a 440 Hz tone, 8 kHz 16-bit mono PCM. */
    private static byte[] wav() {
        int rate = 8000;
        int samples = rate / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }

    /** A plain picture, its colour taken from its name; banners and photos are wider. */
    private static byte[] png(String name) throws IOException {
        int width = name.equals("banner") ? 320 : name.equals("photo") ? 240 : 48;
        int height = name.equals("banner") ? 80 : name.equals("photo") ? 160 : 48;
        int colour = 0x404040 | (name.hashCode() & 0xBFBFBF);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean border = x < 3 || y < 3 || x >= width - 3 || y >= height - 3;
                image.setRGB(x, y, border ? 0xFFFFFF : colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
