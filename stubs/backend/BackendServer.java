// 替身：村游 App 的后台服务器（/Token 授权主机与 /api/... 接口主机，新版 {state, message, body} 接口），本机 127.0.0.1 上运行。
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
 * 后台替身服务器。用法：
 * <pre>
 * BackendServer server = BackendServer.start(0);   // 0 = 任一空闲端口
 * server.baseUrl();                                // 如 http://127.0.0.1:53121
 * server.stop();
 * </pre>
 * 种子数据文件默认 stubs/backend/seed.json（相对工作目录），可用系统属性 backend.seed 指定。
 * 图片地址写作 {base}/img/名称.png，回复时 {base} 换成本服务器地址，/img/ 下返回纯色 PNG。
 */
public class BackendServer {

	/** 令牌有效秒数 */
	static final int TOKEN_SECONDS = 86399;

	/** 接口处理：返回 body，失败时抛 ApiError */
	interface Route {
		Object handle(Req r) throws Exception;
	}

	/** 以 {state, message} 回复的失败 */
	static class ApiError extends RuntimeException {
		final int state;

		ApiError(int state, String message) {
			super(message);
			this.state = state;
		}
	}

	/** 一次请求：参数（名字不分大小写）来自查询串、表单和 JSON 正文的顶层字段 */
	static class Req {
		String method;
		String path;
		/** 路由 /xxx/{id} 的最后一段 */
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
	/** 旧版接口（不要令牌，不套信封） */
	private final OldApi oldApi = new OldApi(this);
	/** 令牌 -> {用户名（客户端模式为 null）, 到期毫秒} */
	private final Map<String, Object[]> tokens = new HashMap<String, Object[]>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** 七牛替身：key -> 上传的文件；发出的上传凭证 */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final java.util.Set<String> uploadTokens = new java.util.HashSet<String>();
	/** 手机号 -> {验证码, 类型, 发送毫秒} */
	final Map<String, Object[]> smsCodes = new HashMap<String, Object[]>();
	private String lastSmsCode;
	/** 测试用：下一次请求时答服务器错误的接口路径（小写） */
	private final java.util.Set<String> failNext = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

	private BackendServer(int port, File seed) throws IOException {
		data = new Data(seed);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		new Api(this).register();
		oldApi.register();
	}

	/** 在 127.0.0.1 的 port 端口（0 = 任一空闲端口）启动 */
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

	public void stop() {
		http.stop(0);
		log("stopped");
	}

	/** 测试用：设定最新版本号及是否强制更新（种子里为 21、不强制） */
	public synchronized void setLatestEdition(int editionNum, boolean forced) {
		ObjectNode e = (ObjectNode) data.root.get("edition");
		e.put("editionNum", editionNum);
		e.put("isForced", forced ? 1 : 0);
	}

	/** 测试用：最近一次发出的短信验证码（没有时为 null） */
	public synchronized String lastSmsCode() {
		return lastSmsCode;
	}

	/** 测试用：某手机号最近的短信验证码 */
	public synchronized String smsCode(String phone) {
		Object[] c = smsCodes.get(phone);
		return c == null ? null : (String) c[0];
	}

	/** 测试用：某用户名（手机号或微信 openid）的用户的一个字段（没有时为 null） */
	public synchronized String userField(String username, String field) {
		ObjectNode u = data.find("users", "username", username);
		return u == null ? null : Data.text(u, field);
	}

	/** 测试用：该接口的下一次请求答服务器错误（HTTP 500），用来走 App 的失败与重试 */
	public void failNext(String path) {
		failNext.add(path.toLowerCase());
	}

	/** 测试用：把订单标为已付款（支付替身永远不付款，只有测试可以这样做） */
	public synchronized boolean markPaid(String orderNum) {
		return new Api(this).pay(orderNum);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		start(port);
	}

	// ---- 供 Api 使用 ----

	void on(String path, Route r) {
		routes.put(path.toLowerCase(), r);
	}

	/** 新版接口的处理（旧版接口借用） */
	Route route(String path) {
		return routes.get(path.toLowerCase());
	}

	synchronized void rememberSms(String phone, String code, String type) {
		smsCodes.put(phone, new Object[] { code, type, System.currentTimeMillis() });
		lastSmsCode = code;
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
			if (path.startsWith("/qiniu/")) { // 七牛云存储替身：上传的图片存在本机（内存），按 key 取回
				qiniu(ex, path.substring(7));
				return;
			}
			if ((path.equalsIgnoreCase("/api/File") || path.equalsIgnoreCase("/api/File/File")) && "POST".equals(ex.getRequestMethod())) { // 旧版图片上传（multipart），存到七牛替身同一处
				fileUpload(ex);
				return;
			}
			if (path.startsWith("/page/") || path.startsWith("/my/")) { // 种子里 detailUrl 等网页地址、会员中心页：简单的 HTML 页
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

	// ---- 授权 ----

	/** OWIN 式 /Token：Basic 客户端认证，password 或 client_credentials 授权，回复不带信封 */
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

	/** Basic 头里的 "客户端ID:密钥" 须是种子 clients 之一 */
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

	// ---- 七牛上传 ----

	/** 七牛上传凭证（由 /api/QiNiu/GetUploadToken 发出） */
	synchronized String uploadToken() {
		String token = "backend-upload-" + UUID.randomUUID();
		uploadTokens.add(token);
		return token;
	}

	/** 测试用：以 key 上传的文件内容（没有时为 null） */
	public synchronized byte[] uploaded(String key) {
		return uploads.get(key);
	}

	/** POST /qiniu/upload?key&token，正文为文件内容：回复 {hash, key}；GET /qiniu/{key} 取回文件 */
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

	/** 旧版 POST /api/File 与 /api/File/File（multipart，一个或多个文件）：各文件存为 file_n.jpg，回复 UploadImagMsgModel {state "1", imglist} */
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

	// ---- 图片 ----

	/** 名称对应的纯色 PNG，颜色由名称算出 */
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
