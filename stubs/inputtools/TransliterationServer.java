// Stand-in for the web transliteration service that SoftKeyboard.loadRequest calls. It answers
// request?ime=transliteration_en_ar&text=WORD with ["SUCCESS",[["WORD",["RESULT"]]]], where RESULT
// is WORD with its Latin letters turned into Arabic ones. Start: java -cp target/classes
// inputtools.TransliterationServer [port]; it listens on loopback.
package inputtools;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class TransliterationServer {
    private static final String LATIN = "abcdefghijklmnopqrstuvwxyz";
    private static final String ARABIC = "ابكديفغهيجكلمنوپقرسطوفوخيز";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/request", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String word = "";
                // Only text is read, so ime and any other parameter are ignored and every request
                // gets this one mapping and a single candidate, whereas the service it imitates
                // picks the language by ime.
                for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
                    if (param.startsWith("text=")) {
                        word = URLDecoder.decode(param.substring(5), "UTF-8");
                    }
                }
                byte[] body = ("[\"SUCCESS\",[[" + quote(word) + ",[" + quote(transliterate(word)) + "]]]]")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    static String transliterate(String word) {
        StringBuilder result = new StringBuilder();
        for (char c : word.toLowerCase().toCharArray()) {
            int index = LATIN.indexOf(c);
            result.append(index < 0 ? c : ARABIC.charAt(index));
        }
        return result.toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
