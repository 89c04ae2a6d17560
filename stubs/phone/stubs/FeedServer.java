/* Stand-in for the feed server: a local HTTP server on 127.0.0.1 that serves stubs/feed.json (or the
   file that -Dfeed names) at the feed's path and records each app name reported to it. The app
   reaches it through the JVM's http.proxyHost and http.proxyPort, so its URLs stay as written. */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedServer {

	public final List<String> reported = new CopyOnWriteArrayList<>();
	HttpServer server;

	public FeedServer start() throws IOException {
		byte[] feed = Files.readAllBytes(Paths.get(System.getProperty("feed", "stubs/feed.json")));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/json_data/galaxy_11.php") ? feed : null;
			if (path.equals("/json_data/app_name.php")) {
				String name = URLDecoder.decode(exchange.getRequestURI().getRawQuery().split("=", 2)[1], "UTF-8");
				reported.add(name);
				System.out.println("feed server: app name reported: " + name);
				body = new byte[0];
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}
}
