package com.galbelix.home;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: an HTTP server on 127.0.0.1 that records each request as "METHOD /path?query" and answers the
 * body put for its path, 404 under /404, an empty 200 otherwise.
 */
public final class LocalHttp implements AutoCloseable {

    public final List<String> hits = new CopyOnWriteArrayList<>();
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Port 0 leaves the choice of a free port to the system; url() reads the actual one back.
     */
    private final HttpServer mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public LocalHttp() throws IOException {
        mServer.createContext("/", exchange -> {
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            String path = exchange.getRequestURI().getPath();
            // A path with no body put answers with an empty byte array.
            byte[] body = bodies.getOrDefault(path, "").getBytes("UTF-8");
            // With HttpServer, a length of -1 means no response body; "/404/anything" gets 404 and
            // any other path 200.
            exchange.sendResponseHeaders(path.startsWith("/404") ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still running.
        mServer.stop(0);
    }
}
