/*
 * Stand-in for the feedback mail API that api.ApiConfig.sendMail calls (the maker's mail server is
 * not part of the project). It listens on this machine only (the loopback address), keeps every
 * sendMail form it receives in memory, prints it, and answers a ResponseModel JSON. No mail is sent.
 * Only the JDK is used, so it runs with the source launcher:
 *     java stubs/mailapi/MailApiServer.java 8089
 * A test starts it with MailApiServer.start(0) (a free port), sets the system property
 * "feedback.api.url" to getBaseUrl(), and reads getReceived() or waits with awaitReceived.
 */
package mailapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MailApiServer {

    /**
     * Path of the sendMail request (ApiConfig's "sendmail" under the base address "/").
     */
    public static final String SEND_MAIL_PATH = "/sendmail";

    private static final int DEFAULT_PORT = 8089;

    private final HttpServer server;
    private final List<Map<String, String>> received = new ArrayList<>();

    private MailApiServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on the loopback address; port 0 picks a free port (see getPort).
     */
    public static MailApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final MailApiServer mailServer = new MailApiServer(http);
        http.createContext(SEND_MAIL_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                mailServer.handleSendMail(exchange);
            }
        });
        http.start();
        return mailServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the app's "feedback.api.url" setting.
     */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /**
     * The forms received so far, oldest first, each as field name to value (api_key, source_code,
     * source_type, source_loc, os, app_name, message).
     */
    public List<Map<String, String>> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * Waits until at least count forms have been received; false if the time ran out first.
     */
    public boolean awaitReceived(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (received.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                received.wait(left);
            }
            return true;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handleSendMail(HttpExchange exchange) throws IOException {
        try {
            if (!SEND_MAIL_PATH.equals(exchange.getRequestURI().getPath())) {
                respond(exchange, 404, "error", "not found");
                return;
            }
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                respond(exchange, 405, "error", "use POST");
                return;
            }

            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            synchronized (received) {
                received.add(Collections.unmodifiableMap(form));
                received.notifyAll();
            }
            System.out.println("MailApiServer: sendMail received " + form);

            String message = form.get("message");
            if (message == null || message.trim().isEmpty()) {
                respond(exchange, 400, "error", "message is empty");
            } else {
                respond(exchange, 200, "success", "mail received");
            }
        } finally {
            exchange.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void respond(HttpExchange exchange, int code, String status, String message) throws IOException {
        byte[] json = ("{\"status\":\"" + jsonEscape(status) + "\",\"message\":\"" + jsonEscape(message) + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, json.length);
        OutputStream out = exchange.getResponseBody();
        out.write(json);
        out.close();
    }

    private static String jsonEscape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /**
     * Runs the server until the process is stopped: java stubs/mailapi/MailApiServer.java [port]
     * (default 8089).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        MailApiServer mailServer = start(port);
        System.out.println("MailApiServer: listening on " + mailServer.getBaseUrl() + SEND_MAIL_PATH.substring(1));
    }
}
