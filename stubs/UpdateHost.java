// Stand-in for the update host the IDE asks for latest_ver.html and tji.jar, which cannot be had.
// A small HTTP server: it serves the files of one folder at their names, so a request for
// http://updates.example/latest_ver.html, sent through it as the JVM's HTTP proxy, gets that
// folder's latest_ver.html. It prints the port it listens on.
//
//   java stubs/UpdateHost.java [port [folder]]        (port 0 picks a free one; folder: stubs)
//   java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port> -jar tji.jar

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

public class UpdateHost {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path folder = Path.of(args.length > 1 ? args[1] : "stubs").toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}
}
