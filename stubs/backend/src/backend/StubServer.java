/*
 * Stand-in for the radio app's backend, which can't be had: serves the files of a content folder
 * over HTTP, and over HTTPS with the self-signed key in stubs/backend/stub.p12 (for
 * app.radio.example, password stubpass), for any host. A request's path selects the file under
 * the folder; where the request has a query, the file's name carries it after a '?', e.g.
 * 21radio_v4/category?id=631.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort, and for HTTPS through
 * https.proxyHost and https.proxyPort, where a tunnel takes the CONNECT requests.
 * Run: java stubs/backend/src/backend/StubServer.java PORT FOLDER (HTTPS's tunnel on PORT + 1)
 */
package backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	private static final Path KEY_STORE = Paths.get("stubs/backend/stub.p12");
	private static final char[] PASSWORD = "stubpass".toCharArray();

	/** Serves folder over HTTP on 127.0.0.1:port (0 picks a free port) until stopped. */
	public static HttpServer start(int port, final Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		serve(server, folder);
		return server;
	}

	/**
	 * Serves folder over HTTPS behind a tunnel on 127.0.0.1:port (0 picks a free port) that takes
	 * CONNECT requests; closing the returned socket stops both.
	 */
	public static ServerSocket startHttps(int port, final Path folder)
			throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(KEY_STORE)) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX");
		keyManagers.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		final HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		serve(https, folder);

		final ServerSocket tunnel = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Socket client = tunnel.accept();
					// Skip the CONNECT request up to its empty line, then join the two sockets.
					InputStream in = client.getInputStream();
					int last = 0;
					for (int c; (c = in.read()) != -1 && (last = last << 8 | c) != 0x0d0a0d0a;) {
					}
					client.getOutputStream().write(
							"HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					Socket server = new Socket("127.0.0.1", https.getAddress().getPort());
					pipe(client, server);
					pipe(server, client);
				}
			} catch (IOException closed) {
				https.stop(0);
			}
		});
		accept.setDaemon(true);
		accept.start();
		return tunnel;
	}

	private static void serve(HttpServer server, final Path folder) {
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
	}

	/** Copies from's bytes to to until either ends, then closes both. */
	private static void pipe(final Socket from, final Socket to) {
		Thread copy = new Thread(() -> {
			try (Socket in = from; Socket out = to) {
				in.getInputStream().transferTo(out.getOutputStream());
			} catch (IOException closed) {
			}
		});
		copy.setDaemon(true);
		copy.start();
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		ServerSocket tunnel = startHttps(Integer.parseInt(args[0]) + 1, Paths.get(args[1]));
		System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getAddress().getPort()
				+ ", HTTPS through 127.0.0.1:" + tunnel.getLocalPort());
	}
}
