// Stands in for the servers that the app names: match data, live score, team images and audio.
// It answers on 127.0.0.1 and is reached through the JVM's proxy setting (http.proxyHost,
// http.proxyPort), so the app's URLs stay as they are. Every answer is read from the folder at
// the time of the request: the match list from matches.json, the live scores from
// scores.properties (unique_id=score), and any other path from the file of that name.
// Start: java stubs/server/StubServer.java PORT FOLDER
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class StubServer {

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.endsWith("/get_match_details.php")) {
			body = read(new File(folder, "matches.json"));
		} else if (path.endsWith("/cricketScore")) {
			String score = score(folder, exchange.getRequestURI().getQuery());
			if (score != null) {
				body = ("{\"score\":\"" + score.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
						.getBytes(StandardCharsets.UTF_8);
			}
		} else {
			body = read(new File(folder, new File(path).getName()));
		}
		System.out.println(exchange.getRequestURI() + (body == null ? " 404" : " 200"));
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static String score(File folder, String query) throws IOException {
		Properties scores = new Properties();
		try (InputStream in = new FileInputStream(new File(folder, "scores.properties"))) {
			scores.load(in);
		}
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith("unique_id=")) {
				return scores.getProperty(pair.substring("unique_id=".length()));
			}
		}
		return null;
	}

	private static byte[] read(File file) throws IOException {
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("serving " + args[1] + " on 127.0.0.1:" + args[0]);
	}
}
