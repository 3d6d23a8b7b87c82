// Stand-in for the older content paths of the village-tourism backend (travel notes /api/Travel, village tales, nursing, guides, e-magazines, pictures); no token, replies as OldApi.
package backend;

import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

/** The older content paths, hooked on by OldApi.register; the data is the seed's travels, foundClasses, villageFound, nursingClasses, nursing, raiders, images and magazines. */
class OldContentApi {
	interface On {
		void on(String method, String path, Route r);
	}

	private final BackendServer server;

	OldContentApi(BackendServer server) {
		this.server = server;
	}

	void register(On s) {
		// travel notes (read by BasicWork, in the envelope): id gives one note (its reads go up by 1); otherwise a list, villageID "0" for userid's own, any other for that village's
		s.on("GET", "/api/Travel", r -> OldApi.basic(r.s("id") != null ? travel(r.s("id")) : travels(r)));
		// writing a travel note: TravelPostModel JSON {title, userID, villageID, travelDetail:[{contents, photoUrl}]}; replies MessageModel
		s.on("POST", "/api/Travel", this::addTravel);
		// village tales: without fountType the classes (ClassListModel), with it that class's items (10 a page)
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
		// village nursing: with typeid that type's items (VillageNursingModelList); without, the front page (suggested items as a carousel + the types)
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
		// village guides: those of the province provinceID, paged
		s.on("GET", "/api/VillageRaiders", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("lst", Data.array(Data.page(server.data.where("raiders",
					n -> r.s("provinceID") == null || r.s("provinceID").equals(Data.text(n, "provinceID"))), r.i("pageNum", 1), r.i("pageSize", 20))));
			return m;
		});
		// e-magazines (MagazineModelList) and village pictures (ImagesList), paged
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

	/** VillageTravelListModel {lst: [VillageTravelModel]}, newest first */
	private ObjectNode travels(Req r) {
		ObjectNode m = Data.M.createObjectNode();
		m.put("lst", travels(r.s("villageID", "0"), r.s("userid", ""), r.i("pageNum", 1), r.i("pageSize", 40)));
		return m;
	}

	/** The travel notes of village (user's own when village is "0"), shaped as VillageTravelModel */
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

	/** A travel note's comments (older comment type 11) */
	private List<ObjectNode> comments(String travelId) {
		return server.data.where("comments", c -> travelId.equals(Data.text(c, "vid")) && OldApi.commentType("11").equals(Data.text(c, "typeId")));
	}

	/** VillageTravelInfoModel: its paragraphs (picture and text) and comments */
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
