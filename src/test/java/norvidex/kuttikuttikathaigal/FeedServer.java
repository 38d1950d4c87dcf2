/*
 * Every request handler waits on release first, so a held server keeps requests pending until a
 * test counts it down or closes the server. It then answers with the file's bytes and 200, or an
 * empty 404.
 */
package norvidex.kuttikuttikathaigal;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Serves the files of stubs/feed on a free loopback port, in-process; a held server answers only
 * once release is counted down.
 */
class FeedServer implements AutoCloseable {
	final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Port 0 lets the system pick a free port, and url reads back the one actually bound.
	 */
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

	FeedServer(boolean held) throws IOException {
		server.createContext("/", exchange -> {
			try {
				release.await();
			} catch (InterruptedException e) {
				// On interrupt the flag is restored and the request is served anyway.
				Thread.currentThread().interrupt();
			}
			File file = new File("stubs/feed", exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// A length of -1 tells HttpServer there is no body, so writing the empty array
			// afterwards sends nothing.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		// A cached pool gives each blocked request its own thread, so held requests do not stop
		// later ones.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		if (!held) {
			release.countDown();
		}
	}

	String url(String file) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file;
	}

	@Override
	public void close() {
		// Counting down first releases any held handlers, so stop(0) is not left waiting on
		// blocked exchanges.
		release.countDown();
		server.stop(0);
	}
}
