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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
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
	/** Files posted in multipart forms, by their image path "img/upload…". */
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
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
		routes.put("orderList", this::orderList);
		routes.put("mainAd", this::mainAd);
		routes.put("creditMall", this::creditMall);
		routes.put("creditMallCategory", this::creditMallCategory);
		routes.put("creditMallExchangeRecords", this::creditMallExchangeRecords);
		routes.put("authentication", this::authentication);
		routes.put("updateAuthentication", this::updateAuthentication);
		routes.put("othersUserInfo", this::othersUserInfo);
		routes.put("comment", this::comment);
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
		uploads.clear();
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
			} else if (uploads.containsKey(path)) {
				send(exchange, 200, "image/jpeg", uploads.get(path));
			} else if (path.startsWith("img/")) {
				File file = new File(dir, path);
				if (file.isFile() && !path.contains("..")) {
					send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", new byte[0]);
				}
			} else if (routes.containsKey(path)) {
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				JSONObject request = type != null && type.startsWith("multipart/form-data") ? multipart(type, body)
						: new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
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

	// ORDER_LIST_URL: a page of the user's orders in one list (type "1" undone, "2" in process,
	// "3" done) and, per list, the count of orders the user has not looked at.
	private JSONObject orderList(JSONObject request) throws JSONException {
		int total = Integer.parseInt(request.getString("total"));
		int count = Integer.parseInt(request.getString("count"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		int[] unseen = new int[4];
		for (JSONObject order : rows("order")) {
			if (request.getString("userid").equals(order.remove("owner"))) {
				int list = orderListOf(order.getString("orderState"));
				if (request.getString("type").equals(String.valueOf(list))) {
					found.add(order);
				}
				if (order.getString("isLook").equals("0")) {
					unseen[list]++;
				}
			}
		}
		JSONArray page = new JSONArray();
		for (int i = total; i < Math.min(total + count, found.size()); i++) {
			page.put(found.get(i));
		}
		return success(new JSONObject().put("list", page).put("state1", unseen[1] + "")
				.put("state2", unseen[2] + "").put("state3", unseen[3] + ""));
	}

	/** The list an order is in by its state: 3 is in process; 4 to 7 (done, cancelled, to rate,
	 * timed out) are done; the others are undone. */
	private static int orderListOf(String orderState) {
		switch (orderState) {
		case "3":
			return 2;
		case "4":
		case "5":
		case "6":
		case "7":
			return 3;
		default:
			return 1;
		}
	}

	// MAIN_AD_URL, CREDIT_MALL_MAIN, CREDIT_MALL_CATEGORY_URL, CREDIT_MALL_EXCHANGE_RECORD_LIST_URL

	/** The ads of the position "type". */
	private JSONObject mainAd(JSONObject request) throws JSONException {
		return success(new JSONObject().put("guanggao", new org.json.JSONArray(rowsWhere("ad", "type", request.optString("type")))));
	}

	/** The member's image and points (none for a guest's blank userid), the categories, a page of goods. */
	private JSONObject creditMall(JSONObject request) throws JSONException {
		JSONObject data = new JSONObject().put("userimg", "").put("userpoint", "0");
		String userid = request.optString("userid").trim();
		if (!userid.isEmpty()) {
			List<JSONObject> users = rowsWhere("creditUser", "userid", userid);
			if (users.isEmpty()) {
				return fail("用户不存在");
			}
			data.put("userimg", users.get(0).getString("userimg")).put("userpoint", users.get(0).getString("userpoint"));
		}
		data.put("malltype", new org.json.JSONArray(rows("malltype")));
		return success(data.put("mall", creditPage(rows("goods"), request)));
	}

	/** A page of the goods of the category "typeid". */
	private JSONObject creditMallCategory(JSONObject request) throws JSONException {
		String typeid = request.optString("typeid");
		if (rowsWhere("malltype", "id", typeid).isEmpty()) {
			return fail("分类不存在");
		}
		return success(new JSONObject().put("typemall", creditPage(rowsWhere("goods", "typeid", typeid), request)));
	}

	/** A page of the user's exchange records, each with the picture, name and points of its goods. */
	private JSONObject creditMallExchangeRecords(JSONObject request) throws JSONException {
		String userid = request.optString("userid");
		if (rowsWhere("creditUser", "userid", userid).isEmpty()) {
			return fail("用户不存在");
		}
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (JSONObject exchange : rowsWhere("exchange", "userid", userid)) {
			JSONObject goods = rowsWhere("goods", "integralmallId", exchange.getString("integralmallId")).get(0);
			records.add(new JSONObject().put("id", exchange.getString("id")).put("img", goods.getString("integralmallPicture"))
					.put("name", goods.getString("integralmallName")).put("point", goods.getString("integralmallPoint")));
		}
		return success(new JSONObject().put("conversion", creditPage(records, request)));
	}

	/** The rows of a table whose key has the value. */
	private List<JSONObject> rowsWhere(String table, String key, String value) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows(table)) {
			if (row.optString(key).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The "count" rows from offset "total". */
	private static org.json.JSONArray creditPage(List<JSONObject> rows, JSONObject request) throws JSONException {
		int from = Math.min(request.getInt("total"), rows.size());
		return new org.json.JSONArray(rows.subList(from, Math.min(from + request.getInt("count"), rows.size())));
	}

	/**
	 * The fields of a multipart form: each text field as its value, each file kept as an upload
	 * that this server serves, as its image path.
	 */
	private synchronized JSONObject multipart(String type, byte[] body) throws JSONException {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		JSONObject fields = new JSONObject();
		// ISO-8859-1 keeps each byte as one char, so file bytes survive the split.
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int start = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
			if (start < 0 || !name.find() || name.start() > start) {
				continue;
			}
			byte[] value = part.substring(start + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, start).contains("filename=")) {
				String path = "img/upload" + uploads.size() + ".jpg";
				uploads.put(path, value);
				fields.put(name.group(1), path);
			} else {
				fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	// AUTH_ENTICATION: the user's real-name record of that id.
	private JSONObject authentication(JSONObject request) throws JSONException {
		for (JSONObject row : rows("examine")) {
			if (row.getString("id").equals(request.optString("id"))
					&& row.getString("userid").equals(request.optString("userid"))) {
				return success(new JSONObject().put("examine", row));
			}
		}
		return fail("认证记录不存在");
	}

	// UPDATE_AUTH_ENTICATION (multipart): the "data" JSON (userid, name, id "0" for a new record,
	// number) and two photos, told apart by the last letter of their part names: "2" the holder
	// with the card (img), "1" the card (idimg). The record then waits for review (state "1").
	private JSONObject updateAuthentication(JSONObject request) throws JSONException {
		JSONObject data = new JSONObject(request.getString("data"));
		String img = null;
		String idimg = null;
		for (Iterator<String> keys = request.keys(); keys.hasNext();) {
			String key = keys.next();
			if (key.endsWith("2")) {
				img = request.getString(key);
			} else if (key.endsWith("1")) {
				idimg = request.getString(key);
			}
		}
		if (img == null || idimg == null) {
			return fail("请上传照片!");
		}
		JSONObject record = null;
		int last = 0;
		for (JSONObject row : rows) {
			if ("examine".equals(row.optString("table"))) {
				last = Math.max(last, Integer.parseInt(row.getString("id")));
				if (row.getString("id").equals(data.getString("id"))
						&& row.getString("userid").equals(data.getString("userid"))) {
					record = row;
				}
			}
		}
		if ("0".equals(data.getString("id"))) {
			record = new JSONObject().put("table", "examine").put("id", String.valueOf(last + 1))
					.put("userid", data.getString("userid"));
			rows.add(record);
		} else if (record == null) {
			return fail("认证记录不存在");
		}
		record.put("name", data.getString("name")).put("nubmer", data.getString("number")).put("img", img)
				.put("idimg", idimg).put("state", "1");
		return success(new JSONObject().put("id", record.getString("id")));
	}

	// OTHERS_USER_INFO and COMMENT_URL: the profiles ("profile") and the orders between two users
	// ("deal": releaseUserid, grabUserid), each order keeping the comments its two sides post on it.

	/** A profile with its counts of released and grabbed orders and its share of good comments. */
	private JSONObject othersUserInfo(JSONObject request) throws JSONException {
		String uid = request.optString("userid");
		for (JSONObject user : rows("profile")) {
			if (user.getString("userid").equals(uid)) {
				int released = 0, grabbed = 0, comments = 0, good = 0;
				for (JSONObject deal : rows("deal")) {
					boolean releaser = uid.equals(deal.getString("releaseUserid"));
					boolean grabber = uid.equals(deal.getString("grabUserid"));
					released += releaser ? 1 : 0;
					grabbed += grabber ? 1 : 0;
					JSONArray list = deal.getJSONArray("comments");
					for (int i = 0; (releaser || grabber) && i < list.length(); i++) {
						// The comments the other side posted are the ones about this user.
						if (!uid.equals(list.getJSONObject(i).getString("userid"))) {
							comments++;
							good += "1".equals(list.getJSONObject(i).getString("grade")) ? 1 : 0;
						}
					}
				}
				user.put("releaseCount", String.valueOf(released));
				user.put("grabCount", String.valueOf(grabbed));
				user.put("praise", String.valueOf(comments == 0 ? 0 : Math.round(100f * good / comments)));
				return success(new JSONObject().put("user", user));
			}
		}
		return fail("用户不存在");
	}

	/** Stores the comment of one side of a grabbed order on that order. */
	private JSONObject comment(JSONObject request) throws JSONException {
		String uid = request.optString("userid");
		for (JSONObject deal : rows) {
			if ("deal".equals(deal.optString("table")) && deal.getString("id").equals(request.optString("id"))) {
				String grabber = deal.getString("grabUserid");
				if (uid.isEmpty() || grabber.isEmpty() || !uid.equals(grabber) && !uid.equals(deal.getString("releaseUserid"))) {
					return fail("只有订单双方可以评价");
				}
				JSONObject comment = new JSONObject();
				for (String key : new String[] { "userid", "type", "grade", "speed", "quality", "content" }) {
					comment.put(key, request.optString(key));
				}
				deal.getJSONArray("comments").put(comment);
				return success(new JSONObject().put("result", "1"));
			}
		}
		return fail("订单不存在");
	}

	/** The comments stored on one order (for tests). */
	public synchronized JSONArray comments(String id) throws JSONException {
		for (JSONObject deal : rows("deal")) {
			if (deal.getString("id").equals(id)) {
				return deal.getJSONArray("comments");
			}
		}
		return null;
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
