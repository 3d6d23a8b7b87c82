// Stand-in for the data layer of the village-tourism backend (an in-memory store seeded from seed.json), used by BackendServer and Api.
package backend;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

/**
 * In-memory data: each top-level array of the seed file is one kind of record (cities, villages, orders...); users, orders,
 * comments and coupons received while running are added to these arrays. Also common finding, filtering, sorting, paging and field picking.
 */
public class Data {

	static final ObjectMapper M = new ObjectMapper();

	/** The seed file's content, changed in place while running */
	final ObjectNode root;

	Data(File seed) throws IOException {
		root = (ObjectNode) shift(M.readTree(seed));
	}

	/** The array of a kind of record, made empty when there is none */
	ArrayNode arr(String kind) {
		JsonNode n = root.get(kind);
		if (n == null || !n.isArray()) {
			n = root.putArray(kind);
		}
		return (ArrayNode) n;
	}

	List<ObjectNode> all(String kind) {
		List<ObjectNode> list = new ArrayList<ObjectNode>();
		for (Iterator<JsonNode> it = arr(kind).getElements(); it.hasNext();) {
			list.add((ObjectNode) it.next());
		}
		return list;
	}

	List<ObjectNode> where(String kind, Predicate<ObjectNode> p) {
		List<ObjectNode> list = all(kind);
		list.removeIf(p.negate());
		return list;
	}

	/** The first record whose field equals the value (compared as text), or null */
	ObjectNode find(String kind, String field, String value) {
		if (value == null) {
			return null;
		}
		for (ObjectNode n : all(kind)) {
			if (value.equals(text(n, field))) {
				return n;
			}
		}
		return null;
	}

	/** The largest value of a number field of this kind plus 1, the id of a new record */
	int nextId(String kind, String field) {
		int max = 0;
		for (ObjectNode n : all(kind)) {
			max = Math.max(max, n.path(field).asInt());
		}
		return max + 1;
	}

	ObjectNode add(String kind, ObjectNode n) {
		arr(kind).add(n);
		return n;
	}

	// ---- reading fields ----

	static String text(JsonNode n, String field) {
		JsonNode v = n == null ? null : n.get(field);
		return v == null || v.isNull() ? null : v.asText();
	}

	static double num(JsonNode n, String field) {
		JsonNode v = n == null ? null : n.get(field);
		if (v == null || v.isNull()) {
			return 0;
		}
		return v.isNumber() ? v.asDouble() : parse(v.asText(), 0);
	}

	static double parse(String s, double def) {
		try {
			return s == null || s.trim().isEmpty() ? def : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Whether an array field has an item (a text, or any field of an object) equal to value */
	static boolean contains(JsonNode n, String field, String value) {
		for (JsonNode e : n.path(field)) {
			if (e.isObject()) {
				for (Iterator<JsonNode> it = e.getElements(); it.hasNext();) {
					if (value.equals(it.next().asText())) {
						return true;
					}
				}
			} else if (value.equals(e.asText())) {
				return true;
			}
		}
		return false;
	}

	// ---- building replies ----

	/**
	 * Picks fields of a record into a new object. A spec is "name" (copied as is) or "out=in" (renamed); fields the record lacks are left out.
	 */
	static ObjectNode pick(JsonNode src, String... specs) {
		ObjectNode out = M.createObjectNode();
		for (String spec : specs) {
			int eq = spec.indexOf('=');
			String to = eq < 0 ? spec : spec.substring(0, eq);
			String from = eq < 0 ? spec : spec.substring(eq + 1);
			JsonNode v = src.get(from);
			if (v != null) {
				out.put(to, v);
			}
		}
		return out;
	}

	static ArrayNode pickAll(List<? extends JsonNode> list, String... specs) {
		ArrayNode a = M.createArrayNode();
		for (JsonNode n : list) {
			a.add(pick(n, specs));
		}
		return a;
	}

	static ArrayNode array(List<? extends JsonNode> list) {
		ArrayNode a = M.createArrayNode();
		a.addAll(new ArrayList<JsonNode>(list));
		return a;
	}

	static ObjectNode copy(JsonNode n) {
		try {
			return (ObjectNode) M.readTree(M.writeValueAsString(n));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- paging, sorting ----

	/** Pages counted from 1 */
	static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
		return page0(list, Math.max(pageNum, 1) - 1, pageSize);
	}

	/** Pages counted from 0 */
	static <T> List<T> page0(List<T> list, int pageIndex, int pageSize) {
		if (pageSize <= 0) {
			pageSize = 20;
		}
		int from = Math.max(pageIndex, 0) * pageSize;
		if (from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + pageSize)));
	}

	static Comparator<ObjectNode> byNum(String field, boolean desc) {
		Comparator<ObjectNode> c = Comparator.comparingDouble(n -> num(n, field));
		return desc ? c.reversed() : c;
	}

	static Comparator<ObjectNode> byText(String field, boolean desc) {
		Comparator<ObjectNode> c = Comparator.comparing(n -> String.valueOf(text(n, field)));
		return desc ? c.reversed() : c;
	}

	/** Nearest to (lat,lng) first; the record's coordinate fields are lat / lng */
	static Comparator<ObjectNode> byDistance(double lat, double lng) {
		return Comparator.comparingDouble(n -> distanceKm(lat, lng, num(n, "lat"), num(n, "lng")));
	}

	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371.0;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** "lat,lng" text as a coordinate, null when malformed */
	static double[] latLng(String s) {
		if (s == null) {
			return null;
		}
		String[] p = s.split(",");
		if (p.length != 2) {
			return null;
		}
		double lat = parse(p[0], Double.NaN), lng = parse(p[1], Double.NaN);
		return Double.isNaN(lat) || Double.isNaN(lng) ? null : new double[] { lat, lng };
	}

	// ---- time ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The day the seed was written: on loading, the seed's dates move on by the days from it to today, keeping their distance from today */
	static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 14);

	static final Pattern DAY = Pattern.compile("(?<!\\d)\\d{4}-\\d{2}-\\d{2}(?!\\d)");

	/** The day a seed day (yyyy-MM-dd) moves to for today */
	public static String day(String seedDay) {
		return LocalDate.parse(seedDay).plusDays(ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now())).toString();
	}

	/** Replaces each yyyy-MM-dd in the text values at every level by day(...), leaving other text alone */
	static JsonNode shift(JsonNode n) {
		if (n.isTextual()) {
			Matcher m = DAY.matcher(n.getTextValue());
			StringBuffer out = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(out, day(m.group()));
			}
			return TextNode.valueOf(m.appendTail(out).toString());
		}
		if (n.isObject()) {
			for (Iterator<String> it = n.getFieldNames(); it.hasNext();) {
				String f = it.next();
				((ObjectNode) n).put(f, shift(n.get(f)));
			}
		} else if (n.isArray()) {
			for (int i = 0; i < n.size(); i++) {
				((ArrayNode) n).set(i, shift(n.get(i)));
			}
		}
		return n;
	}
}
