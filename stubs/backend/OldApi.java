// Stand-in for the older paths of the village-tourism backend (the older app's /api/ShortMessage, /api/UpdatePwd and so on): no token, the reply is the entity itself (no envelope).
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
 * The older paths: dispatched by method + path (case-insensitive). MessageModel-style replies are {state: "1" success / "0" failure, stateMessage}.
 * Operations the newest API also has go to the newest handlers; only the reply's shape changes.
 */
class OldApi {
	private final BackendServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	OldApi(BackendServer server) {
		this.server = server;
	}

	void register() {
		new OldContentApi(server).register(this::on); // travel notes and village content (OldContentApi.java)
		new PlaceApi(server).register(this::on); // Baidu place search stand-in /place/v2/search (PlaceApi.java)
		// send a text code: type 1 sign-up, 2 password reset
		on("POST", "/api/ShortMessage", r -> message(r, "/api/ShortMessage/Send"));
		// check a code
		on("GET", "/api/ShortMessage", r -> message(r, "/api/ShortMessage/CheckVerification"));
		// reset the password: phoneNum, pwd, rePwd, verification
		on("POST", "/api/UpdatePwd", r -> message(r, "/api/User/UpdatePwd"));
		// edition check: the older app sends the version name (e.g. 2.1.0), turned into the edition number major*10+minor (21) for the newest handler
		on("GET", "/api/Edition", r -> {
			String[] v = r.s("editionNum", "0").split("\\.");
			r.p.put("editionNum", String.valueOf((int) Data.parse(v[0], 0) * 10 + (v.length > 1 ? (int) Data.parse(v[1], 0) : 0)));
			return server.route("/api/Edition/GetEditionModel").handle(r);
		});
		// contacts' note names: POST merges and keeps userID's (one's own) custom ({customUserModeList:[{userID, custom}]});
		// GET userid gives them back in stateMessage
		on("POST", "/api/CustomUser", this::saveCustom);
		on("GET", "/api/CustomUser", this::customNames);
		// older cities (ClientForVillage): with cityid that city's districts {districts}; with provinceID the cities of
		// "where to go" (ActivityPageActivity) with their village and farm counts {lst}; otherwise the open cities {citys}
		on("GET", "/api/city", r -> {
			ObjectNode o = Data.M.createObjectNode();
			if (r.s("cityid") != null) {
				o.put("districts", Data.pickAll(server.data.where("districts", n -> r.s("cityid").equals(Data.text(n, "cityId"))), "districtName"));
			} else if (r.s("provinceID") != null) {
				org.codehaus.jackson.node.ArrayNode lst = o.putArray("lst");
				for (ObjectNode c : server.data.all("cities")) {
					String id = Data.text(c, "vid");
					ObjectNode city = lst.addObject();
					city.put("cityID", id);
					city.put("cityName", Data.text(c, "cityName"));
					city.put("spell", Data.text(c, "pinYin"));
					city.put("photoUrl", "{base}/img/city" + id + ".png");
					city.put("villageNum", String.valueOf(server.data.where("villages", v -> id.equals(Data.text(v, "cityId"))).size()));
					city.put("playNum", String.valueOf(server.data.where("finePlays", f -> id.equals(Data.text(f, "cityId"))).size()));
				}
			} else {
				o.put("citys", Data.pickAll(server.data.all("cities"), "vid", "cityName"));
			}
			return o;
		});
		// log-in: UserName, Pwd (location unused); replies the user entity with state/stateMessage
		on("POST", "/api/login", r -> user(r, "/api/User/Login", "登录成功"));
		// feedback: contents
		on("POST", "/api/Advice", r -> message(r, "/api/Advice/AdviceByUserId"));
		// older home page (BasicWork's {state:200, message, body:"JSON text"}): home banners, hot villages/activities/topics/fine play
		// net/NetWorkUtils (the city page, parameter city) reads MainViewModel without envelope; BasicWork (provinceID) reads the envelope
		on("GET", "/api/main", r -> r.p.containsKey("city") ? mainView() : basic(mainView()));
		// older tag groups (TagsWork, the custom menu): {tags: [{name, tags: [{tagId, tagName}]}]}
		on("GET", "/api/Tags", r -> {
			ObjectNode o = Data.M.createObjectNode();
			if (r.p.containsKey("pageNum")) { // places with a tag (ClientForVillage.getTagsListViewModel): city, tagid, pageNum -> {playList}
				org.codehaus.jackson.node.ArrayNode list = o.putArray("playList");
				for (ObjectNode v : Data.page(server.data.where("villages", v -> (r.s("city") == null || r.s("city").equals(Data.text(v, "cityId")))
						&& (r.s("tagid") == null || Data.contains(v, "tags", r.s("tagid")))), r.i("pageNum", 1), 20)) {
					ObjectNode place = village(v);
					place.put("imageUrl", Data.text(v, "image"));
					place.put("joinCount", Data.text(v, "registerNum"));
					place.put("typeId", "0");
					list.add(place);
				}
				return o;
			}
			o.put("tags", Data.pickAll(server.data.all("tagGroups"), "name", "tags"));
			return o; // network/NetWork reads TagList without envelope through net/NetWorkUtils
		});
		// older village list: city, tag, sortType, location, pageNum, pageSize (type is the client's data type, no filter)
		on("GET", "/api/village", r -> {
			if (r.s("id") != null) { // older village detail (VillageModel): id, userid
				return basic(villageInfo(r.s("id"), r.s("userid")));
			}
			r.p.remove("type");
			if ("all".equals(r.s("tag"))) { // "all" of the category menu
				r.p.remove("tag");
			}
			// the newest path filters, sorts and pages; each item is then completed as the older HotVillageEntity
			org.codehaus.jackson.node.ArrayNode list = Data.M.createArrayNode();
			for (org.codehaus.jackson.JsonNode v : (org.codehaus.jackson.JsonNode) server.route("/api/Village/GetVillageVList").handle(r)) {
				list.add(village(server.data.find("villages", "vid", v.path("vid").asText())));
			}
			ObjectNode o = Data.M.createObjectNode();
			o.put("hotVillage", list);
			return basic(o);
		});
		// older village food (VillageFoodModel): villageID; the food texts lstDesc and the village's eateries (rstype 1) lstEatery
		on("GET", "/api/VillageFoods", r -> {
			String vid = r.need("villageID");
			ObjectNode o = Data.M.createObjectNode();
			o.put("lstDesc", Data.pickAll(server.data.where("villageFoods", f -> vid.equals(Data.text(f, "villageId"))), "title", "photoUrl", "textContents"));
			o.put("lstEatery", Data.pickAll(server.data.where("villageStays", t -> vid.equals(Data.text(t, "villageId")) && t.path("rstype").asInt() == 1),
					"rsid", "name", "desc", "address", "isSuggest"));
			return basic(o);
		});
		// older food and stays: rsid (userid) gives one place's detail (VillageRestaurantStayInfoModel); otherwise the village's stays (rstype 2) villageID, pageNum, pageSize -> {lst}
		on("GET", "/api/VillageStay", r -> {
			if (r.s("rsid") != null) {
				return basic(stayInfo(r.s("rsid"), r.s("userid")));
			}
			String vid = r.need("villageID");
			ArrayNode lst = Data.M.createArrayNode();
			for (ObjectNode t : Data.page(server.data.where("villageStays", t -> vid.equals(Data.text(t, "villageId")) && t.path("rstype").asInt() == 2),
					r.i("pageNum", 1), r.i("pageSize", 20))) {
				ObjectNode o = Data.pick(t, "rsid", "name", "desc", "photoUrl");
				tags(t, o);
				lst.add(o);
			}
			ObjectNode o = Data.M.createObjectNode();
			o.put("lst", lst);
			return basic(o);
		});
		// older activity list (HotActivityListModel): city (a space is any), isSuggest (1 suggested only), pageNum, pageSize
		on("GET", "/api/Activity", r -> {
			if (r.s("clubID") != null) { // club detail (BusinessClubModel): clubID, pageNum, pageSize
				return basicOr(() -> club(r));
			}
			if (r.s("id") != null) { // older activity detail (ActivieInforModel): id, userid
				ObjectNode a = server.data.find("activities", "vid", r.s("id"));
				if (a == null) {
					throw new ApiError(404, "活动不存在");
				}
				ObjectNode o = Data.pick(a, "vid", "title=name", "imageUrl=image", "costs", "location", "address", "activityInfo", "phoneNumber",
						"activeBeginTime", "dateTime=registerEndDate", "registerEndDate", "state", "isSuggest", "actType", "limitPersonNum");
				o.put("location", a.path("lat").asDouble() + "," + a.path("lng").asDouble()); // the address opens MapViewActivity at "lat,lng"
				r.id = r.s("id");
				JsonNode now = (JsonNode) server.route("/api/Activity/GetActiveVInfo/{id}").handle(r); // sign-ups and each day's tickets left count the existing orders
				o.put("registrationCount", now.get("registrationCount"));
				o.put("lstActivityDate", now.get("lstActivityDate"));
				o.put("lstActivityGoods", a.path("goods"));
				ObjectNode club = server.data.all("activityClubs").stream().filter(c -> Data.contains(c, "activities", r.s("id"))).findFirst().orElse(null);
				ObjectNode none = Data.M.createObjectNode();
				none.put("clubID", 0);
				o.put("clubModel", Data.pick(club == null ? none : club, "clubID", "clubName", "clubDes", "photoUrl", "clubStar")); // the club holding it; clubID 0 when there is none
				o.putArray("images");
				o.putArray("lstDesc");
				o.putArray("commentaryModel");
				o.putArray("lstUserRegister");
				return basic(o);
			}
			String city = r.s("city", "").trim();
			java.util.List<ObjectNode> list = server.data.where("activities", a -> (city.isEmpty() || city.equals(a.path("cityId").asText()))
					&& (r.i("isSuggest", 0) != 1 || a.path("isSuggest").asInt() == 1)
					&& (r.s("userid") == null || !server.data.where("activityOrders", o -> o.path("userId").asText().equals(r.s("userid")) // my activities: those signed up for (not cancelled)
							&& o.path("activeId").asText().equals(a.path("vid").asText()) && o.path("state").asInt() != 2).isEmpty()));
			ObjectNode o = Data.M.createObjectNode();
			o.put("lst", Data.pickAll(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20)),
					"vid", "name", "image", "costs", "location", "activeBeginTime", "activeDateTime=registerEndDate", "state", "isSuggest", "registrationCount=registered"));
			return basic(o);
		});
		// older activity sign-up and activity orders
		activityOrders();
		// older topic list (HotTopicListModel): pageNum, pageSize; with id the topic detail (ProjectModel); POST is a reward
		on("GET", "/api/Project", r -> {
			if (r.s("id") != null) {
				return basic(project(r.s("id"), r.s("userid")));
			}
			ObjectNode o = Data.M.createObjectNode();
			o.put("lst", Data.pickAll(Data.page(server.data.all("topics"), r.i("pageNum", 1), r.i("pageSize", 20)),
					"projectID", "projectName", "photoUrl", "desc=masterDescription", "userHeadPhoto"));
			return basic(o);
		});
		// older fine-play list: city, tag (tag id), pageNum, pageSize; with id the play (farm) detail (TourismInfoModel)
		on("GET", "/api/play", r -> {
			if (r.s("id") != null) {
				return basic(playInfo(r.s("id"), r.s("userid")));
			}
			if ("all".equals(r.s("tag"))) { // "all" of the category menu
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
		// older search: key; village typeId 0, fine play 1, activity 2, topic 3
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
		// sign-up (the code was checked by GET /api/ShortMessage): UserName, Pwd, Nickname, Sex, PhotoUrl
		on("POST", "/api/Regist", this::regist);
		// user settings: userId, type (1 do not disturb, 2 online, 3 invisible...), state; kept on the user
		on("POST", "/api/Setting", r -> {
			ObjectNode u = server.data.find("users", "vid", r.need("userId"));
			if (u == null) {
				throw new ApiError(404, "用户不存在");
			}
			u.put("setting" + r.need("type"), r.need("state"));
			return ok("设置成功");
		});
		// theme backgrounds: GET the background images to choose from (BackgroundModelList); POST keeps userId's chosen backgroundUrl on the user
		on("GET", "/api/Background", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("backgroundList", Data.pickAll(server.data.all("backgrounds"), "backgroundUrl"));
			return m;
		});
		on("POST", "/api/Background", r -> {
			ObjectNode u = server.data.find("users", "vid", r.need("userId"));
			if (u == null) {
				return state("0", "用户不存在");
			}
			u.put("backgroundUrl", r.need("backgroundUrl"));
			return ok("设置成功");
		});
		// the quanelia library Demo's encrypted path: e (DES cipher text), k (the RSA-encrypted DES key)
		on("POST", "/api", new OrderProtocol(server)::handle);
		// goods mall: pageNum+userID the goods and the egg balance; UID+pagenum the exchange records; id one exchange record
		on("GET", "/api/RealMall", this::realMall);
		// friends (following each other makes friends): userid's friends, any sex when sex is "0"
		on("GET", "/api/Friend", this::friends);
		on("POST", "/api/Friend", this::phoneList);
		// village music: with classId that playlist's tunes, without it the playlists (both paged by pageNum)
		on("GET", "/api/VillageMusic", r -> {
			ObjectNode m = Data.M.createObjectNode();
			int page = Math.max(1, r.i("pageNum", 1));
			if (r.s("classId") != null) {
				m.put("musicList", Data.pickAll(Data.page(server.data.where("music", n -> r.s("classId").equals(Data.text(n, "classID"))), page, 10),
						"musicName", "musicDes", "musicUrl"));
			} else {
				m.put("classList", Data.array(Data.page(server.data.all("musicClasses"), page, 10)));
			}
			return m;
		});
		// users: with key, find people by phone or nickname (read by BasicWork, in the envelope); with location, people nearby (also in the envelope); with pageNum, the wealth ranking (by eggs,
		// with one's own level and eggs); with interest, recommended people; otherwise userid's profile
		on("GET", "/api/user", this::user);
		// profile change (JSON UpdateMyInformationEntity, userid is oneself): replies the changed profile
		on("POST", "/api/user", this::updateUser);
		// black list: GET the people userId blocked (paged by pageNum); POST userID blocks attentionUserID (typeID 1, unfollowing too) or takes them off (typeID 2)
		on("GET", "/api/BlackList", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("blackList", fans(r.need("userId"), Data.page(blacked(r.need("userId")), Math.max(1, r.i("pageNum", 1)), 20)).path("fansList"));
			return m;
		});
		on("POST", "/api/BlackList", this::black);
		// visitors: the people who viewed userId's profile (noted when GET /api/user has visitorUserId), newest first, paged by pageNum
		on("GET", "/api/Visitor", this::visitors);
		// report: reportUserId reports beReportUserId; reportType is required, reportContents and photoUrl optional
		on("POST", "/api/Report", r -> {
			if (r.s("reportType") == null) {
				return state("0", "请选择举报类型");
			}
			if (server.data.find("users", "vid", r.s("beReportUserId")) == null) {
				return state("0", "被举报的用户不存在");
			}
			ObjectNode rep = Data.pick(Data.M.valueToTree(r.p), "reportUserId", "beReportUserId", "reportType", "reportContents", "photoUrl");
			rep.put("reportDate", Data.now());
			server.data.add("reports", rep);
			return state("1", "举报成功，我们会尽快处理");
		});
		// tasks: GET whether userid has done each task today ("1"); POST userId, type 3 signs in, once a day,
		// rewarding 5 x the days signed in in a row (at most 25) eggs; rewardNum is the reward
		on("GET", "/api/Mession", this::messions);
		on("POST", "/api/Mession", this::signIn);
		// moments (read by BasicWork, replies in {state 200, message, body}): id gives one (with comments and praises), otherwise a list (type 4 friends', 5 by praises, others by time; without type userId's own); post, delete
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
		// praise: perationType is whether it is praised now ("1" takes it back, otherwise praises); TypeID 0 village, 1 fine play (farm), 4 moment, 6 tribe post, 12/13 food and stay
		on("POST", "/api/Praise", this::praise);
		// older comments: POST writes one (typeId, vid, content, userId, star, beUserId, beNickname);
		// GET villageId (or VillageID) + commendType gives an object's comments, userid gives "comments on mine"
		on("POST", "/api/Commend", this::addComment);
		on("GET", "/api/Commend", r -> r.s("villageId") != null ? commentList(r.s("villageId"), r.need("commendType"), r.i("pageNum", 1)) : commentsOnMine(r));
		// reward a topic: projectID, userID, giftID
		on("POST", "/api/Project", this::reward);
		// levels: userId's level and all the levels
		on("GET", "/api/UserLevel", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("userLevel", level(eggs(server.data.find("users", "vid", r.s("userId")))));
			m.put("userLevelList", Data.array(server.data.all("levels")));
			return m;
		});
		// follows: the people userid follows (no envelope); fans: the people following userid (read by BasicWork, in the envelope)
		on("GET", "/api/attention", r -> fans(r.need("userid"), following(r.need("userid"))));
		on("GET", "/api/Fans", r -> basic(fans(r.need("userid"), fansOf(r.need("userid")))));
		// follow (typeID 1) or unfollow (typeID 2)
		on("POST", "/api/Attention", this::attention);
		// gifts: UID's gift list and egg balance; giving takes the giver's eggs (giftNum x the price), none is given beyond the balance
		on("GET", "/api/Consumption", r -> {
			if (r.s("UID") == null) { // the gifts userID received (GiftModel), newest first, paged by pageNum
				return receivedGifts(r.need("userID"), Math.max(1, r.i("pageNum", 1)));
			}
			ObjectNode m = Data.M.createObjectNode();
			m.put("virtualGiftList", Data.array(server.data.all("virtualGifts")));
			m.put("userEggs", String.valueOf(eggs(server.data.find("users", "vid", r.need("UID")))));
			return m;
		});
		on("POST", "/api/Consumption", this::giveGift);
		// invitations (read by BasicWork, in the envelope): without parameters the invitation types; with pageNum a list, filtered by type when btID is not 0
		// with invitationID: with type, an invitee accepts (type 1) or withdraws (0) (EnrolmentWork reads MessageModel), otherwise the detail (in the envelope);
		// with pageNum and no btID, my invitations (read by ClientForMyInforMation, no envelope): type 1 I posted, 2 I signed up for, 3 friends invite me, 4 invite me directly
		on("GET", "/api/Invitation", r -> {
			if (r.s("invitationID") != null) {
				return r.s("type") != null ? signUp(r.need("invitationID"), r.need("userId"), "1".equals(r.s("type")))
						: basic(invitation(r.s("invitationID"), r.s("userid", "")));
			}
			if (r.s("pageNum") != null && r.s("btID") == null) {
				return mineInvitations(r.need("userID"), r.s("type", "1"), r.i("pageNum", 1));
			}
			ObjectNode m = Data.M.createObjectNode();
			if (r.s("pageNum") == null) {
				m.put("lst", Data.array(server.data.all("inviteTypes")));
				return basic(m);
			}
			ArrayNode list = m.putArray("invitation");
			int page = (int) Data.parse(r.s("pageNum"), 1), size = (int) Data.parse(r.s("pageSize", "20"), 20);
			List<ObjectNode> found = server.data.where("invitations",
					i -> "0".equals(r.s("btID", "0")) || r.s("btID").equals(i.path("btID").asText()));
			found.sort(Data.byText("createDate", true)); // newest posted first
			for (ObjectNode i : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
				list.add(invitationItem(i, r.s("userId", "")));
			}
			return basic(m);
		});
		// post an invitation (JSON InsertInvitation): for a friends'/direct invitation (invitationType not 0) the registers are the invitees
		on("POST", "/api/Invitation", this::addInvitation);
		on("DELETE", "/api/Invitation", r -> {
			ObjectNode i = server.data.find("invitations", "invitationID", r.need("invitationID"));
			if (i == null) {
				return state("0", "该邀约不存在");
			}
			server.data.arr("invitations").remove(server.data.all("invitations").indexOf(i));
			return state("1", "删除成功");
		});
		// sign-up (EnrolmentWork): typeId 3 is an invitation, perationType whether signed up now ("0" signs up, otherwise withdraws)
		on("POST", "/api/Enrolment", r -> {
			if (!"3".equals(r.s("typeId"))) {
				return state("0", "不支持的报名类型");
			}
			return signUp(r.need("Id"), r.need("userId"), "0".equals(r.s("perationType", "0")));
		});
		on("POST", "/api/GroupMembers", this::groupMember);
		// tribes (no envelope): type 2 those userid has joined, any other type those not joined (suggested), no type all; key filters by name, tag by tag, groupType by kind
		// (for groupType 2, group chats, only those userid is in)
		on("GET", "/api/Group", r -> {
			if (r.s("id") != null || r.s("easeMobID") != null) { // tribe detail: id or easeMobID, userId is the viewer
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
				String kind = r.s("groupType");
				if ((r.s("type") == null || joined == in) && (kind == null || kind.equals(g.path("groupType").asText()))
						&& (in || !"2".equals(kind)) && g.path("groupName").asText().contains(key)
						&& g.path("groupTag").asText().contains(tag)) {
					ObjectNode o = Data.pick(g, "groupListID", "easeMobID", "groupName", "groupTag", "cityName",
							"groupInformation", "groupPhotoUrl", "groupType");
					o.put("registerNum", String.valueOf(g.path("members").size()));
					list.add(o);
				}
			}
			return m;
		});
		// create a tribe or group chat (CreateClubModel, groupType "2" a group chat): no tribe when one of that name exists; the owner and lstmembers are members,
		// the picture is the uploaded address; the reply's stateMessage is the new group's Easemob id
		on("POST", "/api/Group", r -> {
			String name = r.s("groupName", "").trim();
			if (name.isEmpty() || !"2".equals(r.s("groupType")) && !server.data.where("groups", g -> name.equals(Data.text(g, "groupName"))).isEmpty()) {
				return state("0", name.isEmpty() ? "部落名称没有填" : "该部落名称已存在");
			}
			int id = server.data.nextId("groups", "groupListID");
			ObjectNode g = Data.pick(r.json, "groupMasterUserID", "groupName", "groupTag", "cityName", "groupInformation", "groupType");
			g.put("groupListID", String.valueOf(id));
			g.put("groupMasterUserID", r.need("groupMasterUserID"));
			g.put("easeMobID", "g-" + (1000 + id));
			if (r.json.path("groupPhotoUrl").isArray()) {
				g.put("photos", r.json.path("groupPhotoUrl"));
			}
			g.put("groupPhotoUrl", r.json.path("groupPhotoUrl").path(0).path("photoUrl").asText());
			ArrayNode members = g.putArray("members");
			members.add(Data.text(g, "groupMasterUserID"));
			for (JsonNode u : r.json.path("lstmembers")) {
				members.add(u.asText());
			}
			server.data.add("groups", g);
			return state("1", Data.text(g, "easeMobID"));
		});
		// change group details (GroupInfoModel JSON, group found by easeMobID): the group name
		on("PUT", "/api/Group", r -> {
			ObjectNode g = server.data.find("groups", "easeMobID", r.s("easeMobID", ""));
			String name = r.s("groupName", "").trim();
			if (g == null || name.isEmpty()) {
				return state("0", g == null ? "该群不存在" : "群名称没有填");
			}
			g.put("groupName", name);
			return state("1", "修改成功");
		});
		// dissolve a group (EaseMobID, userid): the owner only
		on("DELETE", "/api/Group", r -> {
			ObjectNode g = server.data.find("groups", "easeMobID", r.s("EaseMobID", ""));
			if (g == null || !r.s("userid", "").equals(Data.text(g, "groupMasterUserID"))) {
				return state("0", g == null ? "该群不存在" : "只有群主能解散该群");
			}
			server.data.arr("groups").remove(server.data.all("groups").indexOf(g));
			return state("1", "已解散该群");
		});
		// add group members (AddMemberModel JSON: easeMobID, groupMasterUserID, lstmembers[{userID}]): the owner only
		on("POST", "/api/GroupMain", r -> {
			ObjectNode g = server.data.find("groups", "easeMobID", r.s("easeMobID", ""));
			if (g == null || !r.s("groupMasterUserID", "").equals(Data.text(g, "groupMasterUserID"))) {
				return state("0", g == null ? "该群不存在" : "只有群主能添加成员");
			}
			for (JsonNode u : r.json.path("lstmembers")) {
				if (!Data.contains(g, "members", u.path("userID").asText())) {
					((ArrayNode) g.path("members")).add(u.path("userID").asText());
				}
			}
			return state("1", "添加成功");
		});
		// review a request to join a tribe: userid the applicant, groupListID the tribe, operationType 1 accept (made a member), 2 refuse
		on("PUT", "/api/GroupMembers", r -> {
			String uid = r.s("userid", ""), gid = r.s("groupListID", "");
			List<ObjectNode> pending = server.data.where("groupApplies", a -> gid.equals(Data.text(a, "groupListID"))
					&& uid.equals(Data.text(a, "userid")) && "0".equals((a.has("states") ? Data.text(a, "states") : "0")));
			ObjectNode g = server.data.find("groups", "groupListID", gid);
			if (pending.isEmpty() || g == null) {
				return state("0", "该申请已处理");
			}
			boolean agree = "1".equals(r.s("operationType"));
			for (ObjectNode a : pending) {
				a.put("states", agree ? "1" : "2");
			}
			if (agree) {
				((ArrayNode) g.path("members")).add(uid);
			}
			return state("1", agree ? "已同意加入" : "已拒绝");
		});
		// messages (MyMessageListModel): type 5 the requests to join the tribes userid owns (nID the tribe),
		// type 6 userid's own requests and their outcome; paged by pageNum, pageSize, newest first
		on("GET", "/api/Message", r -> {
			if ("1".equals(r.s("type")) || "4".equals(r.s("type"))) { // type 1 invite me, 4 signed up for mine (nID the invitation)
				return inviteMessages(r.need("userid"), "1".equals(r.s("type")), Math.max(1, r.i("pageNum", 1)), r.i("pageSize", 20));
			}
			if ("2".equals(r.s("type")) || "3".equals(r.s("type")) || "7".equals(r.s("type"))) { // 2 follow me, 3 like me, 7 expert topics
				return noticeMessages(r.need("userid"), r.s("type"), Math.max(1, r.i("pageNum", 1)), r.i("pageSize", 20));
			}
			String uid = r.need("userid");
			boolean mine = "6".equals(r.s("type"));
			List<ObjectNode> applies = server.data.where("groupApplies", a -> {
				ObjectNode g = server.data.find("groups", "groupListID", Data.text(a, "groupListID"));
				return g != null && (mine ? uid.equals(Data.text(a, "userid")) : uid.equals(Data.text(g, "groupMasterUserID")));
			});
			java.util.Collections.reverse(applies);
			ObjectNode m = Data.M.createObjectNode();
			ArrayNode list = m.putArray("myMessagelst");
			for (ObjectNode a : Data.page(applies, Math.max(1, r.i("pageNum", 1)), r.i("pageSize", 20))) {
				ObjectNode g = server.data.find("groups", "groupListID", Data.text(a, "groupListID"));
				ObjectNode u = server.data.find("users", "vid", Data.text(a, "userid"));
				String st = (a.has("states") ? Data.text(a, "states") : "0");
				ObjectNode e = list.addObject();
				e.put("nID", Data.text(g, "groupListID"));
				e.put("userid", Data.text(a, "userid"));
				e.put("states", st);
				e.put("remark", Data.text(a, "contents"));
				e.put("nickname", mine ? Data.text(g, "groupName") : u == null ? "" : Data.text(u, "nickname"));
				e.put("photoUrl", mine ? Data.text(g, "groupPhotoUrl") : u == null ? "" : Data.text(u, "headphoto"));
				e.put("content", mine ? ("0".equals(st) ? "等待群主审核" : "1".equals(st) ? "群主已同意你加入" : "群主拒绝了你的申请")
						: "申请加入" + Data.text(g, "groupName"));
			}
			return m;
		});
		// tribe posts (ClubPostModel, clubID the tribe): postID gives one (with its first 10 comments, likes, whether userid likes it);
		// otherwise the posts of the tribes userid joined (ClubPostList), newest first, paged by pageNum
		on("GET", "/api/ClubPost", r -> {
			String uid = r.s("userid", "");
			if (r.s("postID") != null) {
				ObjectNode p = server.data.find("clubPosts", "postID", r.s("postID"));
				return p == null ? Data.M.createObjectNode() : clubPost(p, uid);
			}
			List<ObjectNode> posts = server.data.where("clubPosts", p -> {
				ObjectNode g = server.data.find("groups", "groupListID", Data.text(p, "clubID"));
				return g != null && Data.contains(g, "members", uid);
			});
			posts.sort(Data.byText("createDate", true));
			ObjectNode m = Data.M.createObjectNode();
			ArrayNode list = m.putArray("clubPostModelList");
			for (ObjectNode p : Data.page(posts, Math.max(1, r.i("pageNum", 1)), 10)) {
				list.add(clubPost(p, uid));
			}
			return m;
		});
		// clubs (ClubModelList): with userID the clubs they joined, otherwise all; paged by pageNum
		on("GET", "/api/Club", r -> {
			String uid = r.s("userID");
			ObjectNode m = Data.M.createObjectNode();
			ArrayNode list = m.putArray("clubList");
			for (ObjectNode c : Data.page(server.data.where("activityClubs", c -> uid == null || !server.data.where("clubMembers",
					n -> uid.equals(Data.text(n, "userID")) && Data.text(c, "clubID").equals(Data.text(n, "clubID"))).isEmpty()),
					Math.max(1, r.i("pageNum", 1)), 10)) {
				ObjectNode o = Data.pick(c, "clubID", "clubName", "photoUrl", "clubOverView=clubDes");
				o.put("clubID", Data.text(c, "clubID"));
				o.put("clubPersonNum", String.valueOf(server.data.where("clubMembers", n -> Data.text(c, "clubID").equals(Data.text(n, "clubID"))).size()));
				o.put("clubPostNum", "0");
				o.put("ifSignUp", uid == null ? "0" : "1");
				list.add(o);
			}
			return m;
		});
		// expert suggestions, paged by pageNum and pageSize
		on("GET", "/api/MasterSuggest", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("lst", Data.array(Data.page(server.data.all("masterSuggest"), r.i("pageNum", 1), r.i("pageSize", 20))));
			return m;
		});
	}

	private ObjectNode clubPost(ObjectNode p, String viewer) {
		ObjectNode g = server.data.find("groups", "groupListID", Data.text(p, "clubID"));
		ObjectNode o = Data.pick(p, "postID", "clubID", "postTheme", "postContents", "createDate");
		photos(o.putArray("userphotoModel"), p.path("photos"));
		o.put("clubName", Data.text(g, "groupName"));
		o.put("clubUrl", Data.text(g, "groupPhotoUrl"));
		o.put("clubPersonNum", String.valueOf(g.path("members").size()));
		o.put("praiseNum", String.valueOf(p.path("praises").size()));
		o.put("ifPraise", Data.contains(p, "praises", viewer) ? "1" : "0");
		o.put("commentNum", String.valueOf(server.data.where("comments", c -> Data.text(p, "postID").equals(Data.text(c, "vid"))
				&& commentType("6").equals(Data.text(c, "typeId"))).size()));
		o.put("commentaryModel", comments(Data.text(p, "postID"), "6", 1));
		return o;
	}

	/** A tribe's detail, shaped as GroupInfoModel: isRegister "1" when viewer has joined, members with nickname and avatar */
	private ObjectNode group(ObjectNode g, String viewer) {
		if (g == null) {
			throw new ApiError(404, "该部落不存在");
		}
		ObjectNode o = Data.pick(g, "groupListID", "easeMobID", "groupName", "groupMasterUserID", "groupInformation", "groupType");
		if (g.has("photos")) {
			o.put("groupPhotoUrl", g.path("photos"));
		} else {
			o.putArray("groupPhotoUrl");
		}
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

	/** Tribe membership: operationType 1 leaves (the owner cannot leave, only dissolve), 0 asks to join (the request is noted for the owner to review) */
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

	/** A village's tags, coloured as the tag of the same name in the tag table, the theme green when there is none */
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

	/** A village record shaped as the older HotVillageEntity: location is "lat,lng", the comment count is the village comments' (typeId 1) */
	private ObjectNode village(ObjectNode v) {
		ObjectNode o = Data.pick(v, "vid", "name", "image", "desc", "address");
		o.put("tags", tags(v));
		o.put("location", v.path("lat").asDouble() + "," + v.path("lng").asDouble());
		String vid = v.path("vid").asText();
		o.put("commentaryCount", String.valueOf(server.data.where("comments",
				c -> vid.equals(c.path("vid").asText()) && "1".equals(c.path("typeId").asText())).size()));
		return o;
	}

	/** The older village detail VillageModel: stars rounded, comments the first page, suggestions other villages of the city (at most 3) */
	private ObjectNode villageInfo(String id, String user) {
		ObjectNode v = server.data.find("villages", "vid", id);
		if (v == null) {
			throw new ApiError(404, "乡村不存在");
		}
		ObjectNode o = village(v);
		o.put("headImageUrl", v.path("headImageUrl").asText());
		o.put("specialProduct", "{base}/page/village/" + id + "/product"); // the older special product is a page (opened by VillageInfoTechanFrg)
		o.put("characteristicURL", v.path("characteristicURL").asText());
		o.put("journeyURL", v.path("journeyURL").asText());
		o.put("rating", String.valueOf(Math.round(v.path("rating").asDouble())));
		o.put("images", v.path("images"));
		o.put("praiseNum", String.valueOf(v.path("praises").size()));
		o.put("isPraise", user != null && Data.contains(v, "praises", user) ? 1 : 0);
		o.put("commentary", comments(id, "0", 1));
		o.put("travelDetail", new OldContentApi(server).travels(id, "", 1, 3)); // the village's latest travel notes
		ArrayNode near = o.putArray("hotVillages");
		for (ObjectNode n : server.data.where("villages", n -> n != v && n.path("cityId").equals(v.path("cityId")))) {
			if (near.size() < 3) {
				near.add(village(n));
			}
		}
		return o;
	}

	/**
	 * A fine-play record shaped as HotPlayEntity: location is its city's "lat,lng", the comment count is the play comments' (typeId 2),
	 * tag colours as the village tags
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

	/** A food-and-stay record's tags (at most 4) written as tag1..tag4 */
	private static void tags(ObjectNode t, ObjectNode o) {
		for (int i = 0; i < 4; i++) {
			o.put("tag" + (i + 1), t.path("tags").path(i).asText());
		}
	}

	/** The detail of an eatery (rstype 1, comment type 12) or a stay (rstype 2, comment type 13): pictures, texts, praises, first page of comments */
	private ObjectNode stayInfo(String rsid, String user) {
		ObjectNode t = server.data.find("villageStays", "rsid", rsid);
		if (t == null) {
			throw new ApiError(404, "美食美宿不存在");
		}
		ObjectNode o = Data.pick(t, "rsid", "rstype", "name", "address", "photoUrl", "costs", "telephoneNum", "lstDesc");
		tags(t, o);
		ArrayNode images = o.putArray("lstImage");
		for (JsonNode img : t.path("images")) {
			ObjectNode i = images.addObject();
			i.put("imageUrl", img.asText());
			i.put("bigimageUrl", img.asText());
			i.put("title", t.path("name").asText());
		}
		o.put("praiseNum", String.valueOf(t.path("praises").size()));
		o.put("isPraise", user != null && Data.contains(t, "praises", user) ? 1 : 0);
		String type = t.path("rstype").asInt() == 1 ? "12" : "13";
		o.put("commentaryCount", String.valueOf(server.data.where("comments", c -> rsid.equals(Data.text(c, "vid")) && commentType(type).equals(Data.text(c, "typeId"))).size()));
		o.put("commentary", comments(rsid, type, 1));
		return o;
	}

	/** BasicWork's reply: state 200, body the JSON text */
	static ObjectNode basic(Object body) throws Exception {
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

	/** Handed to the newest handler; the reply's user entity gets state "1"; a failure is only state "0" and the reason */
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
		if (phone != null && !phone.matches("1\\d{10}")) { // third-party sign-up: UserName is the platform's user id, no text code
			r.p.put("unionid", phone);
		}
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

	/** The note names each user gave contacts: user id -> (contact id -> note name) */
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
			m.put("recordList", Data.pickAll(Data.page(list, page, size), "rerid", "mallID", "mallName", "exchangeEgg", "photoUrl", "exchangeDate"));
			return m;
		}
		int page = Math.max(1, r.i("pageNum", 1));
		ObjectNode m = Data.M.createObjectNode();
		m.put("realMallList", Data.array(Data.page(server.data.all("realMall"), page, size)));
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
					found.add(Data.pick(u, "vid", "nickname", "headphoto", "smallHeadPhoto=headphoto", "sex", "signature"));
				}
			}
			ObjectNode m = Data.M.createObjectNode();
			m.put("userModeList", found);
			return basic(m);
		}
		if (r.s("username") != null) { // third-party log-in: the user if the platform user id is registered (state 1), otherwise state 0
			ObjectNode u = server.data.find("users", "username", r.s("username"));
			if (u == null) {
				return state("0", "该账号未注册");
			}
			r.p.put("userid", Data.text(u, "vid"));
			ObjectNode o = user(r, "/api/User/GetUser", "登录成功");
			o.put("smallHeadPhoto", o.path("headphoto").asText());
			return o;
		}
		if (r.s("location") != null && r.s("pageSize") == null) { // people nearby to invite (read by ClientForMyInforMation, no envelope)
			return around(r);
		}
		if (r.s("location") != null) {
			return basic(around(r));
		}
		if (r.p.containsKey("interest")) { // recommended people (RecommendUserActivity, no envelope)
			return recommended(r);
		}
		if (r.s("pageNum") == null) {
			String viewer = r.s("userid");
			if (r.s("visitorUserId") != null) { // userid is the viewer, visitorUserId the one viewed (UserInfoWork's parameters)
				r.p.put("userid", r.s("visitorUserId"));
			}
			ObjectNode u = (ObjectNode) server.route("/api/User/GetUser").handle(r);
			u.put("smallHeadPhoto", u.path("headphoto").asText());
			return profile(u, viewer);
		}
		List<ObjectNode> users = server.data.all("users");
		users.sort((a, b) -> Integer.compare(eggs(b), eggs(a)));
		ArrayNode list = Data.M.createArrayNode();
		for (ObjectNode u : Data.page(users, Math.max(1, r.i("pageNum", 1)), 10)) {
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

	/**
	 * People nearby (AroundUserModle): notes userid's position this time ("lat,lng") and lists the other users with a position, nearest first;
	 * sex 1 male, 2 female, 0 any; a non-empty interest filters by interest
	 */
	private ObjectNode around(Req r) {
		String uid = r.need("userid"), at = r.need("location"), sex = r.s("sex", "0"), interest = r.s("interest", "");
		ObjectNode mine = server.data.find("userLocations", "userID", uid);
		if (mine == null) {
			mine = server.data.add("userLocations", Data.M.createObjectNode());
			mine.put("userID", uid);
		}
		mine.put("location", at);
		List<ObjectNode> near = server.data.where("userLocations", n -> !uid.equals(Data.text(n, "userID"))
				&& String.valueOf(Data.text(n, "interest")).contains(interest));
		near.removeIf(n -> {
			ObjectNode u = server.data.find("users", "vid", Data.text(n, "userID"));
			return u == null || !"0".equals(sex) && !sex.equals(Data.text(u, "sex"));
		});
		near.sort((a, b) -> Double.compare(distance(at, Data.text(a, "location")), distance(at, Data.text(b, "location"))));
		ArrayNode list = Data.M.createArrayNode();
		for (ObjectNode n : Data.page(near, Math.max(1, r.i("pageNum", 1)), r.i("pageSize", 20))) {
			ObjectNode u = server.data.find("users", "vid", Data.text(n, "userID"));
			ObjectNode e = Data.pick(u, "userID=vid", "nickname", "smallHeadPhoto=headphoto", "personalSign=signature");
			e.put("sex", "1".equals(Data.text(u, "sex")) ? "男" : "女");
			e.put("location", Data.text(n, "location"));
			e.put("interest", Data.text(n, "interest"));
			e.put("age", Data.text(n, "age"));
			list.add(e);
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("friendList", list);
		return m;
	}

	/** Recommended people (FriendListModel): the other users, sex 1 male, 2 female, 0 any; a non-empty interest filters by interest */
	private ObjectNode recommended(Req r) {
		String uid = r.need("userid"), sex = r.s("sex", "0"), interest = r.s("interest", "");
		ArrayNode list = Data.M.createArrayNode();
		for (ObjectNode u : server.data.where("users", u -> !uid.equals(Data.text(u, "vid")) && ("0".equals(sex) || sex.equals(Data.text(u, "sex"))))) {
			ObjectNode n = server.data.find("userLocations", "userID", Data.text(u, "vid"));
			String likes = n == null || Data.text(n, "interest") == null ? "" : Data.text(n, "interest");
			if (likes.contains(interest)) {
				ObjectNode e = Data.pick(u, "userID=vid", "nickname", "smallHeadPhoto=headphoto", "personalSign=signature");
				e.put("sex", "1".equals(Data.text(u, "sex")) ? "男" : "女");
				e.put("interest", likes);
				e.put("age", n == null ? "" : Data.text(n, "age"));
				e.put("isAccept", follows(uid, Data.text(u, "vid")) ? "1" : "0");
				list.add(e);
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("friendList", list);
		return m;
	}

	/** The distance between two "lat,lng" (km, only to order by distance) */
	private static double distance(String a, String b) {
		double[] x = Data.latLng(a), y = Data.latLng(b);
		return x == null || y == null ? Double.MAX_VALUE : Data.distanceKm(x[0], x[1], y[0], y[1]);
	}

	/** Phone contacts (ReturnPhoneListModel): the numbers of userNamelst that are users, with the user id and whether userid follows them */
	private ObjectNode phoneList(Req r) {
		String uid = r.need("userid");
		ArrayNode list = Data.M.createArrayNode();
		for (JsonNode n : r.json.path("userNamelst")) {
			ObjectNode u = server.data.find("users", "username", n.path("userName").asText());
			if (u != null && !uid.equals(Data.text(u, "vid"))) {
				ObjectNode e = list.addObject();
				e.put("userName", Data.text(u, "username"));
				e.put("userid", Data.text(u, "vid"));
				e.put("isAttention", follows(uid, Data.text(u, "vid")) ? "1" : "0");
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("lst", list);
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
		rec.put("giftDate", Data.now());
		server.data.add("giftRecords", rec);
		return state("1", "赠送成功");
	}

	/** The highest level the eggs reach (the seed's levels, by levelRequest ascending) */
	private ObjectNode level(int eggs) {
		ObjectNode best = null;
		for (ObjectNode l : server.data.all("levels")) {
			if (Data.num(l, "levelRequest") <= eggs) {
				best = l;
			}
		}
		return best;
	}

	/** A user's eggs (the seed's userEggs) */
	private int eggs(ObjectNode user) {
		return user == null ? 0 : (int) Data.parse(Data.text(server.data.root.path("userEggs"), Data.text(user, "vid")), 0);
	}

	private static ObjectNode state(String state, String msg) {
		ObjectNode m = Data.M.createObjectNode();
		m.put("state", state);
		m.put("stateMessage", msg);
		return m;
	}

	/** Photo addresses as the app's photo models: each one both the small and the big photo */
	private static void photos(ArrayNode out, JsonNode urls) {
		for (JsonNode u : urls) {
			ObjectNode photo = out.addObject();
			photo.put("photoUrl", u.asText());
			photo.put("bigphotoUrl", u.asText());
		}
	}

	/** One moment, shaped as DynamicEntity; viewer is the one looking */
	private ObjectNode dyn(ObjectNode d, String viewer) {
		ObjectNode u = server.data.find("users", "vid", Data.text(d, "userId"));
		ObjectNode e = Data.pick(d, "pid", "userId", "content", "createdate", "releaseSite");
		e.put("nickname", Data.text(u, "nickname"));
		e.put("smallHeadPhoto", Data.text(u, "headphoto"));
		e.put("sex", Data.text(u, "sex"));
		photos(e.putArray("photoUrls"), d.path("photos"));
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
		if (r.s("type") == null) { // without type: userId's own moments (my moments, someone's moments)
			list.removeIf(d -> !Data.text(d, "userId").equals(viewer));
		}
		if ("5".equals(r.s("type"))) {
			list.sort((a, b) -> Integer.compare(b.path("praises").size(), a.path("praises").size()));
		} else {
			list.sort((a, b) -> Data.text(b, "createdate").compareTo(Data.text(a, "createdate")));
		}
		ArrayNode out = Data.M.createArrayNode();
		for (ObjectNode d : Data.page(list, Math.max(1, r.i("pageNum", 1)), r.i("pageSize", 20))) {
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
		boolean village = "0".equals(r.s("TypeID")); // praise of an older village detail
		boolean play = "1".equals(r.s("TypeID")); // praise of an older fine-play (farm) detail
		boolean post = "6".equals(r.s("TypeID")); // like of a tribe post
		boolean stay = "12".equals(r.s("TypeID")) || "13".equals(r.s("TypeID")); // praise of an older food-and-stay detail
		if (!"4".equals(r.s("TypeID")) && !village && !play && !post && !stay) {
			return state("0", "不支持的点赞类型");
		}
		ObjectNode d = stay ? server.data.find("villageStays", "rsid", r.need("CommendID")) : village ? server.data.find("villages", "vid", r.need("CommendID")) : play ? server.data.find("finePlays", "fpId", r.need("CommendID"))
				: post ? server.data.find("clubPosts", "postID", r.need("CommendID")) : server.data.find("dyns", "pid", r.need("CommendID"));
		String user = r.need("UserID");
		if (d == null) {
			return state("0", play ? "玩法不存在" : village ? "乡村不存在" : stay ? "美食美宿不存在" : "该动态不存在");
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

	/** The people user follows */
	private List<String> following(String user) {
		List<String> ids = new java.util.ArrayList<String>();
		for (ObjectNode f : server.data.where("follows", n -> user.equals(Data.text(n, "userID")))) {
			ids.add(Data.text(f, "attentionUserID"));
		}
		return ids;
	}

	/** The people following user */
	private List<String> fansOf(String user) {
		List<String> ids = new java.util.ArrayList<String>();
		for (ObjectNode f : server.data.where("follows", n -> user.equals(Data.text(n, "attentionUserID")))) {
			ids.add(Data.text(f, "userID"));
		}
		return ids;
	}

	/** FansModel shape: the users of ids, isFriend whether they and user follow each other */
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
		unblack(user, other);
		if (!follows(user, other)) {
			ObjectNode f = Data.M.createObjectNode();
			f.put("userID", user);
			f.put("attentionUserID", other);
			server.data.add("follows", f);
		}
		return state("1", "关注成功");
	}


	/** One invitation of a list, shaped as InvitationModel; viewer is the one looking */
	private ObjectNode invitationItem(ObjectNode i, String viewer) {
		ObjectNode o = Data.pick(i, "invitationID", "userID", "theme", "contents", "invitationAddress", "longitude", "location",
				"beginTime", "cost", "peopleNum", "createDate", "photoUrl");
		ObjectNode user = server.data.find("users", "vid", i.path("userID").asText());
		o.put("nickname", user == null ? "" : user.path("nickname").asText());
		o.put("headUrl", user == null ? "" : user.path("headphoto").asText());
		o.put("smallHeadPhoto", user == null ? "" : user.path("headphoto").asText());
		o.put("sex", user == null ? "1" : user.path("sex").asText());
		ObjectNode t = server.data.find("inviteTypes", "typeID", i.path("btID").asText());
		o.put("btname", t == null ? "" : t.path("typeName").asText());
		o.put("invitationType", inviteType(i));
		o.put("registerNum", String.valueOf(i.path("registers").size()));
		o.put("ifSignUp", Data.contains(i, "registers", viewer) ? "1" : "0");
		o.put("registerCountNum", String.valueOf(i.path("signCounts").path(viewer).asInt()));
		o.put("commentNum", String.valueOf(i.path("comments").size()));
		if (!o.has("photoUrl")) {
			o.putArray("photoUrl");
		}
		return o;
	}

	/** Invitation type: 0 public (all of the seed's), 1 friends, 2 direct */
	private static String inviteType(JsonNode i) {
		String t = Data.text(i, "invitationType");
		return t == null ? "0" : t;
	}

	/** Invitation detail: with the people signed up (RegisterModel) and the comments */
	private ObjectNode invitation(String id, String viewer) {
		ObjectNode i = server.data.find("invitations", "invitationID", id);
		if (i == null) {
			throw new ApiError(404, "该邀约不存在");
		}
		ObjectNode o = invitationItem(i, viewer);
		ArrayNode regs = o.putArray("registers");
		for (JsonNode u : i.path("registers")) {
			ObjectNode user = server.data.find("users", "vid", u.asText());
			ObjectNode e = Data.pick(user == null ? Data.M.createObjectNode() : user, "userID=vid", "nickname", "headphoto",
					"smallHeadPhoto=headphoto", "sex");
			e.put("isAccept", "1");
			regs.add(e);
		}
		ArrayNode comments = o.putArray("commentaryModel");
		for (JsonNode c : i.path("comments")) {
			ObjectNode cu = server.data.find("users", "vid", Data.text(c, "userId"));
			ObjectNode ce = Data.pick(c, "userId", "content", "dataTime", "beUserId", "beNickname");
			ce.put("name", Data.text(cu, "nickname"));
			ce.put("smallHeadPhoto", Data.text(cu, "headphoto"));
			comments.add(ce);
		}
		return o;
	}

	/** Signs up or accepts an invitation (join true), otherwise withdraws; at most 3 sign-ups a person for a public invitation, none once it is full */
	private ObjectNode signUp(String id, String user, boolean join) {
		ObjectNode i = server.data.find("invitations", "invitationID", id);
		if (i == null || server.data.find("users", "vid", user) == null) {
			return state("0", i == null ? "该邀约不存在" : "请先登录");
		}
		ArrayNode regs = i.has("registers") ? (ArrayNode) i.path("registers") : i.putArray("registers");
		boolean in = Data.contains(i, "registers", user);
		boolean open = "0".equals(inviteType(i));
		if (!join) {
			for (int k = regs.size() - 1; k >= 0; k--) {
				if (user.equals(regs.get(k).asText())) {
					regs.remove(k);
				}
			}
			return state("1", open ? "已取消报名" : "已取消赴约");
		}
		if (user.equals(i.path("userID").asText())) {
			return state("0", "不能报名自己发布的邀约");
		}
		if (!open && !Data.contains(i, "invited", user)) {
			return state("0", "你没有受到该邀约");
		}
		if (!in) {
			ObjectNode counts = i.has("signCounts") ? (ObjectNode) i.path("signCounts") : i.putObject("signCounts");
			if (open && counts.path(user).asInt() >= 3) {
				return state("0", "报名过于频繁你不能再报名了");
			}
			if (regs.size() >= Data.parse(i.path("peopleNum").asText(), Integer.MAX_VALUE)) {
				return state("0", "报名人数已满");
			}
			counts.put(user, counts.path(user).asInt() + 1);
			regs.add(user);
		}
		return state("1", open ? "报名成功" : "已同意赴约");
	}

	/**
	 * Messages (MyMessageListModel): type 2 follow me (the people who followed user, states whether user follows back "1"/"0", newest first);
	 * 3 like me (the people who praised user's moments or liked user's tribe posts, nID that one); 7 expert topics (the experts' topics, nID the topic, newest first)
	 */
	private ObjectNode noticeMessages(String user, String type, int page, int size) {
		List<ObjectNode> msgs = new java.util.ArrayList<ObjectNode>();
		if ("2".equals(type)) {
			List<String> fans = fansOf(user);
			java.util.Collections.reverse(fans);
			for (String from : fans) {
				ObjectNode e = notice(from, from, "关注了你");
				e.put("states", follows(user, from) ? "1" : "0");
				msgs.add(e);
			}
		} else if ("3".equals(type)) {
			List<ObjectNode> dyns = server.data.where("dyns", d -> user.equals(Data.text(d, "userId")));
			dyns.sort(Data.byText("createdate", true));
			for (ObjectNode d : dyns) {
				for (String from : texts(d.path("praises"))) {
					msgs.add(notice(from, Data.text(d, "pid"), "赞了你的动态：" + Data.text(d, "content")));
				}
			}
			List<ObjectNode> posts = server.data.where("clubPosts", p -> user.equals(Data.text(p, "userID")));
			posts.sort(Data.byText("createDate", true));
			for (ObjectNode p : posts) {
				for (String from : texts(p.path("praises"))) {
					msgs.add(notice(from, Data.text(p, "postID"), "喜欢了你的帖子：" + Data.text(p, "postTheme")));
				}
			}
			msgs.removeIf(e -> user.equals(Data.text(e, "userid")));
		} else {
			List<ObjectNode> topics = server.data.all("topics");
			topics.sort(Data.byText("creatDateTime", true));
			for (ObjectNode t : topics) {
				msgs.add(Data.pick(t, "nID=projectID", "nickname", "photoUrl=userHeadPhoto", "content=projectName"));
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("myMessagelst", Data.array(Data.page(msgs, page, size)));
		return m;
	}

	private ObjectNode notice(String from, String nID, String content) {
		ObjectNode u = server.data.find("users", "vid", from);
		ObjectNode e = Data.M.createObjectNode();
		e.put("nID", nID);
		e.put("userid", from);
		e.put("nickname", Data.text(u, "nickname"));
		e.put("photoUrl", Data.text(u, "headphoto"));
		e.put("content", content);
		return e;
	}

	/** Invitation messages (MyMessageListModel): toMe those inviting user as a friend or directly, otherwise the people who signed up for user's invitations; newest first */
	private ObjectNode inviteMessages(String user, boolean toMe, int page, int size) {
		List<ObjectNode> invites = server.data.where("invitations", i -> toMe ? Data.contains(i, "invited", user) : user.equals(Data.text(i, "userID")));
		invites.sort(Data.byText("createDate", true));
		List<ObjectNode> msgs = new java.util.ArrayList<ObjectNode>();
		for (ObjectNode i : invites) {
			for (String from : toMe ? java.util.Collections.singletonList(Data.text(i, "userID")) : texts(i.path("registers"))) {
				ObjectNode u = server.data.find("users", "vid", from);
				ObjectNode e = Data.M.createObjectNode();
				e.put("nID", Data.text(i, "invitationID"));
				e.put("userid", from);
				e.put("nickname", Data.text(u, "nickname"));
				e.put("photoUrl", Data.text(u, "headphoto"));
				e.put("content", (toMe ? "邀请你参加：" : "报名了：") + Data.text(i, "theme"));
				msgs.add(e);
			}
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("myMessagelst", Data.array(Data.page(msgs, page, size)));
		return m;
	}

	private static List<String> texts(JsonNode array) {
		List<String> out = new java.util.ArrayList<String>();
		for (JsonNode n : array) {
			out.add(n.asText());
		}
		return out;
	}

	/** My invitations (InvitationList, no envelope) */
	private ObjectNode mineInvitations(String user, String type, int page) {
		List<ObjectNode> found = server.data.where("invitations", i -> "1".equals(type) ? user.equals(i.path("userID").asText())
				: "2".equals(type) ? Data.contains(i, "registers", user)
				: ("3".equals(type) ? "1" : "2").equals(inviteType(i)) && Data.contains(i, "invited", user));
		ArrayNode list = Data.M.createArrayNode();
		for (ObjectNode i : Data.page(found, Math.max(1, page), 20)) {
			list.add(invitationItem(i, user));
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("invitation", list);
		return m;
	}

	/** Posting an invitation: theme, time, place and people are all needed, the time in the future */
	private Object addInvitation(Req r) {
		JsonNode j = r.json == null ? Data.M.createObjectNode() : r.json;
		String user = Data.text(j, "userID");
		if (user == null || server.data.find("users", "vid", user) == null) {
			return state("0", "请先登录");
		}
		String theme = Data.text(j, "theme"), begin = Data.text(j, "beginTime");
		if (theme == null || theme.trim().isEmpty() || begin == null || begin.compareTo(Data.now()) <= 0
				|| Data.text(j, "invitationAddress") == null || Data.parse(Data.text(j, "peopleNum"), 0) <= 0) {
			return state("0", "邀约信息不完整");
		}
		ObjectNode i = Data.pick(j, "userID", "theme", "contents", "invitationAddress", "location", "beginTime", "cost", "peopleNum",
				"invitationType", "vid", "vtype", "btID=btid");
		i.put("invitationID", String.valueOf(server.data.nextId("invitations", "invitationID")));
		i.put("longitude", Data.text(j, "location") == null ? "" : Data.text(j, "location"));
		i.put("createDate", Data.now());
		ArrayNode photos = i.putArray("photoUrl");
		for (JsonNode p : j.path("photoUrl")) {
			photos.add(Data.pick(p, "pid", "photoUrl", "bigphotoUrl"));
		}
		ArrayNode invited = i.putArray("invited");
		for (JsonNode f : j.path("registers")) {
			invited.add(f.path("userID").asText());
		}
		i.putArray("registers");
		i.putArray("comments");
		server.data.add("invitations", i);
		return state("1", "发布成功");
	}

	// ---- older fine-play (farm) detail, topic detail and reward, comments ----

	/**
	 * Older comment types 0 village, 1 fine play, 2 activity are the same comments as the newest 1, 2, 3; the other older types (6 tribe posts, 7 nursing, 8 guides, 9 topics,
	 * 11 travel notes, 12/13 farm stays) are kept as "o" + type, apart from the newest 4 homestay, 5 ticket, 6 topic, 7 live; comments of 3 invitations and 4 moments are kept in the invitation or moment
	 */
	static String commentType(String old) {
		return "0".equals(old) ? "1" : "1".equals(old) ? "2" : "2".equals(old) ? "3" : "o" + old;
	}

	/** An object's older comments (CommentaryEntity shape), newest first, 10 a page */
	private ArrayNode comments(String vid, String oldType, int page) {
		String type = commentType(oldType);
		List<ObjectNode> list = server.data.where("comments", c -> vid.equals(Data.text(c, "vid")) && type.equals(Data.text(c, "typeId")));
		list.sort(Data.byText("dataTime", true));
		ArrayNode out = Data.M.createArrayNode();
		for (ObjectNode c : Data.page(list, page, 10)) {
			ObjectNode u = server.data.find("users", "vid", Data.text(c, "userId"));
			ObjectNode o = Data.pick(c, "userId", "content", "star", "dataTime", "beUserId", "beNickname");
			o.put("name", Data.text(u, "nickname"));
			o.put("smallHeadPhoto", Data.text(u, "headphoto"));
			o.put("avatar", Data.text(u, "headphoto"));
			out.add(o);
		}
		return out;
	}

	private ObjectNode commentList(String vid, String oldType, int page) {
		ObjectNode m = Data.M.createObjectNode();
		m.put("commentaryList", comments(vid, oldType, page));
		return m;
	}

	/** Writing a comment: a signed-in user and some content; comments of moments (4) and invitations (3) are kept in them, the others in the comment table */
	private ObjectNode addComment(Req r) {
		ObjectNode u = server.data.find("users", "vid", r.s("userId"));
		String content = r.s("content", "").trim(), type = r.need("typeId"), vid = r.need("vid");
		if (u == null) {
			return state("0", "请先登录");
		}
		if (content.isEmpty()) {
			return state("0", "评论内容不能为空");
		}
		ObjectNode owner = "4".equals(type) ? server.data.find("dyns", "pid", vid) : "3".equals(type) ? server.data.find("invitations", "invitationID", vid) : null;
		if (("4".equals(type) || "3".equals(type)) && owner == null) {
			return state("0", "评论的对象不存在");
		}
		ObjectNode c = owner != null ? (owner.has("comments") ? (ArrayNode) owner.path("comments") : owner.putArray("comments")).addObject()
				: server.data.add("comments", Data.M.createObjectNode());
		if (owner == null) {
			c.put("commendId", String.valueOf(server.data.nextId("comments", "commendId")));
			c.put("typeId", commentType(type));
			c.put("vid", vid);
			c.put("star", r.s("star", "0"));
			c.putArray("imgs");
		}
		c.put("userId", Data.text(u, "vid"));
		c.put("content", content);
		c.put("dataTime", Data.now());
		if (r.s("beUserId") != null) {
			c.put("beUserId", r.s("beUserId"));
			c.put("beNickname", r.s("beNickname", ""));
		}
		return state("1", "评论成功");
	}

	/** "Comments on mine" (MyCommendModel): others' comments on userid's moments, invitations and tribe posts, and replies to userid; newest first */
	private ObjectNode commentsOnMine(Req r) {
		String me = r.need("userid");
		List<ObjectNode> list = new java.util.ArrayList<ObjectNode>();
		for (String[] k : new String[][] { { "dyns", "pid", "userId", "content", "4" }, { "invitations", "invitationID", "userID", "theme", "3" } }) {
			for (ObjectNode n : server.data.all(k[0])) {
				for (JsonNode c : n.path("comments")) {
					if (!me.equals(Data.text(c, "userId")) && (me.equals(Data.text(n, k[2])) || me.equals(Data.text(c, "beUserId")))) {
						list.add(mine(c, k[4], Data.text(n, k[1]), Data.text(n, k[3])));
					}
				}
			}
		}
		for (ObjectNode c : server.data.where("comments", c -> me.equals(Data.text(c, "beUserId")) || (!me.equals(Data.text(c, "userId"))
				&& commentType("6").equals(Data.text(c, "typeId")) && me.equals(Data.text(server.data.find("clubPosts", "postID", Data.text(c, "vid")), "userID"))))) {
			String t = Data.text(c, "typeId");
			String old = "1".equals(t) ? "0" : "2".equals(t) ? "1" : "3".equals(t) ? "2" : t.startsWith("o") ? t.substring(1) : "-1";
			list.add(mine(c, old, Data.text(c, "vid"), null));
		}
		list.sort(Data.byText("createDate", true));
		ObjectNode m = Data.M.createObjectNode();
		m.put("myCommendList", Data.array(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20))));
		return m;
	}

	private ObjectNode mine(JsonNode c, String type, String vid, String theme) {
		ObjectNode u = server.data.find("users", "vid", Data.text(c, "userId"));
		ObjectNode o = Data.pick(c, "userID=userId", "content", "createDate=dataTime");
		o.put("commendType", type);
		o.put("vid", vid);
		o.put("theme", theme == null ? "" : theme);
		o.put("nickname", Data.text(u, "nickname"));
		o.put("photoUrl", Data.text(u, "headphoto"));
		return o;
	}

	/** Fine-play (farm) detail TourismInfoModel: the fine-play record with the address, cost and phone of playPlaces; comments the first page of play comments (older type 1) */
	private ObjectNode playInfo(String id, String user) {
		ObjectNode f = server.data.find("finePlays", "fpId", id);
		if (f == null) {
			throw new ApiError(404, "玩法不存在");
		}
		ObjectNode o = play(f);
		ObjectNode extra = server.data.find("playPlaces", "fpId", id);
		ObjectNode city = server.data.find("cities", "vid", f.path("cityId").asText());
		o.put("address", extra != null ? Data.text(extra, "address") : (city == null ? "" : Data.text(city, "cityName")) + f.path("lineName").asText());
		o.put("costs", extra == null ? "" : Data.text(extra, "costs"));
		o.put("phoneNumber", extra == null ? "" : Data.text(extra, "phoneNumber"));
		o.put("praiseNum", String.valueOf(f.path("praises").size()));
		o.put("isPraise", user != null && Data.contains(f, "praises", user) ? 1 : 0);
		ArrayNode images = o.putArray("lstImage");
		for (JsonNode img : f.path("imgs")) {
			ObjectNode i = images.addObject();
			i.put("imageUrl", img.asText());
			i.put("bigimageUrl", img.asText());
			i.put("title", f.path("title").asText());
		}
		ArrayNode desc = o.putArray("lstDesc");
		for (JsonNode it : f.path("items")) {
			ObjectNode d = desc.addObject();
			d.put("title", "第" + it.path("currentDay").asInt() + "天 " + it.path("title").asText());
			d.put("textContents", it.path("introduce").asText().replaceAll("<[^>]*>", ""));
		}
		o.put("commentaryList", comments(id, "1", 1));
		return o;
	}

	/** Topic detail ProjectModel: the rewards and whether one has rewarded, the gifts to choose (the virtual gift table), the first page of topic comments (older type 9) */
	private ObjectNode project(String id, String user) {
		ObjectNode t = server.data.find("topics", "projectID", id);
		if (t == null) {
			throw new ApiError(404, "专题不存在");
		}
		ObjectNode o = Data.pick(t, "projectID", "projectName", "photoUrl", "desc=masterDescription", "masterDescription", "nickname", "userHeadPhoto");
		o.put("masterID", (int) Data.num(t, "masterID"));
		List<ObjectNode> rewards = server.data.where("topicRewards", w -> id.equals(Data.text(w, "projectID")));
		o.put("praiseNum", rewards.size());
		o.put("isPraise", rewards.stream().anyMatch(w -> Data.text(w, "userID").equals(user)) ? 1 : 0);
		o.put("lstTopicGift", Data.pickAll(server.data.all("virtualGifts"), "giftID", "giftName"));
		ObjectNode desc = o.putArray("lstDesc").addObject();
		desc.put("title", t.path("projectName").asText());
		desc.put("textContents", t.path("masterDescription").asText());
		desc.put("photoUrl", t.path("photoUrl").asText());
		o.putArray("lstVillage");
		o.putArray("lstActivity");
		o.put("commentary", comments(id, "9", 1));
		o.put("commendNum", o.path("commentary").size());
		return o;
	}

	/** Rewarding a topic: once a person a topic, the gift from the virtual gift table; replies in BasicWork's envelope */
	private ObjectNode reward(Req r) throws Exception {
		String id = r.need("projectID"), user = r.need("userID");
		ObjectNode fail = Data.M.createObjectNode();
		fail.put("state", 400);
		if (server.data.find("topics", "projectID", id) == null || server.data.find("users", "vid", user) == null
				|| server.data.find("virtualGifts", "giftID", r.need("giftID")) == null) {
			fail.put("message", "打赏失败");
			return fail;
		}
		if (!server.data.where("topicRewards", w -> id.equals(Data.text(w, "projectID")) && user.equals(Data.text(w, "userID"))).isEmpty()) {
			fail.put("message", "您已经打赏过该达人");
			return fail;
		}
		ObjectNode w = server.data.add("topicRewards", Data.M.createObjectNode());
		w.put("projectID", id);
		w.put("userID", user);
		w.put("giftID", r.s("giftID"));
		w.put("createDate", Data.now());
		return basic("打赏成功");
	}

	/** The profile's other fields and followers; when viewer looks at another, the relation too ("1" following, "2" blocked, "3" none), noted as a visit */
	private ObjectNode profile(ObjectNode u, String viewer) {
		String id = Data.text(u, "vid");
		ObjectNode stored = server.data.find("users", "vid", id);
		u.putAll(Data.pick(stored, "hometown", "area", "occupation", "interest", "birthday", "provinceID", "cityID", "introduction", "age"));
		u.put("attentionNum", String.valueOf(fansOf(id).size()));
		u.put("isMaster", 0);
		List<ObjectNode> dyns = server.data.where("dyns", d -> id.equals(Data.text(d, "userId"))); // own moments count and the latest one
		dyns.sort(Data.byText("createdate", true));
		u.put("personalDynNum", String.valueOf(dyns.size()));
		if (!dyns.isEmpty()) {
			u.put("personalDyn", dyn(dyns.get(0), viewer));
		}
		if (!u.has("age")) { // worked out from the birthday (yyyy-MM-dd), empty without one
			String birthday = Data.text(stored, "birthday");
			u.put("age", birthday == null || birthday.length() < 4 ? "" : String.valueOf(java.time.LocalDate.now().getYear() - (int) Data.parse(birthday.substring(0, 4), 0)));
		}
		if (!u.has("userphotoModel")) {
			u.putArray("userphotoModel");
		}
		if (viewer != null && !viewer.equals(id) && server.data.find("users", "vid", viewer) != null) {
			u.put("relation", blacked(viewer).contains(id) ? "2" : follows(viewer, id) ? "1" : "3");
			List<ObjectNode> old = server.data.where("visits", v -> id.equals(Data.text(v, "userId")) && viewer.equals(Data.text(v, "visitorUserId")));
			for (ObjectNode v : old) {
				server.data.arr("visits").remove(server.data.all("visits").indexOf(v));
			}
			ObjectNode visit = Data.M.createObjectNode();
			visit.put("userId", id);
			visit.put("visitorUserId", viewer);
			visit.put("time", Data.now());
			server.data.add("visits", visit);
		}
		u.put("state", "1");
		return u;
	}

	private ObjectNode updateUser(Req r) {
		ObjectNode u = server.data.find("users", "vid", r.s("userid"));
		if (u == null) {
			return state("0", "用户不存在");
		}
		String[][] fields = { { "nickname", "nickname" }, { "signature", "personalSign" }, { "sex", "sex" }, { "headphoto", "photoUrl" },
				{ "hometown", "hometown" }, { "provinceID", "provinceID" }, { "cityID", "cityID" }, { "occupation", "occupation" },
				{ "interest", "interest" }, { "birthday", "birthdayDate" } };
		for (String[] f : fields) {
			if (r.json != null && r.json.has(f[1]) && !r.json.get(f[1]).isNull()) {
				u.put(f[0], r.json.get(f[1]).asText());
			}
		}
		ObjectNode m = profile(Data.pick(u, Api.USER), null);
		m.put("smallHeadPhoto", Data.text(u, "headphoto"));
		m.put("stateMessage", "修改成功");
		return m;
	}

	/** The people user blocked */
	private List<String> blacked(String user) {
		List<String> ids = new java.util.ArrayList<String>();
		for (ObjectNode b : server.data.where("blacks", n -> user.equals(Data.text(n, "userID")))) {
			ids.add(Data.text(b, "attentionUserID"));
		}
		return ids;
	}

	private boolean unblack(String user, String other) {
		List<ObjectNode> mine = server.data.where("blacks", b -> user.equals(Data.text(b, "userID")) && other.equals(Data.text(b, "attentionUserID")));
		for (ObjectNode b : mine) {
			server.data.arr("blacks").remove(server.data.all("blacks").indexOf(b));
		}
		return !mine.isEmpty();
	}

	private Object black(Req r) {
		String user = r.need("userID");
		String other = r.need("attentionUserID");
		if ("2".equals(r.s("typeID"))) {
			return unblack(user, other) ? state("1", "已移出黑名单") : state("0", "该用户不在黑名单中");
		}
		if (user.equals(other) || server.data.find("users", "vid", other) == null) {
			return state("0", "不能拉黑该用户");
		}
		if (!blacked(user).contains(other)) {
			ObjectNode b = Data.M.createObjectNode();
			b.put("userID", user);
			b.put("attentionUserID", other);
			server.data.add("blacks", b);
		}
		for (ObjectNode f : server.data.where("follows", f -> user.equals(Data.text(f, "userID")) && other.equals(Data.text(f, "attentionUserID")))) {
			server.data.arr("follows").remove(server.data.all("follows").indexOf(f));
		}
		return state("1", "已加入黑名单");
	}

	private Object visitors(Req r) {
		String user = r.need("userId");
		List<ObjectNode> visits = server.data.where("visits", v -> user.equals(Data.text(v, "userId")));
		visits.sort((a, b) -> Data.text(b, "time").compareTo(Data.text(a, "time")));
		String today = java.time.LocalDate.now().toString();
		ArrayNode list = Data.M.createArrayNode();
		for (ObjectNode v : Data.page(visits, Math.max(1, r.i("pageNum", 1)), 20)) {
			ObjectNode u = server.data.find("users", "vid", Data.text(v, "visitorUserId"));
			ObjectNode e = Data.pick(u, "userid=vid", "nickName=nickname", "avatar=headphoto", "smallHeadPhoto=headphoto", "sex", "age");
			e.put("time", Data.text(v, "time"));
			e.put("isMaster", 0);
			list.add(e);
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("sumCount", String.valueOf(visits.size()));
		m.put("todayCount", String.valueOf(visits.stream().filter(v -> Data.text(v, "time").startsWith(today)).count()));
		m.put("visitorList", list);
		return m;
	}

	private Object receivedGifts(String user, int pageNum) {
		List<ObjectNode> recs = server.data.where("giftRecords", g -> user.equals(Data.text(g, "receiveUserID")));
		java.util.Collections.reverse(recs);
		ArrayNode list = Data.M.createArrayNode();
		for (ObjectNode g : Data.page(recs, pageNum, 20)) {
			ObjectNode gift = server.data.find("virtualGifts", "giftID", Data.text(g, "giftID"));
			ObjectNode giver = server.data.find("users", "vid", Data.text(g, "giveUserID"));
			ObjectNode e = Data.pick(g, "receiveUserID", "giveUserID", "giftID", "giftNum", "giftDate");
			e.putAll(Data.pick(gift, "giftName", "giftPhotoUrl"));
			e.putAll(Data.pick(giver, "nickname", "photoUrl=headphoto"));
			e.put("eggsNum", String.valueOf((int) Data.num(gift, "ingot") * g.path("giftNum").asInt())); // the receiver's share ("Ta的鸡蛋+")
			list.add(e);
		}
		ObjectNode m = Data.M.createObjectNode();
		m.put("consumptionList", list);
		return m;
	}

	/** The latest of user's sign-in records, or null */
	private ObjectNode lastSignIn(String user) {
		List<ObjectNode> signs = server.data.where("signIns", n -> user.equals(Data.text(n, "userId")));
		return signs.isEmpty() ? null : signs.get(signs.size() - 1);
	}

	private Object messions(Req r) {
		String user = r.need("userid");
		String today = java.time.LocalDate.now().toString();
		ObjectNode last = lastSignIn(user);
		ObjectNode m = Data.M.createObjectNode();
		m.put("signIn", last != null && today.equals(Data.text(last, "date")) ? "1" : "0");
		boolean going = last != null && !java.time.LocalDate.parse(Data.text(last, "date")).isBefore(java.time.LocalDate.now().minusDays(1));
		m.put("loggingDays", going ? last.path("days").asText() : "0"); // days signed in in a row
		m.put("dyn", server.data.where("dyns", d -> user.equals(Data.text(d, "userId")) && Data.text(d, "createdate").startsWith(today)).isEmpty() ? "0" : "1");
		m.put("invitation", "0");
		m.put("commends", "0");
		m.put("share", "0");
		m.put("attention", "0");
		m.put("state", "1");
		return m;
	}

	private Object signIn(Req r) {
		String user = r.need("userId");
		ObjectNode u = server.data.find("users", "vid", user);
		if (u == null || !"3".equals(r.s("type"))) {
			return state("0", u == null ? "请先登录" : "不支持的任务类型");
		}
		java.time.LocalDate today = java.time.LocalDate.now();
		ObjectNode last = lastSignIn(user);
		if (last != null && today.toString().equals(Data.text(last, "date"))) {
			return state("0", "今天已经签到过了");
		}
		int days = last != null && today.minusDays(1).toString().equals(Data.text(last, "date")) ? last.path("days").asInt() + 1 : 1;
		int reward = Math.min(25, 5 * days);
		ObjectNode sign = Data.M.createObjectNode();
		sign.put("userId", user);
		sign.put("date", today.toString());
		sign.put("days", days);
		server.data.add("signIns", sign);
		((ObjectNode) server.data.root.path("userEggs")).put(user, String.valueOf(eggs(u) + reward));
		ObjectNode m = state("1", "连续签到" + days + "天");
		m.put("rewardNum", String.valueOf(reward));
		return m;
	}

	/** Older activity sign-up and activity orders: replies as the class reading them wants, BasicWork's in the envelope, MessageModelWork's and ClientForCache's as MessageModel */
	private void activityOrders() {
		// sign-up (ActivityParams JSON): actType 1 paid, an unpaid order by package, 2 free, signed up by adults and children; body is the order's ceID
		on("POST", "/api/ActivitySignUp", r -> basicOr(() -> {
			if (r.i("actType", 0) == 2) {
				return freeSignUp(r).path("ceID").asInt();
			}
			ObjectNode o = server.data.find("activityOrders", "orderNum", (String) server.route("/api/ActivitySignUp/Post").handle(r));
			o.put("paymentMethod", r.i("paymentMethod", 1)); // 1 Alipay, 2 WeChat
			return o.path("ceID").asInt();
		}));
		// my orders: ceid the detail, refundID the refund's detail, otherwise {lst} paged by userid and state (0 unpaid 1 paid 2 cancelled 3 refund)
		on("GET", "/api/MyOrder", r -> basicOr(() -> {
			if (r.s("ceid") != null || r.s("refundID") != null) {
				return server.route(r.s("ceid") != null ? "/api/MyOrder/GetMyOrderVInfo" : "/api/MyOrder/GetRefundModel").handle(r);
			}
			ObjectNode o = Data.M.createObjectNode();
			o.put("lst", (JsonNode) server.route("/api/MyOrder/GetMyOrderVList").handle(r));
			return o;
		}));
		// refund request: userID, refundReason, orderNum (a paid order becomes a refund)
		on("POST", "/api/MyOrder", r -> {
			ObjectNode m = basicOr(() -> state("1", (String) server.route("/api/MyOrder/Post").handle(r)));
			if (m.path("state").asInt() == 200) {
				m.put("message", "退款申请已提交");
			}
			return m;
		});
		// cancel an unpaid order: orderNum, userid
		on("DELETE", "/api/Activity", r -> {
			ObjectNode o = server.data.find("activityOrders", "orderNum", r.s("orderNum"));
			if (o == null || !o.path("userId").asText().equals(r.s("userid"))) {
				return state("0", "订单不存在");
			}
			if (o.path("state").asInt() != 0) {
				return state("0", "订单当前状态不能取消");
			}
			o.put("state", 2);
			return state("1", "订单已取消");
		});
		// Alipay and WeChat pay: out_trade_no is the order number; answers the payment details only, never pays
		on("POST", "/api/ActivityAlipay", r -> {
			r.p.put("orderNum", r.s("out_trade_no", ""));
			return message(r, "/api/ActivityAlipay/Post");
		});
		on("POST", "/api/WXPay", r -> {
			r.p.put("orderNum", r.s("out_trade_no", ""));
			return basicOr(() -> server.route("/api/ActivityAlipay/PostActivitiesWXpay").handle(r));
		});
		// egg top-up: subject (e.g. 600鸡蛋), body, price, userid; notes an unpaid top-up and answers Alipay payment details
		on("POST", "/api/Alipay", r -> {
			if (server.data.find("users", "vid", r.s("userid")) == null) {
				return state("0", "请先登录");
			}
			ObjectNode o = server.data.arr("eggRecharges").addObject();
			o.put("orderNum", r.s("out_trade_no", "E" + System.currentTimeMillis()));
			o.put("userId", r.s("userid"));
			o.put("eggs", (int) Data.parse(r.s("subject", "0").replaceAll("\\D", ""), 0));
			o.put("price", Data.parse(r.s("price"), 0));
			o.put("state", 0);
			o.put("addTime", Data.now());
			return state("1", "out_trade_no=\"" + o.path("orderNum").asText() + "\"&subject=\"" + r.s("subject", "") + "\"&body=\"" + r.s("body", "")
					+ "\"&total_fee=\"" + String.format("%.2f", o.path("price").asDouble()) + "\"&service=\"mobile.securitypay.pay\"");
		});
		// sign-up details (name, phone, remark): realName, phoneNumber, remark, activitiesID
		on("POST", "/api/active", r -> {
			if (server.data.find("activities", "vid", r.s("activitiesID")) == null) {
				return state("0", "活动不存在");
			}
			ObjectNode o = server.data.arr("activeSignUps").addObject();
			for (String f : new String[] { "activitiesID", "realName", "phoneNumber", "remark" }) {
				o.put(f, r.s(f, ""));
			}
			o.put("addTime", Data.now());
			return state("1", "报名信息已提交");
		});
	}

	/** A club and the activities it holds (paged), the activities shaped as the older activity list */
	private ObjectNode club(Req r) {
		ObjectNode c = server.data.find("activityClubs", "clubID", r.s("clubID"));
		if (c == null) {
			throw new ApiError(404, "俱乐部不存在");
		}
		java.util.List<ObjectNode> list = server.data.where("activities", a -> Data.contains(c, "activities", a.path("vid").asText()));
		ObjectNode o = Data.M.createObjectNode();
		o.put("clubModel", Data.pick(c, "clubID", "clubName", "clubDes", "photoUrl", "clubStar"));
		((ObjectNode) o.get("clubModel")).put("actNum", String.valueOf(list.size()));
		o.put("lstActivity", Data.pickAll(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 10)),
				"vid", "name", "image", "costs", "location", "activeBeginTime", "activeDateTime=registerEndDate", "state", "isSuggest", "registrationCount=registered"));
		return o;
	}

	/** Free sign-up: nothing to pay, the order is paid (1) at once, the people are adults plus children */
	private ObjectNode freeSignUp(Req r) {
		ObjectNode a = server.data.find("activities", "vid", r.need("activitiesID"));
		ObjectNode u = server.data.find("users", "vid", r.need("userID"));
		if (a == null || u == null) {
			throw new ApiError(400, a == null ? "活动不存在" : "请先登录");
		}
		ObjectNode o = Data.M.createObjectNode();
		o.put("ceID", server.data.nextId("activityOrders", "ceID"));
		o.put("orderNum", "A" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + "F" + o.path("ceID").asInt());
		o.put("userId", u.path("vid").asText());
		o.put("activeId", a.path("vid").asText());
		o.put("activitieName", a.path("name").asText());
		o.put("homePicture", a.path("image").asText());
		o.put("joinDate", r.need("joinDate"));
		o.put("playTime", r.need("joinDate"));
		o.put("registDate", Data.now());
		o.put("state", 1);
		o.put("refundState", 0);
		o.put("paymentMethod", 0);
		o.put("goodsCount", r.i("adultNum", 1) + r.i("childNum", 0));
		o.putArray("lstGoods");
		o.put("totalRealPrice", 0);
		o.put("rechargeMoney", 0);
		o.put("cEName", r.s("realName"));
		o.put("phoneNumber", r.s("phoneNumber"));
		return server.data.add("activityOrders", o);
	}

	interface Body {
		Object get() throws Exception;
	}

	/** BasicWork's reply; on ApiError {state the error code, message the reason, body null} */
	private static ObjectNode basicOr(Body b) throws Exception {
		try {
			return basic(b.get());
		} catch (ApiError e) {
			ObjectNode m = Data.M.createObjectNode();
			m.put("state", e.state);
			m.put("message", e.getMessage());
			m.putNull("body");
			return m;
		}
	}

	Route route(String method, String path) {
		return routes.get(method.toUpperCase() + " " + path.toLowerCase());
	}

	private void on(String method, String path, Route r) {
		routes.put(method + " " + path.toLowerCase(), r);
	}

	/** Handed to the newest handler, the reply made a MessageModel: success state "1", failure state "0" and the reason */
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
