// Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's
// HTTP server. It answers the URLs of tools.Config from the request and the seed data in
// stubs/server/data.jsonl (one JSON row a line, its "table" naming its kind), keeps what the app
// posts in memory, and serves the images in stubs/server/img. A row value "img/NAME" goes out as
// this server's address of that image.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	/** One URL's answer to the posted JSON body. */
	interface Route {
		JSONObject answer(JSONObject request) throws JSONException;
	}

	private final File dir;
	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private List<JSONObject> rows;
	private volatile boolean down;

	public StubServer(int port) throws IOException {
		this(port, new File("stubs/server"));
	}

	public StubServer(int port, File dir) throws IOException {
		this.dir = dir;
		reset();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", this::handle);
		routes.put("guidePage", this::guidePage);
		routes.put("notificationDelete", this::notificationDelete);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on " + server.getUrl());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The address the app takes as its jobfinder.server setting. */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** Reloads the seed data, dropping what was posted. */
	public synchronized void reset() throws IOException {
		rows = new ArrayList<JSONObject>();
		for (String line : Files.readAllLines(new File(dir, "data.jsonl").toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				try {
					rows.add(new JSONObject(line));
				} catch (JSONException e) {
					throw new IOException("bad data row: " + line, e);
				}
			}
		}
		down = false;
	}

	/** While down, every request is answered 503, as from a backend that is not there. */
	public void setDown(boolean down) {
		this.down = down;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body = readAll(exchange.getRequestBody());
		try {
			if (down) {
				send(exchange, 503, "text/plain", new byte[0]);
			} else if (path.startsWith("img/")) {
				File file = new File(dir, path);
				if (file.isFile() && !path.contains("..")) {
					send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", new byte[0]);
				}
			} else if (routes.containsKey(path)) {
				JSONObject request = new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
				JSONObject reply;
				synchronized (this) {
					reply = routes.get(path).answer(request);
				}
				send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Copies of the rows of one table, their image paths made into this server's URLs. */
	List<JSONObject> rows(String table) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (table.equals(row.optString("table"))) {
				JSONObject copy = new JSONObject();
				for (Iterator<String> keys = row.keys(); keys.hasNext();) {
					String key = keys.next();
					Object value = row.get(key);
					if (value instanceof String && ((String) value).startsWith("img/")) {
						value = getUrl() + value;
					}
					if (!key.equals("table")) {
						copy.put(key, value);
					}
				}
				found.add(copy);
			}
		}
		return found;
	}

	static JSONObject success(Object data) throws JSONException {
		return new JSONObject().put("state", "success").put("msg", "").put("data", data);
	}

	static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("state", "fail").put("msg", msg);
	}

	private JSONObject guidePage(JSONObject request) throws JSONException {
		return success(rows("guide").get(0));
	}

	// NOTIFICATION_DELETE_URL
	private JSONObject notificationDelete(JSONObject request) throws JSONException {
		String id = request.optString("id");
		for (Iterator<JSONObject> it = rows.iterator(); it.hasNext();) {
			JSONObject row = it.next();
			if ("notification".equals(row.optString("table")) && id.equals(row.optString("id"))) {
				it.remove();
				return success("");
			}
		}
		return fail("该消息通知不存在");
	}
}
