// 替身：村游后台 API 服务器的旧版接口（旧版 App 的 /api/ShortMessage、/api/UpdatePwd 等），不要令牌，回复即实体（不套信封）。
package backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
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
		// 版本检查：旧版送版本名（如 2.1.0），按 主版本*10+次版本 换成版本号（21）后交给新版处理
		on("GET", "/api/Edition", r -> {
			String[] v = r.s("editionNum", "0").split("\\.");
			r.p.put("editionNum", String.valueOf((int) Data.parse(v[0], 0) * 10 + (v.length > 1 ? (int) Data.parse(v[1], 0) : 0)));
			return server.route("/api/Edition/GetEditionModel").handle(r);
		});
		// 联系人备注名：POST userID（本人）与 custom（{customUserModeList:[{userID, custom}]}）合并保存；
		// GET userid 取回，放在 stateMessage 里
		on("POST", "/api/CustomUser", this::saveCustom);
		on("GET", "/api/CustomUser", this::customNames);
		// 登录：UserName, Pwd（location 不用）；回复用户实体加 state/stateMessage
		on("POST", "/api/login", r -> user(r, "/api/User/Login", "登录成功"));
		// 意见反馈：contents
		on("POST", "/api/Advice", r -> message(r, "/api/Advice/AdviceByUserId"));
		// 旧版首页（BasicWork 的 {state:200, message, body:"JSON 文本"}）：首页横幅、热门乡村/活动/专题/玩法
		// net/NetWorkUtils（城市页，参数 city）读不带信封的 MainViewModel；BasicWork（provinceID）读信封
		on("GET", "/api/main", r -> r.p.containsKey("city") ? mainView() : basic(mainView()));
		// 旧版标签分组（TagsWork，自定义菜单）：{tags: [{name, tags: [{tagId, tagName}]}]}
		on("GET", "/api/Tags", r -> {
			ObjectNode o = Data.M.createObjectNode();
			o.put("tags", Data.pickAll(server.data.all("tagGroups"), "name", "tags"));
			return o; // network/NetWork 经 net/NetWorkUtils 读不带信封的 TagList
		});
		// 旧版乡村列表：city, tag, sortType, location, pageNum, pageSize（type 是客户端的数据类型，不筛选）
		on("GET", "/api/village", r -> {
			if (r.s("id") != null) { // 旧版乡村详情（VillageModel）：id, userid
				return basic(villageInfo(r.s("id"), r.s("userid")));
			}
			r.p.remove("type");
			if ("all".equals(r.s("tag"))) { // 分类菜单的“全部”
				r.p.remove("tag");
			}
			// 新版接口做筛选、排序、分页，每项再按旧版 HotVillageEntity 补全
			org.codehaus.jackson.node.ArrayNode list = Data.M.createArrayNode();
			for (org.codehaus.jackson.JsonNode v : (org.codehaus.jackson.JsonNode) server.route("/api/Village/GetVillageVList").handle(r)) {
				list.add(village(server.data.find("villages", "vid", v.path("vid").asText())));
			}
			ObjectNode o = Data.M.createObjectNode();
			o.put("hotVillage", list);
			return basic(o);
		});
		// 旧版活动列表（HotActivityListModel）：city（空格为不限）, isSuggest（1 只要推荐）, pageNum, pageSize
		on("GET", "/api/Activity", r -> {
			if (r.s("id") != null) { // 旧版活动详情（ActivieInforModel）：id, userid
				ObjectNode a = server.data.find("activities", "vid", r.s("id"));
				if (a == null) {
					throw new ApiError(404, "活动不存在");
				}
				ObjectNode o = Data.pick(a, "vid", "title=name", "imageUrl=image", "costs", "location", "address", "activityInfo", "phoneNumber",
						"activeBeginTime", "dateTime=registerEndDate", "registerEndDate", "state", "isSuggest", "actType", "limitPersonNum", "registrationCount=registered");
				o.put("lstActivityDate", a.path("dates"));
				o.put("lstActivityGoods", a.path("goods"));
				o.putObject("clubModel").put("clubID", 0);
				o.putArray("images");
				o.putArray("lstDesc");
				o.putArray("commentaryModel");
				o.putArray("lstUserRegister");
				return basic(o);
			}
			String city = r.s("city", "").trim();
			java.util.List<ObjectNode> list = server.data.where("activities", a -> (city.isEmpty() || city.equals(a.path("cityId").asText()))
					&& (r.i("isSuggest", 0) != 1 || a.path("isSuggest").asInt() == 1));
			ObjectNode o = Data.M.createObjectNode();
			o.put("lst", Data.pickAll(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20)),
					"vid", "name", "image", "costs", "location", "activeBeginTime", "activeDateTime=registerEndDate", "state", "isSuggest", "registrationCount=registered"));
			return basic(o);
		});
		// 旧版专题列表（HotTopicListModel）：pageNum, pageSize
		on("GET", "/api/Project", r -> {
			ObjectNode o = Data.M.createObjectNode();
			o.put("lst", Data.pickAll(Data.page(server.data.all("topics"), r.i("pageNum", 1), r.i("pageSize", 20)),
					"projectID", "projectName", "photoUrl", "desc=masterDescription", "userHeadPhoto"));
			return basic(o);
		});
		// 旧版玩法列表：city, tag（标签 id）, pageNum, pageSize
		on("GET", "/api/play", r -> {
			if ("all".equals(r.s("tag"))) { // 分类菜单的“全部”
				r.p.remove("tag");
			}
			String tagName = null;
			if (r.s("tag") != null) {
				for (ObjectNode g : server.data.all("tagGroups")) {
					for (org.codehaus.jackson.JsonNode t : g.path("tags")) {
						if (r.s("tag").equals(t.path("tagId").asText())) {
							tagName = t.path("tagName").asText();
						}
					}
				}
			}
			final String name = tagName;
			java.util.List<ObjectNode> list = server.data.where("finePlays", f -> (r.s("city") == null || r.s("city").equals(f.path("cityId").asText()))
					&& (r.s("tag") == null || Data.contains(f, "tagList", name)));
			org.codehaus.jackson.node.ArrayNode plays = Data.M.createArrayNode();
			for (ObjectNode f : Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20))) {
				plays.add(play(f));
			}
			ObjectNode o = Data.M.createObjectNode();
			o.put("hotPlay", plays);
			return basic(o);
		});
		// 旧版搜索：key；乡村 typeId 0、玩法 1、活动 2、专题 3
		on("POST", "/api/search", r -> {
			String key = r.need("key");
			Data d = server.data;
			org.codehaus.jackson.node.ArrayNode list = Data.M.createArrayNode();
			for (ObjectNode v : d.where("villages", v -> has(v, key, "name", "desc", "location", "address"))) {
				ObjectNode e = found(list, "0", v.path("vid").asText(), v.path("name").asText());
				e.put("tags", tags(v));
			}
			for (ObjectNode f : d.where("finePlays", f -> has(f, key, "title", "lineName"))) {
				found(list, "1", f.path("fpId").asText(), f.path("title").asText());
			}
			for (ObjectNode a : d.where("activities", a -> has(a, key, "name", "keyword", "location"))) {
				found(list, "2", a.path("vid").asText(), a.path("name").asText());
			}
			for (ObjectNode t : d.where("topics", t -> has(t, key, "projectName"))) {
				found(list, "3", t.path("projectID").asText(), t.path("projectName").asText());
			}
			ObjectNode o = Data.M.createObjectNode();
			o.put("searchList", list);
			return o;
		});
		// 注册（验证码已在 GET /api/ShortMessage 核对过）：UserName, Pwd, Nickname, Sex, PhotoUrl
		on("POST", "/api/Regist", this::regist);
		// 用户设置：userId, type（1 免打扰、2 在线、3 隐身……）, state；记在用户上
		on("POST", "/api/Setting", r -> {
			ObjectNode u = server.data.find("users", "vid", r.need("userId"));
			if (u == null) {
				throw new ApiError(404, "用户不存在");
			}
			u.put("setting" + r.need("type"), r.need("state"));
			return ok("设置成功");
		});
		// 实物商城：pageNum+userID 商品与鸡蛋余额；UID+pagenum 兑换记录；id 一条兑换记录
		on("GET", "/api/RealMall", this::realMall);
		// 好友列表（相互关注即为好友）：userid 的好友，sex 为 "0" 时不分性别
		on("GET", "/api/Friend", this::friends);
		// 乡村音乐：带 classId 为该歌单的乐曲，不带为歌单列表（都按 pageNum 分页）
		on("GET", "/api/VillageMusic", r -> {
			ObjectNode m = Data.M.createObjectNode();
			int page = Math.max(1, r.i("pageNum", 1));
			if (r.s("classId") != null) {
				m.put("musicList", Data.pickAll(page(server.data.where("music", n -> r.s("classId").equals(Data.text(n, "classID"))), page, 10),
						"musicName", "musicDes", "musicUrl"));
			} else {
				m.put("classList", Data.array(page(server.data.all("musicClasses"), page, 10)));
			}
			return m;
		});
		// 用户：带 key 为按手机号或昵称找人（BasicWork 读，套信封）；带 pageNum 为财富排行（按鸡蛋数，
		// 带本人等级与鸡蛋）；否则为 userid 的资料
		on("GET", "/api/user", this::user);
		// 动态（BasicWork 读，回复套 {state 200, message, body}）：id 为一条（带评论、点赞），否则为列表（type 4 好友的，5 按点赞数，其余按时间）；发布、删除
		on("GET", "/api/Dyn", r -> basic(dyns(r)));
		on("POST", "/api/dyn", this::addDyn);
		on("DELETE", "/api/dyn", r -> {
			ObjectNode d = server.data.find("dyns", "pid", r.need("DynID"));
			if (d == null) {
				return state("0", "该动态不存在");
			}
			server.data.arr("dyns").remove(server.data.all("dyns").indexOf(d));
			return state("1", "删除成功");
		});
		// 点赞：perationType 为当前是否已赞（"1" 取消，否则点赞）；TypeID 4 为动态
		on("POST", "/api/Praise", this::praise);
		// 等级：userId 的等级与全部等级
		on("GET", "/api/UserLevel", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("userLevel", level(eggs(server.data.find("users", "vid", r.s("userId")))));
			m.put("userLevelList", Data.array(server.data.all("levels")));
			return m;
		});
		// 关注：userid 关注的人（不套信封）；粉丝：关注 userid 的人（BasicWork 读，套信封）
		on("GET", "/api/attention", r -> fans(r.need("userid"), following(r.need("userid"))));
		on("GET", "/api/Fans", r -> basic(fans(r.need("userid"), fansOf(r.need("userid")))));
		// 关注（typeID 1）或取消关注（typeID 2）
		on("POST", "/api/Attention", this::attention);
		// 礼物：UID 的礼物列表与鸡蛋余额；赠送扣赠送人的鸡蛋（giftNum 个 × 单价），余额不足时不送
		on("GET", "/api/Consumption", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("virtualGiftList", Data.array(server.data.all("virtualGifts")));
			m.put("userEggs", String.valueOf(eggs(server.data.find("users", "vid", r.need("UID")))));
			return m;
		});
		on("POST", "/api/Consumption", this::giveGift);
		// 邀约（BasicWork 读，套信封）：不带参数为邀约类别；带 pageNum 为列表，btID 非 0 时按类别筛选
		on("GET", "/api/Invitation", r -> {
			ObjectNode m = Data.M.createObjectNode();
			if (r.s("pageNum") == null) {
				m.put("lst", Data.array(server.data.all("inviteTypes")));
				return basic(m);
			}
			ArrayNode list = m.putArray("invitation");
			int page = (int) Data.parse(r.s("pageNum"), 1), size = (int) Data.parse(r.s("pageSize", "20"), 20);
			List<ObjectNode> found = server.data.where("invitations",
					i -> "0".equals(r.s("btID", "0")) || r.s("btID").equals(i.path("btID").asText()));
			for (ObjectNode i : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
				ObjectNode o = Data.pick(i, "invitationID", "userID", "theme", "contents", "invitationAddress", "longitude",
						"beginTime", "cost", "peopleNum", "createDate");
				ObjectNode user = server.data.find("users", "vid", i.path("userID").asText());
				o.put("nickname", user == null ? "" : user.path("nickname").asText());
				o.put("headUrl", user == null ? "" : user.path("headphoto").asText());
				o.put("sex", user == null ? "1" : user.path("sex").asText());
				ObjectNode t = server.data.find("inviteTypes", "typeID", i.path("btID").asText());
				o.put("btname", t == null ? "" : t.path("typeName").asText());
				o.put("registerNum", String.valueOf(i.path("registers").size()));
				o.put("commentNum", "0");
				o.putArray("photoUrl");
				list.add(o);
			}
			return basic(m);
		});
		on("POST", "/api/GroupMembers", this::groupMember);
		// 部落列表（不套信封）：type 2 为 userid 已加入的，其余为推荐（未加入的）；key 按名称、tag 按标签筛选
		on("GET", "/api/Group", r -> {
			if (r.s("id") != null || r.s("easeMobID") != null) { // 部落详情：id 或 easeMobID，userId 为看的人
				return group(r.s("id") != null ? server.data.find("groups", "groupListID", r.s("id"))
						: server.data.find("groups", "easeMobID", r.s("easeMobID")), r.s("userId", ""));
			}
			String uid = r.s("userid", ""), key = r.s("key", ""), tag = r.s("tag", "");
			boolean joined = "2".equals(r.s("type"));
			ObjectNode m = Data.M.createObjectNode();
			org.codehaus.jackson.node.ArrayNode list = m.putArray("groupList");
			for (ObjectNode g : server.data.all("groups")) {
				boolean in = false;
				for (JsonNode u : g.path("members")) {
					in |= uid.equals(u.asText());
				}
				if ((r.s("type") == null || joined == in) && g.path("groupName").asText().contains(key)
						&& g.path("groupTag").asText().contains(tag)) {
					ObjectNode o = Data.pick(g, "groupListID", "easeMobID", "groupName", "groupTag", "cityName",
							"groupInformation", "groupPhotoUrl", "groupType");
					o.put("registerNum", String.valueOf(g.path("members").size()));
					list.add(o);
				}
			}
			return m;
		});
		// 达人推荐
		on("GET", "/api/MasterSuggest", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("lst", Data.array(server.data.all("masterSuggest")));
			return m;
		});
	}

	/** 部落详情，按 GroupInfoModel 的样子：isRegister "1" 为 viewer 已加入，成员带昵称与头像 */
	private ObjectNode group(ObjectNode g, String viewer) {
		if (g == null) {
			throw new ApiError(404, "该部落不存在");
		}
		ObjectNode o = Data.pick(g, "groupListID", "easeMobID", "groupName", "groupMasterUserID", "groupInformation", "groupType");
		o.putArray("groupPhotoUrl");
		ArrayNode members = o.putArray("members");
		String in = "0";
		for (JsonNode u : g.path("members")) {
			ObjectNode user = server.data.find("users", "vid", u.asText());
			ObjectNode m = members.addObject();
			m.put("userID", u.asText());
			m.put("nickname", user == null ? "" : user.path("nickname").asText());
			m.put("headphoto", user == null ? "" : user.path("headphoto").asText());
			m.put("isMaster", u.asText().equals(g.path("groupMasterUserID").asText()) ? 1 : 0);
			in = viewer.equals(u.asText()) ? "1" : in;
		}
		o.put("isRegister", in);
		o.put("registerNum", String.valueOf(members.size()));
		return o;
	}

	/** 部落成员：operationType 1 为退出（群主不能退出，只能解散），0 为申请加入（记下申请，待群主审核） */
	private Object groupMember(Req r) {
		ObjectNode g = server.data.find("groups", "groupListID", r.s("groupListID", ""));
		String uid = r.s("userid", "");
		if (g == null) {
			return state("0", "该部落不存在");
		}
		ArrayNode members = (ArrayNode) g.path("members");
		if ("1".equals(r.s("operationType"))) {
			for (int i = 0; i < members.size(); i++) {
				if (uid.equals(members.get(i).asText()) && !uid.equals(g.path("groupMasterUserID").asText())) {
					members.remove(i);
					return state("1", "已退出部落");
				}
			}
			return state("0", "你不是该部落的成员");
		}
		ObjectNode apply = server.data.arr("groupApplies").addObject();
		apply.put("groupListID", g.path("groupListID").asText());
		apply.put("userid", uid);
		apply.put("contents", r.s("contents", ""));
		return state("1", "申请已发送，等待群主审核");
	}

	private static boolean has(ObjectNode n, String key, String... fields) {
		for (String f : fields) {
			if (n.path(f).asText().contains(key)) {
				return true;
			}
		}
		return false;
	}

	private static ObjectNode found(org.codehaus.jackson.node.ArrayNode list, String typeId, String vid, String name) {
		ObjectNode e = list.addObject();
		e.put("typeId", typeId);
		e.put("vid", vid);
		e.put("name", name);
		return e;
	}

	/** 乡村的标签，颜色取标签表里同名标签的颜色，没有时用主题绿 */
	private org.codehaus.jackson.node.ArrayNode tags(ObjectNode v) {
		org.codehaus.jackson.node.ArrayNode tags = Data.M.createArrayNode();
		for (org.codehaus.jackson.JsonNode t : v.path("tags")) {
			ObjectNode known = server.data.find("tags", "tagName", t.path("tagName").asText());
			ObjectNode tag = tags.addObject();
			tag.put("tagId", t.path("tagId").asText());
			tag.put("tagName", t.path("tagName").asText());
			tag.put("color", known == null ? "#2BB673" : known.path("color").asText());
		}
		return tags;
	}

	/** 乡村记录转为旧版 HotVillageEntity 的样子：location 为 "纬度,经度"，评论数为乡村评论（typeId 1）的条数 */
	private ObjectNode village(ObjectNode v) {
		ObjectNode o = Data.pick(v, "vid", "name", "image", "desc", "address");
		o.put("tags", tags(v));
		o.put("location", v.path("lat").asDouble() + "," + v.path("lng").asDouble());
		String vid = v.path("vid").asText();
		o.put("commentaryCount", String.valueOf(server.data.where("comments",
				c -> vid.equals(c.path("vid").asText()) && "1".equals(c.path("typeId").asText())).size()));
		return o;
	}

	/** 旧版乡村详情 VillageModel：星级取整，推荐为同城其他乡村（至多 3 个） */
	private ObjectNode villageInfo(String id, String user) {
		ObjectNode v = server.data.find("villages", "vid", id);
		if (v == null) {
			throw new ApiError(404, "乡村不存在");
		}
		ObjectNode o = village(v);
		o.put("headImageUrl", v.path("headImageUrl").asText());
		o.put("specialProduct", v.path("specialProduct").asText());
		o.put("characteristicURL", v.path("characteristicURL").asText());
		o.put("journeyURL", v.path("journeyURL").asText());
		o.put("rating", String.valueOf(Math.round(v.path("rating").asDouble())));
		o.put("images", v.path("images"));
		o.put("praiseNum", String.valueOf(v.path("praises").size()));
		o.put("isPraise", user != null && Data.contains(v, "praises", user) ? 1 : 0);
		o.putArray("commentary");
		o.putArray("travelDetail");
		ArrayNode near = o.putArray("hotVillages");
		for (ObjectNode n : server.data.where("villages", n -> n != v && n.path("cityId").equals(v.path("cityId")))) {
			if (near.size() < 3) {
				near.add(village(n));
			}
		}
		return o;
	}

	/**
	 * 精品玩法记录转为 HotPlayEntity 的样子：location 为所在城市的 "纬度,经度"，评论数为玩法评论（typeId 2）的条数，
	 * 标签颜色同乡村标签
	 */
	private ObjectNode play(ObjectNode f) {
		ObjectNode p = Data.pick(f, "vid=fpId", "name=title", "desc=lineName");
		p.put("image", f.path("imgs").path(0).asText());
		org.codehaus.jackson.node.ArrayNode tags = p.putArray("tags");
		for (org.codehaus.jackson.JsonNode t : f.path("tagList")) {
			ObjectNode known = server.data.find("tags", "tagName", t.asText());
			ObjectNode tag = tags.addObject();
			tag.put("tagName", t.asText());
			tag.put("color", known == null ? "#2BB673" : known.path("color").asText());
		}
		ObjectNode city = server.data.find("cities", "vid", f.path("cityId").asText());
		if (city != null) {
			p.put("location", city.path("lat").asDouble() + "," + city.path("lng").asDouble());
		}
		String vid = f.path("fpId").asText();
		p.put("commentaryCount", String.valueOf(server.data.where("comments",
				c -> vid.equals(c.path("vid").asText()) && "2".equals(c.path("typeId").asText())).size()));
		return p;
	}

	/** BasicWork 的回复：state 200，body 为 JSON 文本 */
	private static ObjectNode basic(Object body) throws Exception {
		ObjectNode m = Data.M.createObjectNode();
		m.put("state", 200);
		m.put("message", "成功");
		m.put("body", Data.M.writeValueAsString(body));
		return m;
	}

	private ObjectNode mainView() {
		Data d = server.data;
		ObjectNode o = Data.M.createObjectNode();
		o.put("banner", Data.pickAll(d.where("banners", b -> "0".equals(b.path("cityId").asText())),
				"vid", "typeId", "channelId", "title", "imageUrl", "bigimageUrl", "detailUrl", "isSuggest"));
		java.util.List<ObjectNode> villages = new java.util.ArrayList<ObjectNode>(d.all("villages"));
		villages.sort((x, y) -> y.path("hot").asInt() - x.path("hot").asInt());
		org.codehaus.jackson.node.ArrayNode hot = o.putArray("hotVillage");
		for (ObjectNode v : villages.subList(0, Math.min(6, villages.size()))) {
			hot.add(village(v));
		}
		org.codehaus.jackson.node.ArrayNode act = Data.pickAll(d.where("activities", a -> a.path("isSuggest").asInt() == 1),
				"vid", "name", "image", "costs", "location", "activeBeginTime", "activeDateTime", "state", "isSuggest", "registrationCount=registered");
		o.put("hotActive", act);
		o.put("hotProject", Data.pickAll(d.all("topics"), "projectID", "projectName", "photoUrl", "desc=masterDescription", "userHeadPhoto"));
		org.codehaus.jackson.node.ArrayNode plays = Data.M.createArrayNode();
		for (ObjectNode f : d.all("finePlays")) {
			plays.add(play(f));
		}
		o.put("hotPlay", plays);
		return o;
	}

	private static ObjectNode ok(String msg) {
		ObjectNode m = Data.M.createObjectNode();
		m.put("state", "1");
		m.put("stateMessage", msg);
		return m;
	}

	/** 交给新版接口处理，回复的用户实体加上 state "1"；失败时只有 state "0" 与原因 */
	private ObjectNode user(Req r, String newPath, String msg) throws Exception {
		try {
			ObjectNode u = (ObjectNode) server.route(newPath).handle(r);
			u.put("state", "1");
			u.put("stateMessage", msg);
			return u;
		} catch (ApiError e) {
			ObjectNode m = Data.M.createObjectNode();
			m.put("state", "0");
			m.put("stateMessage", e.getMessage());
			return m;
		}
	}

	private ObjectNode regist(Req r) throws Exception {
		String phone = r.s("UserName");
		if (r.s("verification") == null && phone != null) {
			String code = server.smsCode(phone);
			r.p.put("verification", code == null ? "" : code);
		}
		ObjectNode u = user(r, "/api/User/Regist", "注册成功");
		if ("1".equals(u.path("state").asText())) {
			ObjectNode stored = server.data.find("users", "vid", u.path("vid").asText());
			if (r.s("Sex") != null) {
				stored.put("sex", r.s("Sex"));
				u.put("sex", r.s("Sex"));
			}
			if (r.s("PhotoUrl") != null) {
				stored.put("headphoto", r.s("PhotoUrl"));
				u.put("headphoto", r.s("PhotoUrl"));
			}
		}
		return u;
	}

	/** 各用户给联系人起的备注名：用户 id -> (联系人 id -> 备注名) */
	private final Map<String, Map<String, String>> customNames = new HashMap<String, Map<String, String>>();

	private ObjectNode saveCustom(Req r) throws Exception {
		String userId = r.need("userID");
		synchronized (customNames) {
			Map<String, String> mine = customNames.computeIfAbsent(userId, k -> new java.util.LinkedHashMap<String, String>());
			for (org.codehaus.jackson.JsonNode e : Data.M.readTree(r.need("custom")).path("customUserModeList")) {
				mine.put(e.path("userID").asText(), e.path("custom").asText());
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("state", "1");
		m.put("stateMessage", "备注成功");
		return m;
	}

	private ObjectNode customNames(Req r) {
		ObjectNode list = Data.M.createObjectNode();
		org.codehaus.jackson.node.ArrayNode a = list.putArray("customUserModeList");
		synchronized (customNames) {
			Map<String, String> mine = customNames.get(r.need("userid"));
			if (mine != null) {
				mine.forEach((id, name) -> {
					ObjectNode e = a.addObject();
					e.put("userID", id);
					e.put("custom", name);
				});
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("state", "1");
		m.put("stateMessage", list.toString());
		return m;
	}

	private Object realMall(Req r) {
		if (r.s("id") != null) {
			ObjectNode rec = server.data.find("realMallRecords", "rerid", r.s("id"));
			if (rec == null) {
				throw new ApiError(404, "没有该兑换记录");
			}
			return rec;
		}
		int size = 10;
		if (r.s("UID") != null) {
			int page = Math.max(1, r.i("pagenum", 1));
			List<ObjectNode> list = server.data.where("realMallRecords", n -> r.s("UID").equals(Data.text(n, "userID")));
			ObjectNode m = Data.M.createObjectNode();
			m.put("recordList", Data.pickAll(page(list, page, size), "rerid", "mallID", "mallName", "exchangeEgg", "photoUrl", "exchangeDate"));
			return m;
		}
		int page = Math.max(1, r.i("pageNum", 1));
		ObjectNode m = Data.M.createObjectNode();
		m.put("realMallList", Data.array(page(server.data.all("realMall"), page, size)));
		String eggs = Data.text(server.data.root.path("userEggs"), r.s("userID", ""));
		m.put("userEggs", eggs == null ? "0" : eggs);
		return m;
	}

	private Object friends(Req r) {
		String sex = r.s("sex", "0");
		ArrayNode list = Data.M.createArrayNode();
		for (String id : following(r.need("userid"))) {
			ObjectNode u = follows(id, r.need("userid")) ? server.data.find("users", "vid", id) : null;
			if (u != null && ("0".equals(sex) || sex.equals(Data.text(u, "sex")))) {
				list.add(Data.pick(u, "userID=vid", "nickname", "smallHeadPhoto=headphoto", "headphoto", "sex", "personalSign=signature"));
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("friendList", list);
		return m;
	}

	private Object user(Req r) throws Exception {
		if (r.s("key") != null) {
			String key = r.s("key").trim();
			ArrayNode found = Data.M.createArrayNode();
			for (ObjectNode u : server.data.all("users")) {
				if (key.equals(Data.text(u, "username")) || String.valueOf(Data.text(u, "nickname")).contains(key)) {
					ObjectNode e = Data.pick(u, "vid", "nickname", "headphoto", "smallHeadPhoto=headphoto", "sex", "signature");
					found.add(e);
				}
			}
			ObjectNode m = Data.M.createObjectNode();
			m.put("userModeList", found);
			return basic(m);
		}
		if (r.s("pageNum") == null) {
			ObjectNode u = (ObjectNode) server.route("/api/User/GetUser").handle(r);
			u.put("smallHeadPhoto", u.path("headphoto").asText());
			return u;
		}
		List<ObjectNode> users = server.data.all("users");
		users.sort((a, b) -> Integer.compare(eggs(b), eggs(a)));
		ArrayNode list = Data.M.createArrayNode();
		for (ObjectNode u : page(users, Math.max(1, r.i("pageNum", 1)), 10)) {
			ObjectNode e = Data.pick(u, "userID=vid", "nickname", "headphoto", "sex");
			e.put("coins", String.valueOf(eggs(u)));
			list.add(e);
		}
		ObjectNode me = server.data.find("users", "vid", r.need("userid"));
		ObjectNode m = Data.M.createObjectNode();
		m.put("wealthrankingList", list);
		m.put("usercoins", String.valueOf(eggs(me)));
		m.put("userlevel", Data.text(level(eggs(me)), "levelName"));
		return m;
	}

	private Object giveGift(Req r) {
		ObjectNode giver = server.data.find("users", "vid", r.need("giveUserID"));
		ObjectNode gift = server.data.find("virtualGifts", "giftID", r.need("giftID"));
		int num = r.i("giftNum", 0);
		if (giver == null || gift == null || num <= 0 || server.data.find("users", "vid", r.s("receiveUserID")) == null) {
			return state("0", "赠送失败");
		}
		int cost = num * (int) Data.num(gift, "coins");
		if (eggs(giver) < cost) {
			return state("0", "您的账户余额不足");
		}
		((ObjectNode) server.data.root.path("userEggs")).put(Data.text(giver, "vid"), String.valueOf(eggs(giver) - cost));
		ObjectNode rec = Data.M.createObjectNode();
		rec.put("giveUserID", Data.text(giver, "vid"));
		rec.put("receiveUserID", r.s("receiveUserID"));
		rec.put("giftID", Data.text(gift, "giftID"));
		rec.put("giftNum", num);
		server.data.add("giftRecords", rec);
		return state("1", "赠送成功");
	}

	/** 鸡蛋数够得着的最高一级（seed 的 levels，按 levelRequest 升序） */
	private ObjectNode level(int eggs) {
		ObjectNode best = null;
		for (ObjectNode l : server.data.all("levels")) {
			if (Data.num(l, "levelRequest") <= eggs) {
				best = l;
			}
		}
		return best;
	}

	/** 用户的鸡蛋数（seed 的 userEggs） */
	private int eggs(ObjectNode user) {
		return user == null ? 0 : (int) Data.parse(Data.text(server.data.root.path("userEggs"), Data.text(user, "vid")), 0);
	}

	private static ObjectNode state(String state, String msg) {
		ObjectNode m = Data.M.createObjectNode();
		m.put("state", state);
		m.put("stateMessage", msg);
		return m;
	}

	/** 一条动态，按 DynamicEntity 的样子；viewer 为看的人 */
	private ObjectNode dyn(ObjectNode d, String viewer) {
		ObjectNode u = server.data.find("users", "vid", Data.text(d, "userId"));
		ObjectNode e = Data.pick(d, "pid", "userId", "content", "createdate", "releaseSite");
		e.put("nickname", Data.text(u, "nickname"));
		e.put("smallHeadPhoto", Data.text(u, "headphoto"));
		e.put("sex", Data.text(u, "sex"));
		ArrayNode photos = e.putArray("photoUrls");
		for (JsonNode p : d.path("photos")) {
			ObjectNode photo = photos.addObject();
			photo.put("photoUrl", p.asText());
			photo.put("bigphotoUrl", p.asText());
		}
		ArrayNode praise = e.putArray("praiseModel");
		for (JsonNode id : d.path("praises")) {
			ObjectNode pu = server.data.find("users", "vid", id.asText());
			praise.add(Data.pick(pu == null ? Data.M.createObjectNode() : pu, "userID=vid", "nickname", "smallHeadPhoto=headphoto"));
		}
		e.put("praiseNum", String.valueOf(praise.size()));
		e.put("ifPraise", viewer != null && Data.contains(d, "praises", viewer) ? "1" : "0");
		ArrayNode comments = e.putArray("commentaryModel");
		for (JsonNode c : d.path("comments")) {
			ObjectNode cu = server.data.find("users", "vid", Data.text(c, "userId"));
			ObjectNode ce = Data.pick(c, "userId", "content", "dataTime", "beUserId", "beNickname");
			ce.put("name", Data.text(cu, "nickname"));
			ce.put("smallHeadPhoto", Data.text(cu, "headphoto"));
			comments.add(ce);
		}
		e.put("commentNum", String.valueOf(comments.size()));
		return e;
	}

	private Object dyns(Req r) {
		String viewer = r.s("userid", r.s("userId"));
		if (r.s("id") != null) {
			ObjectNode d = server.data.find("dyns", "pid", r.s("id"));
			if (d == null) {
				throw new ApiError(404, "该动态不存在");
			}
			return dyn(d, viewer);
		}
		List<ObjectNode> list = server.data.all("dyns");
		if ("4".equals(r.s("type"))) {
			list.removeIf(d -> !follows(viewer, Data.text(d, "userId")) || !follows(Data.text(d, "userId"), viewer));
		}
		if ("5".equals(r.s("type"))) {
			list.sort((a, b) -> Integer.compare(b.path("praises").size(), a.path("praises").size()));
		} else {
			list.sort((a, b) -> Data.text(b, "createdate").compareTo(Data.text(a, "createdate")));
		}
		ArrayNode out = Data.M.createArrayNode();
		for (ObjectNode d : page(list, Math.max(1, r.i("pageNum", 1)), r.i("pageSize", 20))) {
			out.add(dyn(d, viewer));
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("personalDynList", out);
		return m;
	}

	private Object addDyn(Req r) {
		String user = r.s("userId");
		if (user == null || server.data.find("users", "vid", user) == null) {
			return state("0", "请先登录");
		}
		ObjectNode d = Data.M.createObjectNode();
		d.put("pid", String.valueOf(server.data.nextId("dyns", "pid")));
		d.put("userId", user);
		d.put("content", r.s("content", ""));
		d.put("createdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		d.put("releaseSite", r.s("releaseSite", ""));
		ArrayNode photos = d.putArray("photos");
		if (r.json != null) {
			for (JsonNode p : r.json.path("photoUrls")) {
				photos.add(p.path("photoUrl").asText());
			}
		}
		d.putArray("praises");
		d.putArray("comments");
		server.data.add("dyns", d);
		return state("1", "发布成功");
	}

	private Object praise(Req r) {
		boolean village = "0".equals(r.s("TypeID")); // 旧版乡村详情的赞
		if (!"4".equals(r.s("TypeID")) && !village) {
			return state("0", "不支持的点赞类型");
		}
		ObjectNode d = village ? server.data.find("villages", "vid", r.need("CommendID")) : server.data.find("dyns", "pid", r.need("CommendID"));
		String user = r.need("UserID");
		if (d == null) {
			return state("0", village ? "乡村不存在" : "该动态不存在");
		}
		ArrayNode praises = d.has("praises") ? (ArrayNode) d.path("praises") : d.putArray("praises");
		boolean had = Data.contains(d, "praises", user);
		if ("1".equals(r.s("perationType"))) {
			for (int i = praises.size() - 1; i >= 0; i--) {
				if (user.equals(praises.get(i).asText())) {
					praises.remove(i);
				}
			}
			return state("1", "已取消点赞");
		}
		if (!had) {
			praises.add(user);
		}
		return state("1", "点赞成功");
	}

	private boolean follows(String user, String other) {
		return !server.data.where("follows", f -> Data.text(f, "userID").equals(user)
				&& Data.text(f, "attentionUserID").equals(other)).isEmpty();
	}

	/** user 关注的人 */
	private List<String> following(String user) {
		List<String> ids = new java.util.ArrayList<String>();
		for (ObjectNode f : server.data.where("follows", n -> user.equals(Data.text(n, "userID")))) {
			ids.add(Data.text(f, "attentionUserID"));
		}
		return ids;
	}

	/** 关注 user 的人 */
	private List<String> fansOf(String user) {
		List<String> ids = new java.util.ArrayList<String>();
		for (ObjectNode f : server.data.where("follows", n -> user.equals(Data.text(n, "attentionUserID")))) {
			ids.add(Data.text(f, "userID"));
		}
		return ids;
	}

	/** FansModel 的样子：ids 里的用户，isFriend 为与 user 是否相互关注 */
	private ObjectNode fans(String user, List<String> ids) {
		ArrayNode list = Data.M.createArrayNode();
		for (String id : ids) {
			ObjectNode u = server.data.find("users", "vid", id);
			if (u != null) {
				ObjectNode e = Data.pick(u, "vid", "nickName=nickname", "smallHeadPhoto=headphoto", "avatar=headphoto");
				e.put("isFriend", follows(user, id) && follows(id, user) ? "1" : "0");
				list.add(e);
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("fansList", list);
		return m;
	}

	private Object attention(Req r) {
		String user = r.need("userID");
		String other = r.need("attentionUserID");
		if ("2".equals(r.s("typeID"))) {
			List<ObjectNode> mine = server.data.where("follows", f -> Data.text(f, "userID").equals(user)
					&& Data.text(f, "attentionUserID").equals(other));
			if (mine.isEmpty()) {
				return state("0", "尚未关注");
			}
			server.data.arr("follows").remove(server.data.all("follows").indexOf(mine.get(0)));
			return state("1", "已取消关注");
		}
		if (user.equals(other) || server.data.find("users", "vid", other) == null) {
			return state("0", "不能关注该用户");
		}
		if (!follows(user, other)) {
			ObjectNode f = Data.M.createObjectNode();
			f.put("userID", user);
			f.put("attentionUserID", other);
			server.data.add("follows", f);
		}
		return state("1", "关注成功");
	}

	private static List<ObjectNode> page(List<ObjectNode> list, int page, int size) {
		int from = Math.min(list.size(), (page - 1) * size);
		return list.subList(from, Math.min(list.size(), from + size));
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
