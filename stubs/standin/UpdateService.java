/*
 * Stand-in for the public update service: its file listing (/servermods/files?projectIds=<id>)
 * and its downloads, on the JDK's own HTTP server. It lists the files of <folder>/<id>/ in name
 * order, so the last is the latest, each with its name (the file name without its extension)
 * and a downloadUrl back at itself; a project id without a folder gets 404.
 * Start: UpdateService <port> <folder>
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateService {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Update service on http://localhost:" + server.getAddress().getPort());
	}

	@SuppressWarnings("unchecked")
	public static HttpServer start(int port, final File folder) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/servermods/files", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String id = query == null ? "" : query.replaceFirst("^(.*&)?projectIds=([^&]*).*$", "$2");
			File[] files = new File(folder, id).listFiles();
			if (id.isEmpty() || files == null) {
				send(exchange, 404, new byte[0]);
				return;
			}
			Arrays.sort(files);
			JSONArray listing = new JSONArray();
			for (File file : files) {
				JSONObject entry = new JSONObject();
				entry.put("name", file.getName().replaceFirst("\\.[^.]*$", ""));
				entry.put("downloadUrl", "http://localhost:" + server.getAddress().getPort() + "/files/" + id + "/"
						+ URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20"));
				listing.add(entry);
			}
			send(exchange, 200, listing.toJSONString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
			send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
