// 替身：百度地点检索服务（Place API v2 的 /place/v2/search），在种子数据的乡村、活动、民宿、景点门票上按关键字、城市或离中心点的远近检索、分页。
package backend;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.node.ObjectNode;

import backend.BackendServer.Req;

/**
 * 由 OldApi.register 挂上，不要令牌，回复同百度：{status 0, message, total, results:[{name, address, city, location:{lat, lng}}]}。
 * 参数：query 关键字（地名或地址里的字，或城市、区县名——种子里地点不记区县，区县名找到该城市的地点）；
 * location "lat,lng" 为周边检索，结果由近到远，radius（米，默认 1000）只在 radius_limit=true 时严格限定；
 * 否则 region 为城市检索（城市名，可不带“市”）；page_num 从 0 起，page_size 默认 10。
 */
class PlaceApi {
	/** 有坐标的地点：数据类、名称字段、地址字段、城市编号字段 */
	private static final String[][] KINDS = { { "villages", "name", "address", "cityId" },
			{ "activities", "name", "address", "cityId" }, { "homestays", "name", "address", "cityId" },
			{ "tickets", "title", "actAddress", "cityID" } };

	private final BackendServer server;

	PlaceApi(BackendServer server) {
		this.server = server;
	}

	void register(OldContentApi.On s) {
		s.on("GET", "/place/v2/search", this::search);
	}

	private ObjectNode search(Req r) {
		String query = r.s("query", "");
		double[] center = Data.latLng(r.s("location"));
		String region = r.s("region");
		List<ObjectNode> found = new ArrayList<ObjectNode>();
		for (String[] k : KINDS) {
			for (ObjectNode n : server.data.all(k[0])) {
				ObjectNode city = server.data.find("cities", "vid", Data.text(n, k[3]));
				String cityName = Data.text(city, "cityName");
				if (region != null && !(region.equals(cityName) || (region + "市").equals(cityName))) {
					continue;
				}
				if (!(has(n, k[1], query) || has(n, k[2], query) || query.equals(cityName) || (query + "市").equals(cityName)
						|| !server.data.where("districts", d -> query.equals(Data.text(d, "districtName"))
								&& Data.text(d, "cityId").equals(Data.text(n, k[3]))).isEmpty())) {
					continue;
				}
				ObjectNode p = Data.M.createObjectNode();
				p.put("name", Data.text(n, k[1]));
				p.put("address", Data.text(n, k[2]));
				p.put("city", cityName);
				ObjectNode at = p.putObject("location");
				at.put("lat", Data.num(n, "lat"));
				at.put("lng", Data.num(n, "lng"));
				if (center != null) {
					double m = Data.distanceKm(center[0], center[1], Data.num(n, "lat"), Data.num(n, "lng")) * 1000;
					if ("true".equals(r.s("radius_limit")) && m > r.d("radius", 1000)) {
						continue;
					}
					p.put("distance", Math.round(m));
				}
				found.add(p);
			}
		}
		if (center != null) {
			found.sort(Data.byNum("distance", false));
		}
		ObjectNode o = Data.M.createObjectNode();
		o.put("status", 0);
		o.put("message", "ok");
		o.put("total", found.size());
		o.put("results", Data.array(Data.page0(found, r.i("page_num", 0), r.i("page_size", 10))));
		return o;
	}

	private static boolean has(ObjectNode n, String field, String query) {
		String v = Data.text(n, field);
		return !query.isEmpty() && v != null && v.contains(query);
	}
}
