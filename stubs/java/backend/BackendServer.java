// Backend stand-in for the app's unknown server: HTTP on 127.0.0.1, the envelope, uploads, H5 pages.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final BackendStore store = new BackendStore();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        store.base = baseUrl();
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot bind port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued (and logged) for this mobile and event, or null. */
    public String lastSmsCode(String mobile, String event) {
        synchronized (store) {
            return store.smsIssued.get(mobile + "|" + event);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            System.out.println("REQ " + ex.getRequestMethod() + " " + path);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("uploads/")) {
                byte[] data;
                synchronized (store) {
                    data = store.uploads.get(path.substring(8));
                }
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, data == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        data == null ? "not found".getBytes(StandardCharsets.UTF_8) : data);
            } else if (path.startsWith("img/")) {
                send(ex, 200, "image/png", placeholderPng(path));
            } else if (path.startsWith("h5/")) {
                String key = path.substring(3), q = ex.getRequestURI().getRawQuery();
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + key + "</title></head>"
                        + "<body><h1>" + key + "</h1><p>" + (q == null ? "" : q.replace("<", "&lt;")) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("api/")) {
                api(ex, path, body);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 0, "服务器错误: " + e, null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        Map<String, byte[]> files = new HashMap<>();
        if (ctype.startsWith("multipart/form-data")) {
            parseMultipart(body, ctype, params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) token = params.get("token");
        try {
            Object response;
            synchronized (store) {
                response = "api/common/upload".equals(path)
                        ? store.upload(token, params.get("file.filename"), files.get("file"))
                        : store.answer(path, params, token);
            }
            sendJson(ex, 1, "ok", response);
        } catch (BackendStore.Refuse r) {
            sendJson(ex, r.code, r.getMessage(), null);
        }
    }

    private static void sendJson(HttpExchange ex, int code, String msg, Object response) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("response", response);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts go to params; file parts to files, with their file name as params "<field>.filename". */
    private static void parseMultipart(byte[] body, String ctype, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;   // after the CRLF (or "--" at the end)
            if (start > body.length || body[start - 2] == '-') break;
            int h = indexOf(body, headEnd, start), next = h < 0 ? -1 : indexOf(body, delim, h + 4);
            if (next < 0) break;
            String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2));
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    files.put(n.group(1), data);
                    params.put(n.group(1) + ".filename", f.group(1));
                } else {
                    params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Seed images (img/...) are plain 64x64 squares, one light colour per name. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
