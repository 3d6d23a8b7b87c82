// 替身：村游后台 API 服务器的旧版接口（旧版 App 的 /api/ShortMessage、/api/UpdatePwd 等），不要令牌，回复即实体（不套信封）。
package backend;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.node.ObjectNode;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

/**
 * 旧版接口：路径按 方法+路径（不分大小写）分派。MessageModel 式回复为 {state:"1" 成功 / "0" 失败, stateMessage}。
 * 与新版同义的操作交给新版接口的处理，只换回复的样子。
 */
class OldApi {
	private final BackendServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	OldApi(BackendServer server) {
		this.server = server;
	}

	void register() {
		// 发短信验证码：type 1 注册、2 找回密码
		on("POST", "/api/ShortMessage", r -> message(r, "/api/ShortMessage/Send"));
		// 核对验证码
		on("GET", "/api/ShortMessage", r -> message(r, "/api/ShortMessage/CheckVerification"));
		// 重置密码：phoneNum, pwd, rePwd, verification
		on("POST", "/api/UpdatePwd", r -> message(r, "/api/User/UpdatePwd"));
	}

	/** 本请求对应的旧版处理，没有时为 null */
	Route route(String method, String path) {
		return routes.get(method.toUpperCase() + " " + path.toLowerCase());
	}

	private void on(String method, String path, Route r) {
		routes.put(method + " " + path.toLowerCase(), r);
	}

	/** 交给新版接口处理，回复换成 MessageModel：成功 state "1"，失败 state "0" 与原因 */
	private ObjectNode message(Req r, String newPath) throws Exception {
		ObjectNode m = Data.M.createObjectNode();
		try {
			Object body = server.route(newPath).handle(r);
			m.put("state", "1");
			m.put("stateMessage", body instanceof String ? (String) body : "成功");
		} catch (ApiError e) {
			m.put("state", "0");
			m.put("stateMessage", e.getMessage());
		}
		return m;
	}
}
