/*
 * Stand-in for the radar tile server, which can't be reached here: a small HTTP server (JDK only)
 * on 127.0.0.1 that answers the paths rainUtilHigh.rainGazouGet builds,
 * .../HRKSNC/<slot>/<slot>/zoom6/<xx>_<yy>.png, with the file <xx>_<yy>.png of a folder, and 404
 * when that file is absent or a slot is not 12 digits.
 * Run: java tileserver.TileServer <folder> <port>  (port 0 takes any free one)
 */
package tileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TileServer {
	private static final Pattern TILE_PATH = Pattern.compile(".*/HRKSNC/(\\d{12})/(\\d{12})/zoom6/([^/]+\\.png)");

	public static HttpServer start(final Path folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Matcher m = TILE_PATH.matcher(exchange.getRequestURI().getPath());
				Path file = m.matches() ? folder.resolve(m.group(3)) : null;
				if (file == null || !"GET".equals(exchange.getRequestMethod()) || !Files.isRegularFile(file)) {
					exchange.sendResponseHeaders(404, -1);
				}
				else {
					byte[] body = Files.readAllBytes(file);
					exchange.getResponseHeaders().set("Content-Type", "image/png");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("Tile server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
