package com.zennolor.asc.dad.isuzucr.news.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennolor.asc.dad.isuzucr.news.NewsCategory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the news publishers' RSS servers (the http feeds NewsCategory names): on
 * 127.0.0.1 it serves RSS 2.0 for those paths, written from the feed files a run gives it.
 *
 * A feed's file is its path with '/' as '_' and the ends dropped, plus ".txt" ("/time/topstories"
 * is time_topstories.txt, "/politics/feed/" politics_feed.txt). Each line is one item:
 * pubDate, title, link and optionally "photo" (a media:thumbnail), tab-separated. A path no
 * category names, or whose file is missing, answers 404.
 */
public final class NewsFeedServer {
    private final HttpServer server;
    private final File dir;
    private final Set<String> paths = new HashSet<>();

    public NewsFeedServer(File dir) throws IOException {
        this.dir = dir;
        for (NewsCategory category : NewsCategory.values()) {
            for (String url : category.getUrls()) {
                paths.add(URI.create(url).getPath());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The value for NewsCategory.feedServer. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static String fileName(String path) {
        return path.replaceAll("^/|/$", "").replace('/', '_') + ".txt";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, fileName(path));
        if (!"GET".equals(exchange.getRequestMethod()) || !paths.contains(path) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n"
                + "<title>" + escape(path) + "</title>\n<link>" + url() + path + "</link>\n"
                + "<description>Feed " + escape(path) + "</description>\n");
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\t");
            rss.append("<item>\n<title>").append(escape(f[1])).append("</title>\n<link>")
                    .append(escape(f[2])).append("</link>\n<pubDate>").append(escape(f[0]))
                    .append("</pubDate>\n");
            if (f.length > 3 && "photo".equals(f[3])) {
                rss.append("<media:thumbnail url=\"").append(escape(f[2])).append(".jpg\"/>\n");
            }
            rss.append("</item>\n");
        }
        byte[] body = rss.append("</channel>\n</rss>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
