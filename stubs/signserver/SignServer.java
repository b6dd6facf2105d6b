// Replacement for the game's sign server, which can't be had here. A GET with amount, app_id,
// cporder and uid gets {"code":"200","sign":...,"timestamp":...}: the timestamp in seconds, the sign
// the MD5 of those values and the timestamp. With one missing: code 400 and a message.
// Run: java -cp target/classes signserver.SignServer [port]; the port defaults to GET_SIGN_URL's.
package signserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;

public class SignServer {
    /** Answers at GET_SIGN_URL of params.properties, on port when it is above 0. */
    public static HttpServer start(int port) throws IOException {
        Properties params = new Properties();
        try (InputStream in = SignServer.class.getClassLoader().getResourceAsStream("params.properties")) {
            params.load(in);
        }
        URI url = URI.create(params.getProperty("GET_SIGN_URL"));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), port > 0 ? port : url.getPort()), 0);
        server.createContext(url.getPath(), SignServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String signed = "";
        for (String field : new String[]{"amount", "app_id", "cporder", "uid"}) {
            if (query.getOrDefault(field, "").isEmpty()) {
                reply(exchange, "{\"code\":\"400\",\"msg\":\"missing " + field + "\"}");
                return;
            }
            signed += query.get(field);
        }
        long timestamp = System.currentTimeMillis() / 1000;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + timestamp).getBytes(StandardCharsets.UTF_8));
            reply(exchange, "{\"code\":\"200\",\"sign\":\"" + HexFormat.of().formatHex(md5) + "\",\"timestamp\":\"" + timestamp + "\"}");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Sign server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getAddress());
    }
}
