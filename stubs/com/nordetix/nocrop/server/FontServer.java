// Small working replacement of the font server (not available): the font list and font files of a folder, on 127.0.0.1.
package com.nordetix.nocrop.server;

import com.nordetix.nocrop.protocol.buffer.NoCropInfo.Font;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo.FontRes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves the .ttf/.otf files of a folder, in name order, font i having id 20000 + i.
 * <ul>
 * <li>POST .../getFonts.do (a protobuf BaseReq) answers a protobuf FontRes with stat 10000.</li>
 * <li>GET /fonts/&lt;file&gt; sends the font file.</li>
 * </ul>
 * The app asks it when the system property font.server.url names
 * http://127.0.0.1:&lt;port&gt;/NoCropWeb/external/getFonts.do.
 * Run: java -cp &lt;class path&gt; com.nordetix.nocrop.server.FontServer &lt;folder&gt; [port]
 */
public class FontServer implements HttpHandler {
    private final File root;
    private final HttpServer server;

    public FontServer(File root, int port) throws IOException {
        this.root = root;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's font.server.url property takes. */
    public String getListUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/NoCropWeb/external/getFonts.do";
    }

    private File[] fonts() {
        File[] files = root.listFiles((dir, name) -> name.toLowerCase().endsWith(".ttf") || name.toLowerCase().endsWith(".otf"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("getFonts.do")) {
            exchange.getRequestBody().close();
            FontRes.Builder res = FontRes.newBuilder().setStat(10000);
            File[] files = fonts();
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                res.addList(Font.newBuilder().setId(20000 + i).setName(name)
                        .setDisplayName(name.substring(0, name.lastIndexOf('.')))
                        .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/fonts/" + name)
                        .setSize((int) files[i].length()));
            }
            send(exchange, 200, res.build().toByteArray());
        } else if (path.startsWith("/fonts/") && new File(root, path.substring(7)).isFile()) {
            send(exchange, 200, Files.readAllBytes(new File(root, path.substring(7)).toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: FontServer <folder> [port]");
            System.exit(2);
        }
        FontServer server = new FontServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        server.start();
        System.out.println("Font server on " + server.getListUrl() + " (set -Dfont.server.url to it)");
    }
}
