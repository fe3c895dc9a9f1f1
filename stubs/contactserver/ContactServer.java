/*
 * Stand-in for the contact server that FeedbackSendTask asks, which can't be had: a small server
 * (the JDK's HTTP server) on this machine. It answers
 * POST /emailServer/servlet/SendMessage?companyName=…&key=… with that company's contact line from
 * contacts.txt beside this file, and refuses an unknown company or key.
 * Run: java -cp target/classes contactserver.ContactServer PORT [contacts file]
 */
package contactserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ContactServer {
    public static final String CONTACTS = "stubs/contactserver/contacts.txt";

    /** Serves on 127.0.0.1:port (0 picks a free port) the lines "company key contact" of contacts. */
    public static HttpServer start(int port, Path contacts) throws IOException {
        final Map<String, String> lines = new HashMap<String, String>();
        for (String line : Files.readAllLines(contacts, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split(" ", 3);
            if (parts.length == 3) {
                lines.put(parts[0] + "&" + parts[1], parts[2]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/emailServer/servlet/SendMessage", exchange -> {
            Map<String, String> query = new HashMap<String, String>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length == 2 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            String contact = exchange.getRequestMethod().equals("POST")
                    ? lines.get(query.get("companyName") + "&" + query.get("key")) : null;
            byte[] body = (contact == null ? "refused" : contact).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(contact == null ? 403 : 200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : CONTACTS));
        System.out.println("contact server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
