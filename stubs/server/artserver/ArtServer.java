/*
 * Stand-in for the art server, its image hosts and the appreview webservice, which can't be reached
 * here. The app reaches it as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so
 * the addresses in the app stay as written. A GET of any host's path is answered with the file at
 * that path under DATA_DIR (404 when absent); a request with op=insert_appdata appends its query as
 * one record to DATA_DIR/appdata.txt and answers JSON with the record count.
 * Run: java stubs/server/artserver/ArtServer.java PORT DATA_DIR
 */
package artserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Executors;

public class ArtServer {

    public static final String RECORDS = "appdata.txt";
    private final HttpServer server;
    private final File dataDir;

    public ArtServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized int insert(String query) throws IOException {
        File records = new File(dataDir, RECORDS);
        Files.write(records.toPath(), (query + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return Files.readAllLines(records.toPath()).size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        File file = new File(dataDir, exchange.getRequestURI().getPath());
        byte[] body;
        int status = 200;
        String type = "application/json";
        if (query != null && ("&" + query + "&").contains("&op=insert_appdata&")) {
            body = ("{\"status\":1,\"count\":" + insert(query) + "}").getBytes(StandardCharsets.UTF_8);
        } else if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : type;
        } else {
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ArtServer server = new ArtServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ArtServer on 127.0.0.1:" + server.port() + " serving " + args[1]);
    }
}
