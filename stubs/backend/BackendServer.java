// Stand-in for the village-tourism app's backend server (the /Token authorization host and the /api/... host, newest {state, message, body} API), run on this machine at 127.0.0.1.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The backend stand-in server. Use:
 * <pre>
 * BackendServer server = BackendServer.start(0);   // 0 = any free port
 * server.baseUrl();                                // e.g. http://127.0.0.1:53121
 * </pre>
 * The seed data file is stubs/backend/seed.json (relative to the working directory) unless the system property backend.seed names another.
 * Image addresses are written {base}/img/name.png; replies put this server's address for {base}, and /img/ answers a plain PNG.
 */
public class BackendServer {

	/** Seconds a token is valid */
	static final int TOKEN_SECONDS = 86399;

	/** Handles a path: returns the body, throws ApiError on failure */
	interface Route {
		Object handle(Req r) throws Exception;
	}

	/** A failure answered as {state, message} */
	static class ApiError extends RuntimeException {
		final int state;

		ApiError(int state, String message) {
			super(message);
			this.state = state;
		}
	}

	/** One request: its parameters (names case-insensitive) from the query string, the form and the JSON body's top-level fields */
	static class Req {
		String method;
		String path;
		/** The last segment of a route /xxx/{id} */
		String id;
		final Map<String, String> p = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		JsonNode json;

		String s(String name) {
			String v = p.get(name);
			return v == null || v.isEmpty() || "null".equals(v) ? null : v;
		}

		String s(String name, String def) {
			String v = s(name);
			return v == null ? def : v;
		}

		int i(String name, int def) {
			return (int) Data.parse(s(name), def);
		}

		double d(String name, double def) {
			return Data.parse(s(name), def);
		}

		String need(String name) {
			String v = s(name);
			if (v == null) {
				throw new ApiError(400, "缺少参数" + name);
			}
			return v;
		}
	}

	private final HttpServer http;
	final Data data;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/** The older paths (no token, no envelope) */
	private final OldApi oldApi = new OldApi(this);
	/** token -> {user name (null for client credentials), expiry in ms} */
	private final Map<String, Object[]> tokens = new HashMap<String, Object[]>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** Qiniu stand-in: key -> uploaded file; the upload tokens handed out */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final java.util.Set<String> uploadTokens = new java.util.HashSet<String>();
	/** phone -> {code, type, sent ms} */
	final Map<String, Object[]> smsCodes = new HashMap<String, Object[]>();
	/** For tests: paths (lower case) whose next request answers a server error */
	private final java.util.Set<String> failNext = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

	private BackendServer(int port, File seed) throws IOException {
		data = new Data(seed);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		new Api(this).register();
		oldApi.register();
	}

	/** Starts on 127.0.0.1 at port (0 = any free port) */
	public static BackendServer start(int port) throws IOException {
		File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
		BackendServer server = new BackendServer(port, seed);
		server.http.start();
		log("started at " + server.baseUrl() + " (seed " + seed.getPath() + ")");
		return server;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** For tests: sets the latest edition and whether updating is forced (the seed: 21, not forced) */
	public synchronized void setLatestEdition(int editionNum, boolean forced) {
		ObjectNode e = (ObjectNode) data.root.get("edition");
		e.put("editionNum", editionNum);
		e.put("isForced", forced ? 1 : 0);
	}

	/** For tests: the latest text code sent to a phone */
	public synchronized String smsCode(String phone) {
		Object[] c = smsCodes.get(phone);
		return c == null ? null : (String) c[0];
	}

	/** For tests: one field of the user with this user name (phone or WeChat openid), or null */
	public synchronized String userField(String username, String field) {
		ObjectNode u = data.find("users", "username", username);
		return u == null ? null : Data.text(u, field);
	}

	/** For tests: the next request to this path answers a server error (HTTP 500), to take the app's failure and retry paths */
	public void failNext(String path) {
		failNext.add(path.toLowerCase());
	}

	/** For tests: marks an order paid (the payment stand-ins never pay; only a test may do this) */
	public synchronized boolean markPaid(String orderNum) {
		return new Api(this).pay(orderNum);
	}

	// ---- for Api ----

	void on(String path, Route r) {
		routes.put(path.toLowerCase(), r);
	}

	/** The handler of a newest path (borrowed by the older paths) */
	Route route(String path) {
		return routes.get(path.toLowerCase());
	}

	synchronized void rememberSms(String phone, String code, String type) {
		smsCodes.put(phone, new Object[] { code, type, System.currentTimeMillis() });
		log("短信验证码（未发送） phone=" + phone + " type=" + type + " code=" + code);
	}

	static void log(String s) {
		System.out.println("[backend] " + s);
	}

	// ---- HTTP ----

	private synchronized void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", image(path.substring(5)));
				return;
			}
			if (path.equals("/PHP/XMPP/gyfd/chat/web/img/user-avatar.png")) { // the customer-service chat's avatar (D_UserServiceActivity)
				send(ex, 200, "image/png", image("user-avatar.png"));
				return;
			}
			if (path.equals("/staticimage/v2")) { // Baidu's static map (util/BDMapUtil): no map is drawn here, a plain image stands in for it
				send(ex, 200, "image/png", image("staticimage"));
				return;
			}
			if (path.startsWith("/qiniu/")) { // Qiniu cloud storage stand-in: uploaded images are kept on this machine (in memory), fetched by key
				qiniu(ex, path.substring(7));
				return;
			}
			if ((path.equalsIgnoreCase("/api/File") || path.equalsIgnoreCase("/api/File/File")) && "POST".equals(ex.getRequestMethod())) { // older image upload (multipart), stored with the Qiniu stand-in's
				fileUpload(ex);
				return;
			}
			if (path.startsWith("/page/") || path.startsWith("/my/") || path.startsWith("/edm/")) { // web addresses of the seed (detailUrl and the like), the about and agreement pages, the member-centre and invite pages: plain HTML pages
				send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body><h3>乡村旅游</h3><p>"
						+ path.substring(path.indexOf('/', 1) + 1) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req r = parse(ex);
			log(r.method + " " + ex.getRequestURI() + (r.json != null ? " " + r.json : ""));
			if (path.equalsIgnoreCase("/Token")) {
				token(ex, r);
				return;
			}
			Route old = oldApi.route(r.method, path);
			if (old != null && failNext.remove(path.toLowerCase())) {
				json(ex, 500, "{\"Message\":\"An error has occurred.\"}");
				return;
			}
			if (old != null) {
				json(ex, 200, Data.M.writeValueAsString(old.handle(r)));
				return;
			}
			Route route = routes.get(path.toLowerCase());
			if (route == null) {
				int slash = path.lastIndexOf('/');
				route = routes.get(path.substring(0, slash).toLowerCase() + "/{id}");
				r.id = URLDecoder.decode(path.substring(slash + 1), "UTF-8");
			}
			if (route == null) {
				json(ex, 404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
				return;
			}
			if (!authorized(ex)) {
				json(ex, 401, "{\"Message\":\"Authorization has been denied for this request.\"}");
				return;
			}
			if (failNext.remove(path.toLowerCase())) {
				json(ex, 500, "{\"Message\":\"An error has occurred.\"}");
				return;
			}
			ObjectNode env = Data.M.createObjectNode();
			try {
				Object body = route.handle(r);
				env.put("state", 200);
				env.put("message", "成功");
				env.put("body", Data.M.valueToTree(body));
			} catch (ApiError e) {
				env.put("state", e.state);
				env.put("message", e.getMessage());
				env.putNull("body");
			}
			json(ex, 200, Data.M.writeValueAsString(env));
		} catch (Exception e) {
			e.printStackTrace();
			json(ex, 500, "{\"Message\":\"An error has occurred.\"}");
		} finally {
			ex.close();
		}
	}

	private Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getRawPath();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			form(r, q.replace('?', '&'));
		}
		byte[] raw = readAll(ex.getRequestBody());
		String body = new String(raw, StandardCharsets.UTF_8).trim();
		if (body.startsWith("{") || body.startsWith("[")) {
			r.json = Data.M.readTree(body);
			if (r.json.isObject()) {
				for (java.util.Iterator<Map.Entry<String, JsonNode>> it = r.json.getFields(); it.hasNext();) {
					Map.Entry<String, JsonNode> f = it.next();
					if (f.getValue().isValueNode() && !f.getValue().isNull()) {
						r.p.put(f.getKey(), f.getValue().asText());
					}
				}
			}
		} else if (!body.isEmpty()) {
			form(r, body);
		}
		return r;
	}

	private static void form(Req r, String s) throws IOException {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			r.p.put(k, v);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private void json(HttpExchange ex, int code, String s) throws IOException {
		send(ex, code, "application/json; charset=utf-8", s.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	// ---- authorization ----

	/** OWIN-style /Token: Basic client authentication, password or client_credentials grant, reply without envelope */
	private void token(HttpExchange ex, Req r) throws IOException {
		if (!client(ex.getRequestHeaders().getFirst("Authorization"))) {
			json(ex, 400, "{\"error\":\"invalid_client\"}");
			return;
		}
		String grant = r.s("grant_type", "");
		String user = null;
		if ("password".equals(grant)) {
			ObjectNode u = data.find("users", "username", r.s("username"));
			if (u == null || !Data.text(u, "password").equals(r.s("password"))) {
				json(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"用户名或密码不正确。\"}");
				return;
			}
			user = Data.text(u, "username");
		} else if (!"client_credentials".equals(grant)) {
			json(ex, 400, "{\"error\":\"unsupported_grant_type\"}");
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		long now = System.currentTimeMillis();
		tokens.put(token, new Object[] { user, now + TOKEN_SECONDS * 1000L });
		ObjectNode t = Data.M.createObjectNode();
		t.put("access_token", token);
		t.put("token_type", "bearer");
		t.put("expires_in", TOKEN_SECONDS);
		if (user != null) {
			t.put("userName", user);
		}
		java.text.SimpleDateFormat rfc = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
		rfc.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		t.put(".issued", rfc.format(new java.util.Date(now)));
		t.put(".expires", rfc.format(new java.util.Date(now + TOKEN_SECONDS * 1000L)));
		json(ex, 200, Data.M.writeValueAsString(t));
	}

	/** The "client id:secret" of the Basic header must be one of the seed's clients */
	private boolean client(String header) {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String pair;
		try {
			pair = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return false;
		}
		for (ObjectNode c : data.all("clients")) {
			if (pair.equals(Data.text(c, "clientId") + ":" + Data.text(c, "secret"))) {
				return true;
			}
		}
		return false;
	}

	private boolean authorized(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Authorization");
		if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) {
			return false;
		}
		Object[] t = tokens.get(h.substring(7).trim());
		return t != null && (Long) t[1] > System.currentTimeMillis();
	}

	// ---- Qiniu upload ----

	/** A Qiniu upload token (handed out by /api/QiNiu/GetUploadToken) */
	synchronized String uploadToken() {
		String token = "backend-upload-" + UUID.randomUUID();
		uploadTokens.add(token);
		return token;
	}

	/** For tests: the content of the file uploaded under key, or null */
	public synchronized byte[] uploaded(String key) {
		return uploads.get(key);
	}

	/** POST /qiniu/upload?key&token with the file as body: replies {hash, key}; GET /qiniu/{key} fetches the file */
	private void qiniu(HttpExchange ex, String rest) throws IOException {
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] b = uploads.get(URLDecoder.decode(rest, "UTF-8"));
			if (b == null) {
				json(ex, 404, "{\"error\":\"no such file or directory\"}");
			} else {
				send(ex, 200, "image/jpeg", b);
			}
			return;
		}
		Req r = new Req();
		form(r, ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		log("POST /qiniu/" + rest + " key=" + r.s("key") + " " + body.length + " bytes");
		if (!"upload".equals(rest) || r.s("key") == null || body.length == 0) {
			json(ex, 400, "{\"error\":\"invalid argument\"}");
		} else if (!uploadTokens.contains(r.s("token"))) {
			json(ex, 401, "{\"error\":\"bad token\"}");
		} else if (uploads.containsKey(r.s("key")) && !java.util.Arrays.equals(uploads.get(r.s("key")), body)) {
			json(ex, 614, "{\"error\":\"file exists\"}");
		} else {
			uploads.put(r.s("key"), body);
			ObjectNode o = Data.M.createObjectNode();
			o.put("hash", Integer.toHexString(java.util.Arrays.hashCode(body)));
			o.put("key", r.s("key"));
			json(ex, 200, Data.M.writeValueAsString(o));
		}
	}

	/** Older POST /api/File and /api/File/File (multipart, one or more files): each file is stored as file_n.jpg; replies UploadImagMsgModel {state "1", imglist} */
	private void fileUpload(HttpExchange ex) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = readAll(ex.getRequestBody());
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
		org.codehaus.jackson.node.ArrayNode list = Data.M.createArrayNode();
		for (int at = text.indexOf(sep); at >= 0;) {
			int next = text.indexOf(sep, at + sep.length());
			int head = text.indexOf("\r\n\r\n", at);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			if (text.substring(at, head).contains("filename=")) {
				String key = "file_" + (uploads.size() + 1) + ".jpg";
				uploads.put(key, java.util.Arrays.copyOfRange(body, head + 4, next - 2));
				ObjectNode photo = list.addObject();
				photo.put("photoUrl", "{base}/qiniu/" + key);
				photo.put("bigphotoUrl", "{base}/qiniu/" + key);
			}
			at = next;
		}
		log("POST /api/File " + list.size() + " file(s)");
		ObjectNode o = Data.M.createObjectNode();
		o.put("state", list.size() > 0 ? "1" : "0");
		o.put("stateMessage", list.size() > 0 ? "上传成功" : "没有文件");
		o.put("imglist", list);
		json(ex, 200, Data.M.writeValueAsString(o));
	}

	// ---- images ----

	/** A plain PNG for the name, its colour worked out from the name */
	private byte[] image(String name) throws IOException {
		byte[] b = images.get(name);
		if (b == null) {
			BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			b = out.toByteArray();
			images.put(name, b);
		}
		return b;
	}
}
