// 替身：村游后台 API 服务器的旧版内容接口（游记 /api/Travel，乡村奇闻、疗养、攻略、电子杂志、美图），不要令牌，回复同 OldApi。
package backend;

import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

/** 旧版内容接口，由 OldApi.register 挂上；数据在种子的 travels、foundClasses、villageFound、nursingClasses、nursing、raiders、images、magazines。 */
class OldContentApi {
	interface On {
		void on(String method, String path, Route r);
	}

	private final BackendServer server;

	OldContentApi(BackendServer server) {
		this.server = server;
	}

	void register(On s) {
		// 游记（BasicWork 读，套信封）：id 为一篇（阅读数加 1）；否则为列表，villageID "0" 为 userid 本人的，其余为该村的
		s.on("GET", "/api/Travel", r -> OldApi.basic(r.s("id") != null ? travel(r.s("id")) : travels(r)));
		// 写游记：TravelPostModel JSON {title, userID, villageID, travelDetail:[{contents, photoUrl}]}；回复 MessageModel
		s.on("POST", "/api/Travel", this::addTravel);
		// 乡村奇闻：不带 fountType 为分类（ClassListModel），带为该类的条目（每页 10 条）
		s.on("GET", "/api/VillageFound", r -> {
			ObjectNode m = Data.M.createObjectNode();
			if (r.s("fountType") == null) {
				m.put("lst", Data.array(server.data.all("foundClasses")));
			} else {
				m.put("villageFoundList", Data.array(Data.page(server.data.where("villageFound",
						f -> r.s("fountType").equals(Data.text(f, "foundType"))), r.i("pageNum", 1), 10)));
			}
			return m;
		});
		// 乡村疗养：带 typeid 为该类的条目（VillageNursingModelList）；不带为首页（推荐条目作轮播 + 分类）
		s.on("GET", "/api/VillageNursing", r -> {
			ObjectNode m = Data.M.createObjectNode();
			if (r.s("typeid") != null) {
				m.put("villageNursingList", Data.array(Data.page(server.data.where("nursing",
						n -> r.s("typeid").equals(Data.text(n, "typeID"))), r.i("pageNum", 1), r.i("pageSize", 20))));
			} else {
				m.put("banner", Data.pickAll(server.data.where("nursing", n -> "1".equals(Data.text(n, "isSuggest"))),
						"nursingId=nursingID", "title=nursingTitle", "imageUrl=photoUrl", "pageUrl", "commentNum"));
				m.put("lstClass", Data.array(server.data.all("nursingClasses")));
			}
			return m;
		});
		// 乡村攻略：provinceID 所在省的，分页
		s.on("GET", "/api/VillageRaiders", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("lst", Data.array(Data.page(server.data.where("raiders",
					n -> r.s("provinceID") == null || r.s("provinceID").equals(Data.text(n, "provinceID"))), r.i("pageNum", 1), r.i("pageSize", 20))));
			return m;
		});
		// 电子杂志（MagazineModelList）与乡村美图（ImagesList），分页
		s.on("GET", "/api/Magazine", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("lst", Data.pickAll(Data.page(server.data.all("magazines"), r.i("pageNum", 1), r.i("pageSize", 20)),
					"title", "description", "photoUrl", "magazineUrl"));
			return m;
		});
		s.on("GET", "/api/Image", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("images", Data.array(Data.page(server.data.all("images"), r.i("pageNum", 1), r.i("pageSize", 20))));
			return m;
		});
	}

	private String nickname(String userId) {
		ObjectNode u = server.data.find("users", "vid", userId);
		return u == null ? "" : Data.text(u, "nickname");
	}

	/** VillageTravelListModel {lst: [VillageTravelModel]}，新的在前 */
	private ObjectNode travels(Req r) {
		ObjectNode m = Data.M.createObjectNode();
		m.put("lst", travels(r.s("villageID", "0"), r.s("userid", ""), r.i("pageNum", 1), r.i("pageSize", 40)));
		return m;
	}

	/** 村 village 的游记（village 为 "0" 时为 user 本人的），按 VillageTravelModel 的样子 */
	ArrayNode travels(String village, String user, int page, int size) {
		List<ObjectNode> list = server.data.where("travels",
				t -> "0".equals(village) ? user.equals(Data.text(t, "userID")) : village.equals(Data.text(t, "villageID")));
		list.sort(Data.byNum("tmtID", true));
		ArrayNode lst = Data.M.createArrayNode();
		for (ObjectNode t : Data.page(list, page, size)) {
			ObjectNode o = Data.pick(t, "tmtID", "title", "createTime", "readNum");
			o.put("photoUrl", t.path("details").path(0).path("photoUrl").asText());
			o.put("contents", t.path("details").path(0).path("contents").asText());
			o.put("nickName", nickname(Data.text(t, "userID")));
			o.put("commentaryCount", String.valueOf(comments(Data.text(t, "tmtID")).size()));
			lst.add(o);
		}
		return lst;
	}

	/** 游记的评论（旧版评论类型 11） */
	private List<ObjectNode> comments(String travelId) {
		return server.data.where("comments", c -> travelId.equals(Data.text(c, "vid")) && "11".equals(Data.text(c, "typeId")));
	}

	/** VillageTravelInfoModel：段落（图与文）与评论 */
	private ObjectNode travel(String id) {
		ObjectNode t = server.data.find("travels", "tmtID", id);
		if (t == null) {
			throw new ApiError(404, "游记不存在");
		}
		t.put("readNum", t.path("readNum").asInt() + 1);
		ObjectNode o = Data.pick(t, "travelID=tmtID", "title", "releaseDate=createTime");
		o.put("nickname", nickname(Data.text(t, "userID")));
		ArrayNode desc = o.putArray("lstDesc");
		for (JsonNode d : t.path("details")) {
			desc.add(Data.pick(d, "textContents=contents", "photoUrl"));
		}
		ArrayNode list = o.putArray("commentary");
		for (ObjectNode c : comments(id)) {
			ObjectNode e = Data.pick(c, "userId", "content", "dataTime", "star", "beUserId", "beNickname");
			e.put("name", nickname(Data.text(c, "userId")));
			list.add(e);
		}
		return o;
	}

	private Object addTravel(Req r) {
		ObjectNode m = Data.M.createObjectNode();
		JsonNode details = r.json == null ? null : r.json.path("travelDetail");
		if (server.data.find("users", "vid", r.s("userID")) == null || r.s("title") == null || details == null || details.size() == 0) {
			m.put("state", "0");
			m.put("stateMessage", server.data.find("users", "vid", r.s("userID")) == null ? "请先登录" : "标题和内容不能为空");
			return m;
		}
		ObjectNode t = Data.M.createObjectNode();
		t.put("tmtID", String.valueOf(server.data.nextId("travels", "tmtID")));
		t.put("villageID", r.s("villageID", "0"));
		t.put("userID", r.s("userID"));
		t.put("title", r.s("title"));
		t.put("createTime", Data.now());
		t.put("readNum", 0);
		ArrayNode list = t.putArray("details");
		for (JsonNode d : details) {
			list.add(Data.pick(d, "contents", "photoUrl"));
		}
		server.data.add("travels", t);
		m.put("state", "1");
		m.put("stateMessage", "发布成功");
		return m;
	}
}
