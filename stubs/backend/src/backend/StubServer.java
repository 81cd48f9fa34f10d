/*
 * Stand-in for the radio app's backend, which can't be had: serves the files of a content folder
 * over HTTP for any host. A request's path selects the file under the folder; where the request
 * has a query, the file's name carries it after a '?', e.g. 21radio_v4/category?id=631.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort.
 * Run: java stubs/backend/src/backend/StubServer.java PORT FOLDER
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

	/** Serves folder on 127.0.0.1:port (0 picks a free port) until stopped. */
	public static HttpServer start(int port, final Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String query = uri.getRawQuery();
			Path file = folder.resolve(uri.getPath().substring(1) + (query == null ? "" : "?" + query));
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}
