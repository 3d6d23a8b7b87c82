// Stand-in for the Baidu place search service (Place API v2 /place/v2/search): searches the seed's villages, activities, homestays and ticketed sights by keyword, city or distance from a centre, paged.
package backend;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.node.ObjectNode;

import backend.BackendServer.Req;

/**
 * Hooked on by OldApi.register, no token, replies as Baidu does: {status 0, message, total, results:[{name, address, city, location:{lat, lng}}]}.
 * Parameters: query, the keyword (words of a place name or address, or a city or district name; the seed keeps no district for a place, so a district name finds its city's places);
 * location "lat,lng" searches around it, nearest first, radius (metres, default 1000) limiting strictly only with radius_limit=true;
 * otherwise region searches a city (its name, with or without "市"); page_num counts from 0, page_size defaults to 10.
 */
class PlaceApi {
	/** Places with coordinates: kind, name field, address field, city id field */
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
