// Stand-in for the village-tourism backend's table of paths (newest /api/... API): really queries, filters, pages and books on the seed data.
package backend;

import static backend.Data.contains;
import static backend.Data.num;
import static backend.Data.pick;
import static backend.Data.pickAll;
import static backend.Data.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

/**
 * The paths. Order states: activity state 0 unpaid 1 to travel 2 cancelled 3 refund 4 done; ticket orderStatus the same;
 * homestay orderState 0 unpaid 1 cancelled 2 to confirm 3 to check in 5 checked out 6 refund 7 refunding 8 no-show 9 refunded.
 */
class Api {

	// fields of list items and details (property names of the app's entities)
	static final String[] VILLAGE_ITEM = { "vid", "name", "image", "location", "tags" };
	static final String[] ACTIVITY_ITEM = { "vid", "name", "image", "costs", "activeBeginTime", "activeDateTime", "keyword",
			"registrationCount", "state", "actType" };
	static final String[] TICKET_ITEM = { "pid", "cityID", "title", "homePicture", "photoUrl", "regCost", "keyWord", "actAddress",
			"actBeginDate", "actEndDate", "info", "registNum", "commentNum", "viewNum" };
	static final String[] GOODS = { "goodsID", "goodsName", "originalPrice", "presentPrice", "purchaseNum", "goodsNum", "number", "buyNum" };
	static final String[] BANNER = { "vid", "typeId", "channelId", "title", "imageUrl", "bigimageUrl", "detailUrl", "isSuggest" };
	static final String[] TOPIC_ITEM = { "projectID", "projectName", "photoUrl", "creatDateTime", "projectUrl=projecturl" };
	static final String[] LIVE_ITEM = { "pid", "title", "photoUrl", "videoUrl", "liveState", "type", "info", "viewNum", "commentNum" };
	static final String[] USER = { "vid", "userId=vid", "username", "nickname", "headphoto", "signature", "sex" };
	static final String[] ACTIVITY_ORDER_ITEM = { "ceID", "orderNum", "joinDate", "registDate", "homePicture", "activitieName", "playTime",
			"refundState", "applyDate", "billType", "billBeginDate", "billEndDate", "totalRealPrice", "goodsCount", "activeId",
			"rechargeMoney", "discountMoney" };
	static final String[] TICKET_ORDER_ITEM = { "ceID", "orderNum", "ticketId", "ticketName", "activitieName", "homePicture", "joinDate",
			"playTime", "registDate", "orderStatus", "refundState", "applyDate", "ticketCount", "price", "rechargeMoney", "discountMoney" };
	static final String[] HOTEL_ORDER_ITEM = { "orderNum", "hotelId", "hotelName", "name", "roomImg", "enterDataTime", "outDataTime",
			"price", "roomNum", "orderState" };

	private final BackendServer server;
	private final Data d;
	private static int orderSeq;

	Api(BackendServer server) {
		this.server = server;
		this.d = server.data;
	}

	void register() {
		BackendServer s = server;

		// ---- start page, edition, cities, home ----
		s.on("/api/Main/GetStartPage", r -> pick(d.root.get("startPage"), BANNER));
		s.on("/api/Edition/GetEditionModel", this::edition);
		s.on("/api/City/GetCityList", r -> pickAll(d.all("cities"), "vid", "cityName", "pinYin"));
		s.on("/api/City/GetRealCityList", r -> {
			String kind = Map.of("1", "villages", "3", "activities", "4", "homestays", "5", "tickets").get(r.s("type", ""));
			List<ObjectNode> cities = d.all("cities");
			if (kind != null) {
				cities.removeIf(c -> d.where(kind, n -> inCity(text(c, "vid"), n)).isEmpty());
			}
			return pickAll(cities, "vid", "cityName", "pinYin");
		});
		s.on("/api/Main/GetMainVData", r -> {
			ObjectNode m = Data.M.createObjectNode();
			m.put("banner", pickAll(d.where("banners", b -> "0".equals(text(b, "cityId"))), BANNER));
			m.put("hotVillage", villageItems(top(sorted(d.all("villages"), Data.byNum("hot", true)), 4)));
			List<ObjectNode> acts = d.where("activities", a -> num(a, "isSuggest") == 1);
			m.put("hotActive", activityItems(top(acts, 4)));
			m.put("hotProject", pickAll(top(d.all("topics"), 3), TOPIC_ITEM));
			m.put("liveList", pickAll(top(d.all("lives"), 3), LIVE_ITEM));
			m.put("weikan", magazineItems(top(d.all("magazines"), 3)));
			return m;
		});
		s.on("/api/Banner/GetDT_Advertisement", r -> pickAll(d.where("banners", b -> r.need("cityId").equals(text(b, "cityId"))), BANNER));

		// ---- villages, tags, fine play ----
		s.on("/api/Village/GetVillageVList", r -> {
			String type = r.s("type"), tag = r.s("tag");
			List<ObjectNode> list = d.where("villages", v -> inCity(r.s("city"), v) && (type == null || contains(v, "types", type))
					&& (tag == null || contains(v, "tags", tag)));
			sort(list, r.s("sortType", "2"), "hot", r.s("location"));
			return villageItems(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20)));
		});
		s.on("/api/Village/GetVillageVInfo/{id}", r -> {
			ObjectNode v = must("villages", "vid", r.id);
			ObjectNode o = pick(v, "vid", "rating", "name", "desc", "location", "address", "headImageUrl", "images", "tags", "specialProduct",
					"hiking", "journey", "lstSpecial", "characteristicURL", "foodURL", "journeyURL", "playInfoURL", "experienceURL", "liveUrl",
					"registerNum");
			o.put("location", v.path("lng").asDouble() + "," + v.path("lat").asDouble()); // the detail reads "lng,lat"
			List<ObjectNode> comments = comments(r.id, "1");
			o.put("commentaryCount", String.valueOf(comments.size()));
			o.put("commentary", commentItems(top(comments, 3)));
			o.put("isRegister", "0");
			return o;
		});
		s.on("/api/Tags/GetTagList", r -> pickAll(d.where("tagGroups", g -> r.s("channelId", "1").equals(text(g, "channelId"))), "name", "tags"));
		s.on("/api/Tags/GetTagByChannelId", r -> pickAll(d.where("tags", t -> r.need("channelId").equals(text(t, "channelId"))), "tagName", "color"));
		s.on("/api/FinePlay/List", r -> {
			List<ObjectNode> list = d.where("finePlays", f -> inCity(r.s("cityId"), f));
			return pickAll(Data.page(list, r.i("pnStr", 1), r.i("pzStr", 20)), "fpId", "title", "lineName", "imgs", "tagList");
		});
		s.on("/api/FinePlay/Detail/{id}", r -> pick(must("finePlays", "fpId", r.id), "fpId", "title", "lineName", "imgs", "items"));

		// ---- activities ----
		s.on("/api/Activity/GetActiveVList", r -> {
			String tag = r.s("tag");
			boolean suggest = r.i("isSuggest", 0) == 1;
			List<ObjectNode> list = d.where("activities", a -> inCity(r.s("city"), a) && (!suggest || num(a, "isSuggest") == 1)
					&& (tag == null || "全部".equals(tag) || contains(a, "tags", tag)));
			list.forEach(a -> a.put("registrationCount", registered(a)));
			sort(list, r.s("sortType", "2"), "registrationCount", r.s("location"));
			return activityItems(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20)));
		});
		s.on("/api/Activity/GetActiveVInfo/{id}", r -> activityDetail(must("activities", "vid", r.id), r.s("userid")));
		s.on("/api/ActivitySignUp/Post", this::activityOrder);

		// ---- homestays ----
		s.on("/api/Homestay/Getprivate_hotel_info", r -> {
			double lo = r.d("startPrice", 0), hi = r.d("endPrice", Double.MAX_VALUE);
			List<ObjectNode> list = d.where("homestays", h -> inCity(r.s("city"), h) && num(h, "price") >= lo && num(h, "price") <= hi);
			double lat = r.d("lat", Double.NaN), lon = r.d("lon", Double.NaN);
			String order = r.s("orderByType", "0");
			if ("1".equals(order) || "2".equals(order)) {
				list.sort(Data.byNum("price", "2".equals(order)));
			} else if ("3".equals(order) && !Double.isNaN(lat)) {
				list.sort(Data.byDistance(lat, lon));
			}
			ArrayNode out = Data.M.createArrayNode();
			for (ObjectNode h : Data.page0(list, r.i("pageIndex", 0), r.i("pageSize", 20))) {
				ObjectNode o = pick(h, "hid", "name", "imgUrl", "price");
				if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
					o.put("juli", String.format(java.util.Locale.ROOT, "%.1f", Data.distanceKm(lat, lon, num(h, "lat"), num(h, "lng"))));
				}
				out.add(o);
			}
			return out;
		});
		s.on("/api/Homestay/Getprivate_hotel_infoByhid", r -> {
			ObjectNode h = must("homestays", "hid", r.need("hid"));
			ObjectNode o = pick(h, "hid", "name", "imgUrl", "price", "address", "phone", "desc", "star", "lat", "lon=lng",
					"infrastructure=facilities");
			o.put("imgUrlArray", images(h.path("images")));
			return o;
		});
		s.on("/api/HomestayRoom/Getprivate_hotel_room", r -> {
			ObjectNode h = must("homestays", "hid", r.need("hid"));
			String in = r.s("beginTime", r.s("inday", Data.today())), out = r.s("endTime", r.s("outday", addDays(in, 1)));
			ArrayNode a = Data.M.createArrayNode();
			for (ObjectNode room : d.where("rooms", x -> text(h, "hid").equals(text(x, "hid")))) {
				int free = freeRooms(room, in, out);
				ObjectNode o = pick(room, "rid", "hid", "name", "area", "bed", "bedNum", "imgUrl", "ruleId", "infrastructure=facilities");
				o.put("price", nightly(room, in, out) / nights(in, out));
				o.put("roomnum", String.valueOf(free));
				o.put("roomState", free > 0 ? 1 : 0);
				o.put("isReserveRoom", free > 0 ? "Y" : "N");
				o.put("homeStayName", text(h, "name"));
				o.put("days", nights(in, out));
				o.put("inday", in);
				o.put("outday", out);
				o.put("imgUrlArray", images(room.path("images")));
				a.add(o);
			}
			return a;
		});
		s.on("/api/HomestayRoom/GetSetTimedCancellation", r -> text(must("cancelRules", "type", r.need("type")), "text"));
		s.on("/api/HomestayRoomPrice/Getprivate_hotel_priceForDay", r -> {
			ObjectNode room = must("rooms", "rid", r.need("roomId"));
			String in = r.need("beginTime"), out = r.need("endTime");
			return String.valueOf(Math.round(nightly(room, in, out) / nights(in, out) * 100) / 100.0);
		});
		s.on("/api/HomestayOrder/Postprivate_hotel_order", this::hotelOrder);
		s.on("/api/HomestayOrder/Getpriveate_hotel_orderListByUserId", r -> {
			int[] states = Map.of(1, new int[] { 0, 2 }, 2, new int[] { 3 }, 3, new int[] { 5, 8 }, 4, new int[] { 6, 7, 9 })
					.get(r.i("type", 0));
			List<ObjectNode> list = d.where("hotelOrders", o -> text(o, "userId").equals(r.need("userId")) && !o.path("deleted").asBoolean()
					&& (states == null || java.util.Arrays.stream(states).anyMatch(x -> x == o.path("orderState").asInt())));
			list.sort(Data.byText("orderDate", true));
			return pickAll(Data.page0(list, r.i("pageIndex", 0), r.i("pageSize", 20)), HOTEL_ORDER_ITEM);
		});
		s.on("/api/HomestayOrder/Getprivate_hotel_order", r -> pick(order("hotelOrders", r.need("orderid")), "orderNum", "roomId",
				"linkRealName", "payType", "roomImg", "linkPhone", "name", "orderState", "enterDataTime", "outDataTime", "price", "roomType",
				"roomNum", "payDate", "finishDate", "bedInfo", "address", "bedTypeId", "orderDate", "hotelName", "updateDate", "isRefund",
				"hotelId", "returnMoney", "taxRate", "ruleid", "checkPersonNum", "returnDebitMoeny", "discountMoney"));
		s.on("/api/HomestayOrder/PostCancelprivate_hotel_order", r -> {
			ObjectNode o = order("hotelOrders", r.need("orderid"));
			int st = o.path("orderState").asInt();
			if (st == 0 || st == 2 && o.path("payDate").isNull()) {
				o.put("orderState", 1);
				releaseCoupon(o);
			} else if (st == 2 || st == 3) {
				o.put("orderState", 7); // paid: becomes refunding
				o.put("isRefund", "1");
				o.put("returnMoney", String.valueOf(num(o, "price")));
				o.put("applyDate", Data.now());
			} else {
				throw new ApiError(400, "订单当前状态不能取消");
			}
			o.put("updateDate", Data.now());
			return pick(o, HOTEL_ORDER_ITEM); // HotelOrderModel shape
		});
		s.on("/api/HomestayOrder/PostDeleteprivate_hotel_order", r -> {
			ObjectNode o = order("hotelOrders", r.need("orderid"));
			if (!java.util.Set.of(1, 5, 8, 9).contains(o.path("orderState").asInt())) {
				throw new ApiError(400, "订单当前状态不能删除");
			}
			o.put("deleted", true);
			return pick(o, HOTEL_ORDER_ITEM);
		});
		s.on("/api/HomestayOrder/Getprivate_hotel_ReturnOrder", r -> refundView(order("hotelOrders", r.need("orderid"))));

		// ---- tickets ----
		s.on("/api/Ticket/GetTicketList", r -> {
			String theme = r.s("whereStr");
			List<ObjectNode> list = d.where("tickets", t -> inCity(r.s("cityId"), t)
					&& (theme == null || "全部".equals(theme) || String.valueOf(text(t, "keyWord")).contains(theme)));
			list.forEach(t -> t.put("registNum", sold(t)));
			String order = r.s("orderby", "0");
			if ("1".equals(order)) {
				list.sort(Comparator.comparingDouble(t -> Data.parse(text(t, "regCost"), 0)));
			} else if ("3".equals(order)) {
				list.sort(Data.byNum("registNum", true));
			}
			return pickAll(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 100)), TICKET_ITEM);
		});
		s.on("/api/Ticket/GetTicket/{id}", r -> {
			ObjectNode t = must("tickets", "pid", r.id);
			t.put("registNum", sold(t));
			t.put("commentNum", comments(r.id, "5").size());
			ObjectNode o = Data.M.createObjectNode();
			String[] detail = java.util.stream.Stream.concat(java.util.Arrays.stream(TICKET_ITEM),
					java.util.stream.Stream.of("contentsText", "phoneNum", "bannerPhotoUrl", "needName", "needPhone", "needID")).toArray(String[]::new);
			o.put("ticket", pick(t, detail));
			o.put("ticketGoods", pickAll(goods(t), GOODS));
			return o;
		});
		s.on("/api/Ticket/PostAddTicketOrder", this::ticketOrder);
		s.on("/api/Ticket/GetTickListByUserid", r -> {
			int type = r.i("type", -1);
			List<ObjectNode> list = d.where("ticketOrders", o -> text(o, "userId").equals(r.need("userid"))
					&& (type < 0 || o.path("orderStatus").asInt() == type));
			list.sort(Data.byText("registDate", true));
			return pickAll(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20)), TICKET_ORDER_ITEM);
		});
		s.on("/api/Ticket/GetMyOrderByOrderid", r -> ticketOrderDetail(order("ticketOrders", r.s("orderNum", r.s("orderid")))));
		s.on("/api/Ticket/CancelTicketOrder", r -> {
			ObjectNode o = order("ticketOrders", r.need("orderNum"));
			if (o.path("orderStatus").asInt() != 0) {
				throw new ApiError(400, "订单当前状态不能取消");
			}
			o.put("orderStatus", 2);
			releaseCoupon(o);
			return ticketOrderDetail(o);
		});
		s.on("/api/Ticket/TicketRefund", r -> {
			ObjectNode o = order("ticketOrders", r.need("OrderNum"));
			requestRefund(o, "orderStatus", r.need("UserID"), r.s("RefundReason", ""));
			return "退款申请已提交";
		});
		s.on("/api/Ticket/TicketRefundDetail", r -> refundView(order("ticketOrders", r.need("orderNum"))));

		// ---- topics, lives, micro-journals ----
		s.on("/api/Project/GetTopicList", r -> pickAll(Data.page(d.all("topics"), r.i("pageNum", 1), r.i("pageSize", 20)), TOPIC_ITEM));
		s.on("/api/Project/GetTopicModel/{id}", r -> pick(must("topics", "projectID", r.id), "projectID", "projectName", "projecturl", "photoUrl",
				"masterDescription", "nickname", "userHeadPhoto"));
		s.on("/api/XiaXKLive/GetXiaXKLiveList", r -> pickAll(Data.page(d.all("lives"), r.i("pageNum", 1), r.i("pageSize", 20)), LIVE_ITEM));
		s.on("/api/XiaXKLive/GetXiaXKLiveDetailList", r -> {
			ObjectNode live = must("lives", "pid", r.s("pid", r.s("liveId", r.s("id"))));
			List<ObjectNode> list = new ArrayList<ObjectNode>();
			live.path("details").forEach(x -> list.add((ObjectNode) x));
			return pickAll(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20)), "addTime", "contentsText", "photoUrl");
		});
		s.on("/api/Magazine/GetMagazineList", r -> magazineItems(Data.page(d.all("magazines"), r.i("pageNum", 1), r.i("pageSize", 20))));

		// ---- search ----
		s.on("/api/Search/SearchAll", r -> {
			ObjectNode o = Data.M.createObjectNode();
			int top = r.i("top", 20);
			for (String kind : new String[] { "v", "a", "h", "t" }) {
				o.put(kind + "list", Data.array(top(search(kind, r.need("key"), r.s("city")), top)));
			}
			return o;
		});
		s.on("/api/Search/SearchVillage", r -> searchPage("v", r));
		s.on("/api/Search/SearchActive", r -> searchPage("a", r));
		s.on("/api/Search/SearchHotel", r -> searchPage("h", r));
		s.on("/api/Search/SearchTicket", r -> searchPage("t", r));

		// ---- comments, messages ----
		s.on("/api/Commend/GetCommendList", r -> commentItems(Data.page(comments(r.need("VillageID"), r.need("commendType")),
				r.i("pageNum", 1), r.i("pageSize", 20))));
		s.on("/api/Commend/Add", this::addComment);
		s.on("/api/Commend/RemoveCommend", r -> {
			ObjectNode c = must("comments", "commendId", r.need("commendid"));
			if (!text(c, "userId").equals(r.need("userid"))) {
				throw new ApiError(400, "只能删除自己的评论");
			}
			remove("comments", c);
			return "删除成功";
		});
		s.on("/api/Commend/GetUserCommendList", r -> {
			List<ObjectNode> list = d.where("comments", c -> r.need("userid").equals(text(c, "beUserId")));
			list.sort(Data.byText("dataTime", true));
			ArrayNode a = Data.M.createArrayNode();
			for (ObjectNode c : Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20))) {
				ObjectNode u = d.find("users", "vid", text(c, "userId"));
				ObjectNode o = pick(c, "content", "createDate=dataTime");
				o.put("nickname", text(u, "nickname"));
				o.put("photoUrl", text(u, "headphoto"));
				o.put("theme", targetName(text(c, "typeId"), text(c, "vid")));
				a.add(o);
			}
			return a;
		});
		s.on("/api/SysMessage/LoadSysMessage", r -> {
			List<ObjectNode> list = d.where("sysMessages", m -> text(m, "userId") == null || text(m, "userId").equals(r.s("userid")));
			list.sort(Data.byText("addTime", true));
			return pickAll(list, "title", "content", "imgUrl", "url", "addTime");
		});
		s.on("/api/QiNiu/GetUploadToken", r -> s.uploadToken());

		// ---- coupons ----
		s.on("/api/Coupon/GetOrderCoupons", r -> {
			double price = r.d("price", 0);
			String type = r.need("type");
			ArrayNode a = Data.M.createArrayNode();
			for (ObjectNode uc : userCoupons(r.need("userId"), 0)) {
				ObjectNode c = coupon(uc);
				if (("0".equals(text(c, "scopeId")) || type.equals(text(c, "scopeId"))) && num(c, "amount") <= price) {
					a.add(pick(c, "couponId", "couponCode", "title", "description", "amount", "discountType", "discountMoney", "discountValue"));
				}
			}
			return a;
		});
		s.on("/api/Coupon/GetCouponCountByUser", r -> {
			ObjectNode o = Data.M.createObjectNode();
			o.put("validityCount", userCoupons(r.need("userid"), 0).size());
			o.put("usedCount", userCoupons(r.need("userid"), 3).size());
			o.put("expiredCount", userCoupons(r.need("userid"), 2).size());
			return o;
		});
		s.on("/api/Coupon/GetCouponByUser", r -> {
			ArrayNode a = Data.M.createArrayNode();
			for (ObjectNode uc : userCoupons(r.need("userid"), r.i("couponStatus", 0))) {
				a.add(pick(coupon(uc), "couponId", "couponCode", "title", "description", "discountType", "discountMoney", "discountValue",
						"amount", "startTime", "closingTime", "scopeId"));
			}
			return a;
		});
		s.on("/api/Coupon/PostActivationCoupon", r -> {
			ObjectNode c = d.find("coupons", "couponCode", r.need("couponCode"));
			String user = must("users", "vid", r.need("userId")).get("vid").asText();
			if (c == null || !c.path("activatable").asBoolean()) {
				throw new ApiError(400, "优惠券码无效");
			}
			if (text(c, "closingTime").compareTo(Data.today()) < 0) {
				throw new ApiError(400, "优惠券已过期");
			}
			if (!d.where("userCoupons", u -> user.equals(text(u, "userId")) && text(c, "couponId").equals(text(u, "couponId"))).isEmpty()) {
				throw new ApiError(400, "该优惠券已领取");
			}
			ObjectNode uc = Data.M.createObjectNode();
			uc.put("id", d.nextId("userCoupons", "id"));
			uc.put("userId", user);
			uc.put("couponId", c.get("couponId"));
			uc.put("status", 0);
			uc.put("activateTime", Data.now());
			d.add("userCoupons", uc);
			return "激活成功";
		});

		// ---- payment (answers the payment details only, never pays) ----
		for (String[] p : new String[][] { { "/api/ActivityAlipay/PostActivitiesWXpay", "activityOrders" },
				{ "/api/HomestayOrder/WxPayHotel", "hotelOrders" }, { "/api/Ticket/WxPayTicket", "ticketOrders" } }) {
			s.on(p[0], r -> wxPay(unpaid(p[1], r.need("orderNum"))));
		}
		for (String[] p : new String[][] { { "/api/ActivityAlipay/Post", "activityOrders" }, { "/api/HomestayOrder/AliPayHotel", "hotelOrders" },
				{ "/api/Ticket/AliPayTicket", "ticketOrders" } }) {
			s.on(p[0], r -> aliPay(unpaid(p[1], r.need("orderNum"))));
		}

		// ---- activity orders ----
		s.on("/api/MyOrder/GetMyOrderVList", r -> {
			int state = r.i("state", -1);
			List<ObjectNode> list = d.where("activityOrders", o -> text(o, "userId").equals(r.need("userid"))
					&& (state < 0 || o.path("state").asInt() == state));
			list.sort(Data.byText("registDate", true));
			return pickAll(Data.page(list, r.i("pageNum", 1), r.i("pageSize", 20)), ACTIVITY_ORDER_ITEM);
		});
		s.on("/api/MyOrder/GetMyOrderVInfo", r -> pick(must("activityOrders", "ceID", r.need("ceid")), java.util.stream.Stream.concat(
				java.util.Arrays.stream(ACTIVITY_ORDER_ITEM), java.util.stream.Stream.of("cEName", "phoneNumber", "totalOriginal", "isAccept",
						"lstGoods", "paymentMethod", "idCord", "address", "custom")).toArray(String[]::new)));
		s.on("/api/MyOrder/Post", r -> {
			ObjectNode o = order("activityOrders", r.need("orderNum"));
			requestRefund(o, "state", r.need("userID"), r.s("refundReason", ""));
			return "退款申请已提交";
		});
		s.on("/api/MyOrder/GetRefundModel", r -> refundView(must("activityOrders", "ceID", r.need("refundID"))));

		// ---- users (log-in, sign-up, text codes, profile, feedback) ----
		s.on("/api/User/Login", r -> {
			ObjectNode u = d.find("users", "username", r.need("UserName"));
			if (u == null || !text(u, "password").equals(r.need("Pwd"))) {
				throw new ApiError(400, "用户名或密码错误");
			}
			return pick(u, USER);
		});
		s.on("/api/User/LoginByThird", r -> {
			ObjectNode u = r.s("unionid") == null ? null : d.find("users", "unionid", r.s("unionid"));
			if (u == null) {
				u = d.find("users", "openid", r.need("openid"));
			}
			if (u == null) {
				throw new ApiError(400, "用户不存在");
			}
			return pick(u, USER);
		});
		s.on("/api/User/Regist", this::regist);
		s.on("/api/ShortMessage/Send", r -> {
			String phone = phone(r.need("phoneNum"));
			String type = r.s("type", "1");
			boolean exists = d.find("users", "username", phone) != null;
			if ("1".equals(type) && exists) {
				throw new ApiError(400, "该手机号已注册");
			}
			if ("2".equals(type) && !exists) {
				throw new ApiError(400, "该手机号未注册");
			}
			server.rememberSms(phone, String.format("%06d", new Random().nextInt(1000000)), type);
			return "验证码已发送";
		});
		s.on("/api/ShortMessage/CheckVerification", r -> {
			checkCode(r.need("phoneNum"), r.need("verification"), false);
			return "验证成功";
		});
		s.on("/api/User/UpdatePwd", r -> {
			ObjectNode u = d.find("users", "username", r.need("phoneNum"));
			if (u == null) {
				throw new ApiError(400, "该手机号未注册");
			}
			if (!r.need("pwd").equals(r.need("rePwd"))) {
				throw new ApiError(400, "两次输入的密码不一致");
			}
			checkCode(r.need("phoneNum"), r.need("verification"), true);
			u.put("password", r.need("pwd"));
			return "修改成功";
		});
		s.on("/api/User/GetUser", r -> pick(must("users", "vid", r.need("userid")), USER));
		s.on("/api/User/UpdateUserInfo", r -> {
			ObjectNode u = must("users", "vid", r.s("vid", r.s("userId")));
			for (String f : new String[] { "nickname", "headphoto", "signature", "sex" }) {
				if (r.s(f) != null) {
					u.put(f, r.s(f));
				}
			}
			return pick(u, USER);
		});
		s.on("/api/Advice/AdviceByUserId", r -> {
			ObjectNode f = Data.M.createObjectNode();
			f.put("userId", r.s("userId"));
			f.put("contents", r.need("contents"));
			f.put("addTime", Data.now());
			d.add("feedback", f);
			return "提交成功";
		});
	}

	// ---------------------------------------------------------------- edition

	private Object edition(Req r) {
		ObjectNode latest = (ObjectNode) d.root.get("edition");
		boolean newer = r.i("editionNum", 0) < latest.path("editionNum").asInt();
		ObjectNode o = pick(latest, "editionNum", "description", "downloadUrl");
		o.put("state", newer ? 1 : 0);
		o.put("isForced", newer && latest.path("isForced").asInt() == 1 ? 1 : 0);
		return o;
	}

	// ---------------------------------------------------------------- list items

	private ArrayNode villageItems(List<ObjectNode> list) {
		ArrayNode a = pickAll(list, VILLAGE_ITEM);
		for (int i = 0; i < list.size(); i++) { // the list adapters read "lat,lng"
			((ObjectNode) a.get(i)).put("location", list.get(i).path("lat").asDouble() + "," + list.get(i).path("lng").asDouble());
		}
		return a;
	}

	private ArrayNode activityItems(List<ObjectNode> list) {
		list.forEach(a -> a.put("registrationCount", registered(a)));
		return pickAll(list, ACTIVITY_ITEM);
	}

	private ArrayNode magazineItems(List<ObjectNode> list) {
		return pickAll(list, "magazineID", "title", "description", "photoUrl", "magazineUrl", "isSuggest", "releaseDate", "viewNum", "isTop",
				"commentNum", "shareNum");
	}

	/** A list of image addresses in the HomeStayBannerEntity shape */
	private ArrayNode images(JsonNode urls) {
		ArrayNode a = Data.M.createArrayNode();
		int i = 1;
		for (JsonNode u : urls) {
			ObjectNode o = a.addObject();
			o.put("id", i++);
			o.put("originalImg", u.asText());
			o.put("thumbnailImg", u.asText());
		}
		return a;
	}

	// ---------------------------------------------------------------- filtering, sorting

	/** city is a city id or a city name (with or without "市"); null is any */
	private boolean inCity(String city, ObjectNode n) {
		if (city == null || "0".equals(city)) {
			return true;
		}
		String id = text(n, n.has("cityID") ? "cityID" : "cityId");
		if (city.equals(id)) {
			return true;
		}
		ObjectNode c = d.find("cities", "vid", id);
		String name = text(c, "cityName");
		return name != null && (name.equals(city) || name.equals(city + "市"));
	}

	/** sortType: 0 hot (hotField, highest first), 1 distance (location is "lat,lng"), otherwise the default order */
	private static void sort(List<ObjectNode> list, String sortType, String hotField, String location) {
		double[] at = Data.latLng(location);
		if ("0".equals(sortType)) {
			list.sort(Data.byNum(hotField, true));
		} else if ("1".equals(sortType) && at != null) {
			list.sort(Data.byDistance(at[0], at[1]));
		}
	}

	private static List<ObjectNode> sorted(List<ObjectNode> list, Comparator<ObjectNode> c) {
		list.sort(c);
		return list;
	}

	private static <T> List<T> top(List<T> list, int n) {
		return list.size() <= n ? list : new ArrayList<T>(list.subList(0, n));
	}

	private ObjectNode must(String kind, String field, String value) {
		ObjectNode n = d.find(kind, field, value);
		if (n == null) {
			throw new ApiError(404, "数据不存在");
		}
		return n;
	}

	private void remove(String kind, ObjectNode n) {
		ArrayNode a = d.arr(kind);
		for (int i = 0; i < a.size(); i++) {
			if (a.get(i) == n) {
				a.remove(i);
				return;
			}
		}
	}

	// ---------------------------------------------------------------- search

	private ArrayNode searchPage(String kind, Req r) {
		return Data.array(Data.page(search(kind, r.need("key"), r.s("city")), r.i("pageNum", 1), r.i("pageSize", 20)));
	}

	/** kind: v village, a activity, h homestay, t ticket; results in the SearchResultEntity shape */
	private List<ObjectNode> search(String kind, String key, String city) {
		String[] src = Map.of("v", new String[] { "villages", "vid", "name", "image", "location", "desc", "tags" },
				"a", new String[] { "activities", "vid", "name", "image", "keyword", "address", "tags" },
				"h", new String[] { "homestays", "hid", "name", "imgUrl", "address", "desc", "" },
				"t", new String[] { "tickets", "pid", "title", "homePicture", "keyWord", "actAddress", "" }).get(kind);
		List<ObjectNode> out = new ArrayList<ObjectNode>();
		for (ObjectNode n : d.where(src[0], n -> inCity(city, n) && (String.valueOf(text(n, src[2])).contains(key)
				|| String.valueOf(text(n, src[4])).contains(key) || String.valueOf(text(n, src[5])).contains(key)
				|| n.path(src[6]).toString().contains(key)))) {
			ObjectNode o = pick(n, "pid=" + src[1], "title=" + src[2], "img=" + src[3]);
			ArrayNode tags = o.putArray("tagList");
			if ("v".equals(kind)) {
				n.path("tags").forEach(t -> tags.add(t.path("tagName").asText()));
				o.put("tag", text(n, "location"));
				o.put("allStar", text(n, "rating"));
				o.put("count", comments(text(n, "vid"), "1").size());
			} else if ("a".equals(kind)) {
				n.path("tags").forEach(tags::add);
				o.put("price", text(n, "costs"));
				o.put("tag", text(n, "keyword"));
				o.put("personNum", registered(n));
				o.put("state", n.path("state").asInt());
			} else if ("h".equals(kind)) {
				o.put("price", text(n, "price"));
				o.put("tag", text(n, "address"));
				o.put("allStar", text(n, "star"));
				o.put("count", comments(text(n, "hid"), "4").size());
			} else {
				tags.add(text(n, "keyWord"));
				o.put("price", text(n, "regCost"));
				o.put("tag", text(n, "actAddress"));
				o.put("personNum", sold(n));
			}
			out.add(o);
		}
		return out;
	}

	// ---------------------------------------------------------------- comments

	/** An object's comments, newest first. typeId: 1 village, 3 activity, 4 homestay, 5 ticket, 6 topic, 7 live */
	private List<ObjectNode> comments(String vid, String typeId) {
		List<ObjectNode> list = d.where("comments", c -> vid.equals(text(c, "vid")) && typeId.equals(text(c, "typeId")));
		list.sort(Data.byText("dataTime", true));
		return list;
	}

	private ArrayNode commentItems(List<ObjectNode> list) {
		ArrayNode a = Data.M.createArrayNode();
		for (ObjectNode c : list) {
			ObjectNode u = d.find("users", "vid", text(c, "userId"));
			// a comment's vid is its own id (the app knows a deleted comment by it; the commendId of the delete event is it too)
			ObjectNode o = pick(c, "commendId", "vid=commendId", "userId", "content", "star", "dataTime", "imgs", "beUserId", "beNickname");
			o.put("name", text(u, "nickname"));
			o.put("smallHeadPhoto", text(u, "headphoto"));
			a.add(o);
		}
		return a;
	}

	private String targetName(String typeId, String vid) {
		String[] t = Map.of("1", new String[] { "villages", "vid", "name" }, "3", new String[] { "activities", "vid", "name" }, "4",
				new String[] { "homestays", "hid", "name" }, "5", new String[] { "tickets", "pid", "title" }, "6",
				new String[] { "topics", "projectID", "projectName" }, "7", new String[] { "lives", "pid", "title" }).get(String.valueOf(typeId));
		ObjectNode n = t == null ? null : d.find(t[0], t[1], vid);
		return n == null ? null : text(n, t[2]);
	}

	private Object addComment(Req r) {
		ObjectNode u = must("users", "vid", r.need("userId"));
		String content = r.need("content").trim();
		if (targetName(r.need("typeId"), r.need("vid")) == null) {
			throw new ApiError(404, "评论的对象不存在");
		}
		ObjectNode c = Data.M.createObjectNode();
		c.put("commendId", String.valueOf(d.nextId("comments", "commendId")));
		c.put("typeId", r.need("typeId"));
		c.put("vid", r.need("vid"));
		c.put("userId", text(u, "vid"));
		c.put("content", content);
		c.put("star", r.s("star", "5"));
		c.put("dataTime", Data.now());
		c.put("imgs", r.json != null && r.json.get("imgs") != null && r.json.get("imgs").isArray() ? r.json.get("imgs")
				: Data.M.createArrayNode());
		if (r.s("beUserId") != null) {
			c.put("beUserId", r.s("beUserId"));
			c.put("beNickname", r.s("beNickname"));
		}
		d.add("comments", c);
		List<ObjectNode> one = new ArrayList<ObjectNode>();
		one.add(c);
		return commentItems(one).get(0);
	}

	// ---------------------------------------------------------------- activities

	/** People signed up: the seed's base plus the people of orders not cancelled */
	private int registered(ObjectNode a) {
		int n = a.path("registered").asInt();
		for (ObjectNode o : d.where("activityOrders", o -> text(a, "vid").equals(text(o, "activeId")) && o.path("state").asInt() != 2)) {
			n += o.path("goodsCount").asInt();
		}
		return n;
	}

	private ObjectNode activityDetail(ObjectNode a, String userId) {
		ObjectNode o = pick(a, "vid", "title=name", "imageUrl=image", "costs", "location", "address", "activityInfo", "phoneNumber",
				"dateTime=activeDateTime", "activeBeginTime", "registerEndDate", "isSuggest", "actType", "state", "limitPersonNum", "needName",
				"needPhone", "needID", "needAddress", "needOther", "otherName", "detailUrl", "billType", "billBeginDate", "billEndDate");
		o.put("registrationCount", registered(a));
		o.put("location", a.path("lng").asDouble() + "," + a.path("lat").asDouble()); // the detail opens the map at "lng,lat"
		List<ObjectNode> mine = d.where("activityOrders", x -> text(a, "vid").equals(text(x, "activeId")) && userId != null
				&& userId.equals(text(x, "userId")) && x.path("state").asInt() == 0);
		o.put("ifSignUp", mine.isEmpty() ? 1 : 0); // the app (TourismDetail) reads 0 as "has an unpaid order" and goes to pay
		if (!mine.isEmpty()) {
			o.put("orderNum", text(mine.get(mine.size() - 1), "orderNum"));
			o.put("ceID", mine.get(mine.size() - 1).path("ceID").asInt());
		}
		o.put("commendNum", comments(text(a, "vid"), "3").size());
		ArrayNode dates = o.putArray("lstActivityDate");
		for (JsonNode dt : a.path("dates")) {
			ObjectNode x = dates.addObject();
			int left = ticketsLeft(a, dt.path("actDate").asText());
			x.put("actDate", dt.path("actDate").asText());
			x.put("tickets", left);
			x.put("enable", left > 0 && dt.path("actDate").asText().compareTo(Data.today()) >= 0);
		}
		o.put("lstActivityGoods", pickAll(goods(a), GOODS));
		return o;
	}

	private int ticketsLeft(ObjectNode a, String date) {
		int left = 0;
		for (JsonNode dt : a.path("dates")) {
			if (date.equals(dt.path("actDate").asText())) {
				left = dt.path("tickets").asInt();
			}
		}
		for (ObjectNode o : d.where("activityOrders", o -> text(a, "vid").equals(text(o, "activeId")) && date.equals(text(o, "joinDate"))
				&& o.path("state").asInt() != 2)) {
			left -= o.path("goodsCount").asInt();
		}
		return left;
	}

	private static List<ObjectNode> goods(ObjectNode item) {
		List<ObjectNode> list = new ArrayList<ObjectNode>();
		item.path("goods").forEach(g -> list.add((ObjectNode) g));
		return list;
	}

	/** From the goods ids: the goods bought, their count, the original and the present total */
	private static double[] priceGoods(ObjectNode item, JsonNode lst, ArrayNode bought) {
		double original = 0, present = 0;
		int count = 0;
		for (JsonNode g : lst) {
			int n = g.path("number").asInt(g.path("buyNum").asInt());
			if (n <= 0) {
				continue;
			}
			ObjectNode sg = null;
			for (ObjectNode x : goods(item)) {
				if (text(x, "goodsID").equals(g.path("goodsID").asText())) {
					sg = x;
				}
			}
			if (sg == null) {
				throw new ApiError(400, "商品不存在");
			}
			ObjectNode b = pick(sg, GOODS);
			b.put("number", n);
			b.put("buyNum", n);
			bought.add(b);
			count += n * Math.max(1, sg.path("corPersonNum").asInt(1));
			original += n * num(sg, "originalPrice");
			present += n * num(sg, "presentPrice");
		}
		if (bought.size() == 0) {
			throw new ApiError(400, "请选择购买数量");
		}
		return new double[] { original, present, count };
	}

	private Object activityOrder(Req r) {
		ObjectNode a = must("activities", "vid", r.need("activitiesID"));
		ObjectNode u = must("users", "vid", r.need("userID"));
		String date = r.need("joinDate");
		ArrayNode bought = Data.M.createArrayNode();
		double[] p = priceGoods(a, r.json == null ? Data.M.createArrayNode() : r.json.path("lstGoods"), bought);
		if (ticketsLeft(a, date) < p[2]) {
			throw new ApiError(400, "余票不足");
		}
		ObjectNode o = Data.M.createObjectNode();
		o.put("ceID", d.nextId("activityOrders", "ceID"));
		o.put("orderNum", orderNum("A"));
		o.put("userId", text(u, "vid"));
		o.put("activeId", text(a, "vid"));
		o.put("activitieName", text(a, "name"));
		o.put("homePicture", text(a, "image"));
		o.put("joinDate", date);
		o.put("playTime", date);
		o.put("registDate", Data.now());
		o.put("billType", a.path("billType").asInt());
		o.put("billBeginDate", text(a, "billBeginDate"));
		o.put("billEndDate", text(a, "billEndDate"));
		o.put("state", 0);
		o.put("refundState", 0);
		o.put("isAccept", 0);
		o.put("paymentMethod", 0);
		o.put("goodsCount", (int) p[2]);
		o.put("lstGoods", bought);
		o.put("totalOriginal", String.valueOf(p[0]));
		o.put("totalRealPrice", p[1]);
		o.put("cEName", r.s("realName"));
		o.put("phoneNumber", r.s("phoneNumber"));
		o.put("idCord", r.s("idCord"));
		o.put("address", r.s("address"));
		o.put("custom", r.s("custom"));
		applyCoupon(o, text(u, "vid"), r.s("conponCode", r.s("couponCode")), "3", p[1]);
		d.add("activityOrders", o);
		return text(o, "orderNum");
	}

	// ---------------------------------------------------------------- homestays

	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	private static Date day(String s) {
		try {
			return DAY.parse(s.length() > 10 ? s.substring(0, 10) : s);
		} catch (ParseException e) {
			throw new ApiError(400, "日期格式不正确：" + s);
		}
	}

	private static String addDays(String s, int n) {
		Calendar c = Calendar.getInstance();
		c.setTime(day(s));
		c.add(Calendar.DAY_OF_MONTH, n);
		return DAY.format(c.getTime());
	}

	private static int nights(String in, String out) {
		int n = (int) Math.round((day(out).getTime() - day(in).getTime()) / 86400000.0);
		if (n <= 0) {
			throw new ApiError(400, "离店日期须晚于入住日期");
		}
		return n;
	}

	/** The sum of each night's room price: Friday and Saturday nights at weekendPrice */
	private static double nightly(ObjectNode room, String in, String out) {
		double sum = 0;
		Calendar c = Calendar.getInstance();
		c.setTime(day(in));
		for (int i = nights(in, out); i > 0; i--) {
			int w = c.get(Calendar.DAY_OF_WEEK);
			sum += (w == Calendar.FRIDAY || w == Calendar.SATURDAY) && room.has("weekendPrice") ? num(room, "weekendPrice") : num(room, "price");
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return sum;
	}

	/** Rooms still free for the stay: the room count less the valid orders whose dates overlap */
	private int freeRooms(ObjectNode room, String in, String out) {
		int free = room.path("roomnum").asInt();
		for (ObjectNode o : d.where("hotelOrders", o -> text(room, "rid").equals(text(o, "roomId"))
				&& java.util.Set.of(0, 2, 3).contains(o.path("orderState").asInt()))) {
			if (text(o, "enterDataTime").compareTo(out) < 0 && text(o, "outDataTime").compareTo(in) > 0) {
				free -= o.path("roomNum").asInt();
			}
		}
		return free;
	}

	private Object hotelOrder(Req r) {
		ObjectNode room = must("rooms", "rid", r.need("roomId"));
		ObjectNode h = must("homestays", "hid", text(room, "hid"));
		ObjectNode u = must("users", "vid", r.need("userId"));
		String in = r.need("beginDate").substring(0, 10), out = r.need("endDate").substring(0, 10);
		int qty = Math.max(1, r.i("quantity", 1));
		if (freeRooms(room, in, out) < qty) {
			throw new ApiError(400, "该房型所选日期已满房");
		}
		double total = nightly(room, in, out) * qty;
		ObjectNode o = Data.M.createObjectNode();
		o.put("id", d.nextId("hotelOrders", "id"));
		o.put("orderNum", orderNum("H"));
		o.put("userId", text(u, "vid"));
		o.put("hotelId", h.path("hid").asInt());
		o.put("hotelName", text(h, "name"));
		o.put("address", text(h, "address"));
		o.put("roomId", room.path("rid").asInt());
		o.put("name", text(room, "name"));
		o.put("roomType", text(room, "name"));
		o.put("roomImg", text(room, "imgUrl"));
		o.put("bedInfo", text(room, "bed"));
		o.put("ruleid", room.path("ruleId").asInt());
		o.put("enterDataTime", in);
		o.put("outDataTime", out);
		o.put("roomNum", qty);
		o.put("checkPersonNum", r.i("checkPersonNum", 1));
		o.put("linkRealName", r.need("linkRealName"));
		o.put("linkPhone", phone(r.need("linkPhone")));
		o.put("payMoney", total);
		o.put("orderState", 0);
		o.put("orderDate", Data.now());
		o.put("updateDate", Data.now());
		o.putNull("payDate");
		o.put("isRefund", "0");
		applyCoupon(o, text(u, "vid"), r.s("couponCode"), "4", total);
		o.put("price", num(o, "rechargeMoney"));
		d.add("hotelOrders", o);
		return text(o, "orderNum");
	}

	// ---------------------------------------------------------------- tickets

	/** Tickets sold: the seed's base plus the tickets of orders not cancelled */
	private int sold(ObjectNode t) {
		int n = t.path("sold").asInt();
		for (ObjectNode o : d.where("ticketOrders", o -> text(t, "pid").equals(text(o, "ticketId")) && o.path("orderStatus").asInt() != 2)) {
			n += o.path("ticketCount").asInt();
		}
		return n;
	}

	private Object ticketOrder(Req r) {
		ObjectNode t = must("tickets", "pid", r.need("activitiesId"));
		ObjectNode u = must("users", "vid", r.need("userId"));
		ArrayNode bought = Data.M.createArrayNode();
		double[] p = priceGoods(t, r.json == null ? Data.M.createArrayNode() : r.json.path("lstGoods"), bought);
		ObjectNode o = Data.M.createObjectNode();
		o.put("ceID", d.nextId("ticketOrders", "ceID"));
		o.put("orderNum", orderNum("T"));
		o.put("userId", text(u, "vid"));
		o.put("ticketId", t.path("pid").asInt());
		o.put("ticketName", text(t, "title"));
		o.put("activitieName", text(t, "title"));
		o.put("homePicture", text(t, "homePicture"));
		o.put("joinDate", r.s("joinDate", r.s("joinDateStr", Data.today())));
		o.put("playTime", text(o, "joinDate"));
		o.put("registDate", Data.now());
		o.put("orderStatus", 0);
		o.put("refundState", 0);
		o.put("isAccept", 0);
		o.put("paymentMethod", 0);
		o.put("ticketCount", String.valueOf((int) p[2]));
		o.put("goodsCount", (int) p[2]);
		o.put("lstGoods", bought);
		o.put("ceName", r.s("realName"));
		o.put("phoneNumber", r.s("phoneNumberpe"));
		applyCoupon(o, text(u, "vid"), r.s("couponCode"), "5", p[1]);
		o.put("price", (int) Math.round(p[1]));
		d.add("ticketOrders", o);
		return text(o, "orderNum");
	}

	private ObjectNode ticketOrderDetail(ObjectNode o) {
		String[] f = { "ticketName", "ticketId", "orderNum", "isAccept", "rechargeMoney", "paymentMethod", "rechargeDate", "ceName",
				"phoneNumber", "discountMoney", "refundState" };
		ObjectNode out = pick(o, f);
		out.putArray("ticketRegisteRecord").add(pick(o, f));
		out.put("ticketGoods", o.get("lstGoods"));
		out.put("orderStatus", o.get("orderStatus"));
		return out;
	}

	// ---------------------------------------------------------------- shared by orders

	private static synchronized String orderNum(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++orderSeq % 1000);
	}

	private ObjectNode order(String kind, String orderNum) {
		return must(kind, "orderNum", orderNum);
	}

	/** An unpaid order (checked before paying) */
	private ObjectNode unpaid(String kind, String orderNum) {
		ObjectNode o = order(kind, orderNum);
		String f = stateField(kind);
		if (o.path(f).asInt() != 0) {
			throw new ApiError(400, "订单不是待付款状态");
		}
		return o;
	}

	private static String stateField(String kind) {
		return Map.of("activityOrders", "state", "hotelOrders", "orderState", "ticketOrders", "orderStatus").get(kind);
	}

	/** Payment done (called by tests only): activities and tickets go to "to travel", homestays to "to confirm" */
	boolean pay(String orderNum) {
		for (String kind : new String[] { "activityOrders", "hotelOrders", "ticketOrders" }) {
			ObjectNode o = d.find(kind, "orderNum", orderNum);
			if (o != null && o.path(stateField(kind)).asInt() == 0) {
				o.put(stateField(kind), "hotelOrders".equals(kind) ? 2 : 1);
				o.put("paymentMethod", 1);
				o.put("payDate", Data.now());
				o.put("rechargeDate", Data.now());
				return true;
			}
		}
		return false;
	}

	/** The user's coupons in a state: 0 unused (not expired), 3 used, 2 expired */
	private List<ObjectNode> userCoupons(String userId, int status) {
		String today = Data.today();
		return d.where("userCoupons", uc -> {
			if (!userId.equals(text(uc, "userId"))) {
				return false;
			}
			boolean used = uc.path("status").asInt() == 3;
			boolean expired = !used && String.valueOf(text(coupon(uc), "closingTime")).compareTo(today) < 0;
			return status == 3 ? used : status == 2 ? expired : !used && !expired;
		});
	}

	private ObjectNode coupon(ObjectNode userCoupon) {
		return must("coupons", "couponId", text(userCoupon, "couponId"));
	}

	/** Deducts by the app's CouponUtil rules, writes discountMoney / rechargeMoney / couponCode, and marks the coupon used */
	private void applyCoupon(ObjectNode order, String userId, String code, String scope, double total) {
		double discount = 0;
		if (code != null) {
			ObjectNode uc = null;
			for (ObjectNode x : userCoupons(userId, 0)) {
				if (code.equals(text(coupon(x), "couponCode"))) {
					uc = x;
				}
			}
			ObjectNode c = uc == null ? null : coupon(uc);
			if (c == null || !("0".equals(text(c, "scopeId")) || scope.equals(text(c, "scopeId"))) || num(c, "amount") > total) {
				throw new ApiError(400, "优惠券不可用");
			}
			int type = c.path("discountType").asInt();
			discount = type == 2 ? total - num(c, "discountValue") * total / 100 : num(c, "discountMoney");
			uc.put("status", 3);
			uc.put("orderNum", text(order, "orderNum"));
			order.put("couponCode", code);
		}
		order.put("discountMoney", Math.round(discount * 100) / 100.0);
		order.put("rechargeMoney", Math.max(0.01, Math.round((total - discount) * 100) / 100.0));
	}

	/** Gives back the coupon of an unpaid order that is cancelled */
	private void releaseCoupon(ObjectNode order) {
		for (ObjectNode uc : d.where("userCoupons", x -> text(order, "orderNum").equals(text(x, "orderNum")))) {
			uc.put("status", 0);
			uc.remove("orderNum");
		}
	}

	/** A refund asked for a paid order: state becomes 3 (refund), refundState 0 (request sent) */
	private void requestRefund(ObjectNode o, String stateField, String userId, String reason) {
		if (!userId.equals(text(o, "userId"))) {
			throw new ApiError(400, "不是该用户的订单");
		}
		if (o.path(stateField).asInt() != 1) {
			throw new ApiError(400, "订单当前状态不能退款");
		}
		o.put(stateField, 3);
		o.put("refundState", 0);
		o.put("applyDate", Data.now());
		o.put("refundReason", reason);
		o.put("refundMoney", String.valueOf(num(o, "rechargeMoney")));
	}

	/** OrderRefundEntity shape */
	private static ObjectNode refundView(ObjectNode o) {
		ObjectNode v = pick(o, "activeId", "orderNum", "joinDate", "ceID", "homePicture", "activitieName", "playTime", "refundState",
				"applyDate", "billType", "billBeginDate", "billEndDate", "totalRealPrice", "rechargeMoney", "discountMoney", "goodsCount",
				"refundReason", "refundMoney", "id", "orderId=orderNum", "createTime=applyDate", "status=refundState", "reason=refundReason");
		v.put("returnMoney", o.has("returnMoney") ? num(o, "returnMoney") : num(o, "rechargeMoney"));
		if (o.has("orderState")) { // homestay
			v.put("status", o.path("orderState").asInt());
			v.put("activitieName", text(o, "hotelName") + " " + text(o, "name"));
			v.put("homePicture", text(o, "roomImg"));
			v.put("createTime", text(o, "applyDate"));
		}
		return v;
	}

	private static ObjectNode wxPay(ObjectNode o) {
		ObjectNode w = Data.M.createObjectNode();
		w.put("appid", "YOUR_WECHAT_APP_ID");
		w.put("partnerid", "YOUR_WECHAT_PAY_MCH_ID");
		w.put("prepayid", "wx" + text(o, "orderNum"));
		w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		w.put("package", "Sign=WXPay");
		w.put("sign", "UNSIGNED");
		return w;
	}

	private static String aliPay(ObjectNode o) {
		String name = text(o, o.has("activitieName") ? "activitieName" : "hotelName");
		return "out_trade_no=\"" + text(o, "orderNum") + "\"&subject=\"" + name + "\"&body=\"" + name + "\"&total_fee=\""
				+ String.format("%.2f", num(o, "rechargeMoney")) + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	// ---------------------------------------------------------------- users

	private static String phone(String p) {
		if (!p.matches("1\\d{10}")) {
			throw new ApiError(400, "手机号码格式不正确");
		}
		return p;
	}

	/** Checks a text code (valid for 10 minutes); with consume true it is used up */
	private void checkCode(String phone, String code, boolean consume) {
		Object[] c = server.smsCodes.get(phone);
		if (c == null || !c[0].equals(code) || System.currentTimeMillis() - (Long) c[2] > 10 * 60 * 1000L) {
			throw new ApiError(400, "验证码错误或已过期");
		}
		if (consume) {
			server.smsCodes.remove(phone);
		}
	}

	private Object regist(Req r) {
		ObjectNode u = Data.M.createObjectNode();
		if (r.s("unionid") != null) { // third-party (WeChat) sign-up
			if (d.find("users", "unionid", r.s("unionid")) != null) {
				throw new ApiError(400, "该账号已注册");
			}
			u.put("username", r.need("userName"));
			u.put("openid", r.need("userName"));
			u.put("unionid", r.s("unionid"));
			u.put("password", r.need("pwd"));
			u.put("headphoto", r.s("photoUrl"));
			u.put("sex", r.s("sex"));
			u.put("cityID", r.s("cityID"));
		} else {
			String phone = phone(r.need("UserName"));
			if (d.find("users", "username", phone) != null) {
				throw new ApiError(400, "该手机号已注册");
			}
			checkCode(phone, r.need("verification"), true);
			u.put("username", phone);
			u.put("password", r.need("Pwd"));
		}
		u.put("vid", String.valueOf(d.nextId("users", "vid")));
		u.put("nickname", r.s("nickname", "XXK_" + text(u, "username").substring(Math.max(0, text(u, "username").length() - 4))));
		u.put("signature", "");
		u.put("registDate", Data.now());
		d.add("users", u);
		return pick(u, USER);
	}
}
