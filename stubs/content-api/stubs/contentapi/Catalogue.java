// Stand-in for the app's backend, not part of the app: the catalogue data of the content API stand-in
// (ContentApiServer) and the content queries of the classic API and the autocomplete.
package stubs.contentapi;

import com.google.gson.*;
import java.text.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.Collectors;

/**
 * Catalogue loaded from a JSON data file, with the list, search and detail queries answered in the
 * JSON shape of the app's model classes. Production keys are "movie:CODE" and "tvseries:CODE".
 */
final class Catalogue {
	static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
	private static final Pattern DAY = Pattern.compile("\\{\\{d([+-]\\d+)( \\d\\d:\\d\\d)?\\}\\}");
	private static final Map<String, String> OFFER_NAMES = Map.of("43005", "Rent", "43011", "Purchase", "43010", "Subscription");

	final String mBase;
	final JsonObject mData;
	final Map<String, JsonObject> mProductions = new LinkedHashMap<>();
	final Map<String, JsonObject> mSeasons = new LinkedHashMap<>();
	final Map<String, String> mSeasonSerie = new HashMap<>();
	final Map<String, JsonObject> mPersons, mTerms, mProviders, mReplayCatalogs, mChannels, mSources;
	/** Person code to its cast entries: [production key, activity code, role]. */
	final Map<String, List<String[]>> mParticipations = new HashMap<>();
	/** Opinions per user id (opinion id to opinion), kept while the server runs. */
	final Map<String, Map<String, JsonObject>> mOpinions = new HashMap<>();

	Catalogue(String text, String base) {
		mBase = base;
		Matcher m = DAY.matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, Integer.parseInt(m.group(1)));
			String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
			m.appendReplacement(sb, m.group(2) == null ? day : day + "T" + m.group(2).trim() + ":00");
		}
		m.appendTail(sb);
		mData = JsonParser.parseString(sb.toString().replace("\"/img/", "\"" + base + "/img/")
				.replace("\"/video/", "\"" + base + "/video/")).getAsJsonObject();
		mPersons = index("persons", "code");
		mTerms = index("terms", "code");
		mProviders = index("providers", "code");
		mReplayCatalogs = index("replayCatalogs", "providerId");
		mChannels = index("channels", "code");
		mSources = index("newsSources", "code");
		for (JsonObject p : objects(mData, "movies")) mProductions.put("movie:" + s(p, "code"), p);
		for (JsonObject p : objects(mData, "series")) {
			mProductions.put("tvseries:" + s(p, "code"), p);
			for (JsonObject season : objects(p, "seasons")) {
				mSeasons.put(s(season, "code"), season);
				mSeasonSerie.put(s(season, "code"), s(p, "code"));
			}
		}
		mProductions.forEach((key, p) -> {
			for (String[] c : cast(p))
				mParticipations.computeIfAbsent(c[0], k -> new ArrayList<>()).add(new String[]{key, c[1], c[2]});
		});
	}

	private Map<String, JsonObject> index(String name, String key) {
		Map<String, JsonObject> map = new LinkedHashMap<>();
		for (JsonObject o : objects(mData, name)) map.put(s(o, key), o);
		return map;
	}

	// ---------------------------------------------------------------- JSON helpers

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static double d(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	static List<JsonObject> objects(JsonObject o, String k) {
		List<JsonObject> list = new ArrayList<>();
		if (o != null && o.get(k) instanceof JsonArray) for (JsonElement e : o.getAsJsonArray(k)) list.add(e.getAsJsonObject());
		return list;
	}

	static List<String> strings(JsonObject o, String k) {
		List<String> list = new ArrayList<>();
		if (o != null && o.get(k) instanceof JsonArray) for (JsonElement e : o.getAsJsonArray(k)) list.add(e.isJsonNull() ? null : e.getAsString());
		return list;
	}

	/** Builds an object from key/value pairs, leaving out null values. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v == null) continue;
			o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
					: v instanceof Number ? new JsonPrimitive((Number) v)
					: v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
		}
		return o;
	}

	static JsonObject ent(String code, String value) {
		return obj("code", code, "$", value);
	}

	/** The "link" list with the item's main web page (rel aco:web) on the website. */
	static JsonArray webLink(String path) {
		JsonArray a = new JsonArray();
		a.add(obj("rel", "aco:web", "href", "http://www.films.example/" + path));
		return a;
	}

	static JsonArray array(Collection<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	static Set<String> csv(String value) {
		Set<String> set = new LinkedHashSet<>();
		if (value != null) for (String part : value.split(",")) if (!part.trim().isEmpty()) set.add(part.trim());
		return set;
	}

	static Date date(String value) {
		try {
			return value == null ? null : new SimpleDateFormat(DATE_TIME).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/** "movie_12" / "series_12" (user API) to "movie:12" / "tvseries:12" (classic API). */
	static String keyOf(String targetKey) {
		return targetKey == null ? null : targetKey.startsWith("series_") ? "tvseries:" + targetKey.substring(7) : targetKey.replace('_', ':');
	}

	static String targetKeyOf(String key) {
		return key.startsWith("tvseries:") ? "series_" + key.substring(9) : key.replace(':', '_');
	}

	/** The note of an opinion: its rating, else the one its value names (Rating_3_5 is 3.5), else null. */
	static Double note(JsonObject opinion) {
		if (opinion.has("rating") && !opinion.get("rating").isJsonNull()) return opinion.get("rating").getAsDouble();
		String v = s(opinion, "value");
		return v != null && v.startsWith("Rating_") ? Double.valueOf(v.substring(7).replace('_', '.')) : null;
	}

	// ---------------------------------------------------------------- productions

	private List<String[]> cast(JsonObject p) {
		List<String[]> list = new ArrayList<>();
		if (p.get("cast") instanceof JsonArray) for (JsonElement e : p.getAsJsonArray("cast")) {
			JsonArray a = e.getAsJsonArray();
			list.add(new String[]{a.get(0).getAsString(), a.get(1).getAsString(), a.size() > 2 ? a.get(2).getAsString() : null});
		}
		return list;
	}

	String fullName(String personCode) {
		JsonObject p = mPersons.get(personCode);
		return p == null ? null : s(p, "given") + " " + s(p, "family");
	}

	String activity(String code) {
		return s(mData.getAsJsonObject("activities"), code);
	}

	String poster(String kind, String code, JsonObject o) {
		String own = s(o, "poster");
		return own != null ? own : mBase + "/img/" + kind + "/" + code + ".jpg";
	}

	JsonObject term(String code) {
		JsonObject t = mTerms.get(code);
		return t == null ? null : t.deepCopy();
	}

	private JsonArray terms(JsonObject p, String k) {
		return array(strings(p, k).stream().map(this::term).filter(Objects::nonNull).collect(Collectors.toList()));
	}

	Set<String> termCodes(JsonObject p) {
		Set<String> set = new HashSet<>(strings(p, "genres"));
		set.addAll(strings(p, "tags"));
		return set;
	}

	JsonObject channel(String code) {
		JsonObject c = mChannels.get(code);
		return c == null ? null : obj("code", code, "name", s(c, "name"), "logo", obj("href", mBase + "/img/channel/" + code + ".png"),
				"country", c.has("country") ? ent(null, s(c, "country")) : null);
	}

	/** Offers [seller, offer type, price, video format] of a production, kept to the given types and sellers when set. */
	JsonArray products(String key, Set<String> types, Set<String> sellers) {
		JsonObject p = mProductions.get(key);
		List<JsonObject> list = new ArrayList<>();
		if (p.get("offers") instanceof JsonArray) for (JsonElement e : p.getAsJsonArray("offers")) {
			JsonArray a = e.getAsJsonArray();
			String seller = a.get(0).getAsString(), type = a.get(1).getAsString();
			if (types != null && !types.contains(type) || sellers != null && !sellers.isEmpty() && !sellers.contains(seller)) continue;
			JsonObject provider = mProviders.get(seller);
			list.add(obj("code", s(p, "code") + "-" + seller + "-" + type, "type", ent(type, OFFER_NAMES.get(type)),
					"title", s(p, "title"), "videoFormat", a.size() > 3 ? a.get(3).getAsString() : "SD",
					"basePrice", a.size() > 2 ? obj("currency", "EUR", "$", a.get(2).getAsDouble()) : null,
					"sellerUrl", obj("href", s(provider, "url") + s(p, "code")), "productseller", obj("code", seller)));
		}
		return array(list);
	}

	/** Replay offers [catalog id, start, end], the running ones only. */
	private List<JsonObject> replays(JsonObject p) {
		List<JsonObject> list = new ArrayList<>();
		Date now = new Date();
		if (p.get("replay") instanceof JsonArray) for (JsonElement e : p.getAsJsonArray("replay")) {
			JsonArray a = e.getAsJsonArray();
			JsonObject catalog = mReplayCatalogs.get(a.get(0).getAsString());
			Date end = date(a.get(2).getAsString());
			if (catalog == null || end != null && end.before(now)) continue;
			list.add(obj("parentCatalogId", s(catalog, "providerId"), "parentCatalogName", s(catalog, "$"),
					"channel", channel(s(catalog, "channel")), "url", s(catalog, "url") + s(p, "code"),
					"dateStart", a.get(1).getAsString(), "dateEnd", a.get(2).getAsString()));
		}
		return list;
	}

	boolean hasOffer(String key, Set<String> sellers) {
		return products(key, null, sellers).size() > 0;
	}

	boolean hasReplay(String key, Set<String> sellers, boolean free) {
		return replays(mProductions.get(key)).stream().anyMatch(r -> (sellers.isEmpty() || sellers.contains(s(r, "parentCatalogId")))
				&& (!free || mReplayCatalogs.get(s(r, "parentCatalogId")).get("isFree").getAsBoolean()));
	}

	private List<JsonObject> mediaOf(String key) {
		return objects(mData, "media").stream().filter(m -> key.equals(s(m, "subject"))).collect(Collectors.toList());
	}

	JsonObject media(JsonObject m, boolean full, String format) {
		String code = s(m, "code");
		JsonObject o = obj("class", "video", "code", code, "rcode", code, "type", ent("31003", "Trailer"), "title", s(m, "title"),
				"thumbnail", obj("href", mBase + "/img/media/" + code + ".jpg"), "width", 1280, "height", 720, "copyrightHolder", s(m, "copyright"));
		if (!full) return o;
		String fmt = format == null ? "mp4-lc" : format;
		String subject = s(m, "subject");
		o.add("subject", array(List.of(obj(subject.startsWith("movie:") ? "movie" : "tvseries", production(subject, false)))));
		o.addProperty("runtime", (int) d(m, "runtime"));
		o.addProperty("creationDate", s(m, "date"));
		o.add("statistics", obj("viewCount", (int) d(m, "views"), "commentCount", 0, "viewCountSlide", 0));
		o.add("rendition", array(List.of(obj("href", mBase + "/video/" + code + "-" + fmt + ".mp4", "code", code + "-" + fmt,
				"format", ent(fmt, fmt), "encodingProfile", ent(fmt, fmt), "bandwidth", ent(null, "high"),
				"width", fmt.equals("mp4-hip") ? 1280 : 640, "height", fmt.equals("mp4-hip") ? 720 : 360, "size", (int) d(m, "runtime") * 150000))));
		return o;
	}

	/** A movie or series in the shape of the Movie / Serie models; full adds reviews and upcoming broadcasts. */
	JsonObject production(String key, boolean full) {
		JsonObject p = mProductions.get(key);
		boolean movie = key.startsWith("movie:");
		String code = s(p, "code");
		List<String[]> cast = cast(p);
		JsonArray castMembers = new JsonArray();
		for (String[] c : cast)
			castMembers.add(obj("person", obj("code", c[0], "name", fullName(c[0])), "activity", ent(c[1], activity(c[1])),
					"role", c[2], "picture", obj("href", poster("person", c[0], mPersons.get(c[0])))));
		Function<String, String> names = act -> cast.stream().filter(c -> c[1].equals(act)).limit(3)
				.map(c -> fullName(c[0])).reduce((a, b) -> a + ", " + b).orElse(null);
		String synopsis = s(p, "synopsis");
		JsonObject o = obj("code", code, "title", s(p, "title"), "originalTitle", p.has("originalTitle") ? s(p, "originalTitle") : s(p, "title"),
				"synopsis", synopsis, "synopsisShort", synopsis == null || !synopsis.contains(". ") ? synopsis : synopsis.substring(0, synopsis.indexOf(". ") + 1),
				"poster", obj("href", poster(movie ? "movie" : "series", code, p)), "link", webLink((movie ? "movies/" : "serie/") + code),
				"statistics", obj("pressRating", d(p, "press"), "userRating", d(p, "user"), "forecast", d(p, "forecast")),
				"genre", terms(p, "genres"), "tag", terms(p, "tags"), "castMember", castMembers,
				"castingShort", obj("directors", names.apply("8002"), "actors", names.apply("8001"), "creators", names.apply("8255")),
				"product", products(key, null, null), "replay", array(replays(p)),
				"media", array(mediaOf(key).stream().map(m -> media(m, false, null)).collect(Collectors.toList())));
		List<JsonObject> trailers = mediaOf(key);
		if (!trailers.isEmpty()) o.add("trailer", obj("code", s(trailers.get(0), "code")));
		if (movie) {
			List<JsonObject> next = broadcasts(key, null, null, null, null, false);
			if (!next.isEmpty()) o.add("nextBroadcast", obj("broadcast", next.get(0)));
			o.add("movieType", ent("4002", "Feature film"));
			o.addProperty("productionYear", (int) d(p, "year"));
			o.add("nationality", array(strings(p, "nationality").stream().map(n -> ent(null, n)).collect(Collectors.toList())));
			o.add("release", obj("releaseDate", s(p, "release"), "releaseState", ent("3011", "Released")));
			o.addProperty("runtime", (int) d(p, "runtime"));
			o.addProperty("hasVOD", o.getAsJsonArray("product").size() > 0 ? 1 : 0);
		} else {
			List<JsonObject> seasons = objects(p, "seasons");
			o.add("seriesType", ent("4288", "Series"));
			o.addProperty("yearStart", (int) d(p, "yearStart"));
			if (p.has("yearEnd")) o.addProperty("yearEnd", (int) d(p, "yearEnd"));
			o.addProperty("seasonCount", seasons.size());
			o.addProperty("lastSeasonNumber", String.valueOf(seasons.size()));
			o.add("productionStatus", p.has("yearEnd") ? ent("122006", "Finished") : ent("122004", "In production"));
			o.add("originalChannel", obj("channel", channel(s(p, "channel"))));
			JsonArray summaries = array(seasons.stream().map(se -> obj("code", s(se, "code"), "seasonNumber", (int) d(se, "number"),
					"episodeCount", se.getAsJsonArray("episodes").size(), "yearStart", (int) d(se, "year"), "yearEnd", (int) d(se, "year"),
					"productionStatus", seasonStatus(p, se))).collect(Collectors.toList()));
			o.add("season", summaries);
			if (o.getAsJsonArray("product").size() > 0) o.add("vodSeasons", obj("season", summaries));
			List<JsonObject> upcoming = broadcasts(key, null, null, null, null, false);
			o.addProperty("hasBroadcast", upcoming.isEmpty() ? 0 : 1);
			if (full) o.add("broadcast", array(upcoming));
		}
		if (full) {
			List<JsonObject> press = pressReviews(key, true), users = userReviews(key, true);
			if (!press.isEmpty()) {
				o.add("bestPressReview", array(press.subList(0, 1)));
				o.add("worstPressReview", array(press.subList(press.size() - 1, press.size())));
			}
			if (!users.isEmpty()) {
				o.add("helpfulPositiveReview", array(users.subList(0, 1)));
				if (users.size() > 1) o.add("helpfulNegativeReview", array(users.subList(users.size() - 1, users.size())));
			}
		}
		return o;
	}

	private static JsonObject seasonStatus(JsonObject serie, JsonObject season) {
		return serie.has("yearEnd") || d(season, "number") < objects(serie, "seasons").size() ? ent("122006", "Finished") : ent("122004", "In production");
	}

	JsonObject season(String code) {
		JsonObject se = mSeasons.get(code);
		if (se == null) return null;
		String serieCode = mSeasonSerie.get(code);
		JsonObject serie = mProductions.get("tvseries:" + serieCode);
		JsonArray episodes = new JsonArray();
		int i = 0;
		for (JsonElement e : se.getAsJsonArray("episodes")) {
			JsonArray a = e.getAsJsonArray();
			i++;
			episodes.add(obj("code", Integer.parseInt(code) * 100 + i, "title", a.get(0).getAsString(), "originalTitle", a.get(0).getAsString(),
					"originalBroadcastDate", a.get(1).getAsString(), "episodeNumberSeason", i, "synopsis", a.size() > 2 ? a.get(2).getAsString() : null));
		}
		String poster = poster("season", code, se);
		return obj("code", code, "title", s(serie, "title") + " - Season " + (int) d(se, "number"), "seasonNumber", (int) d(se, "number"),
				"episodeCount", episodes.size(), "episode", episodes, "yearStart", (int) d(se, "year"), "yearEnd", (int) d(se, "year"),
				"productionStatus", seasonStatus(serie, se),
				"parentSeries", obj("code", serieCode, "name", s(serie, "title"), "title", s(serie, "title")),
				"originalChannel", obj("channel", channel(s(serie, "channel"))), "picture", obj("href", poster), "poster", obj("href", poster), "link", webLink("serie/" + serieCode),
				"genre", terms(serie, "genres"), "synopsis", s(se, "synopsis"));
	}

	// ---------------------------------------------------------------- persons, terms, reviews, broadcasts

	/** A person in the Person shape; full adds the filmography, kept to productions offered by the sellers when set. */
	JsonObject person(String code, boolean full, Set<String> sellers) {
		JsonObject p = mPersons.get(code);
		List<String[]> parts = mParticipations.getOrDefault(code, List.of());
		List<String> acts = parts.stream().map(c -> c[1]).distinct().collect(Collectors.toList());
		JsonObject o = obj("code", code, "name", obj("given", s(p, "given"), "family", s(p, "family")),
				"picture", obj("href", poster("person", code, p)), "link", webLink("people/" + code), "gender", (int) d(p, "gender"), "birthDate", s(p, "birthDate"),
				"birthPlace", s(p, "birthPlace"), "biographyShort", s(p, "bio"),
				"nationality", array(strings(p, "nationality").stream().map(n -> ent(null, n)).collect(Collectors.toList())),
				"activity", array(acts.stream().map(a -> ent(a, activity(a))).collect(Collectors.toList())),
				"activityShort", acts.stream().map(this::activity).collect(Collectors.joining(", ")));
		if (full) {
			JsonArray participations = new JsonArray();
			for (String[] c : parts)
				if (sellers == null || sellers.isEmpty() || hasOffer(c[0], sellers))
					participations.add(obj(c[0].startsWith("movie:") ? "movie" : "tvseries", production(c[0], false),
							"activity", ent(c[1], activity(c[1])), "role", c[2]));
			o.add("participation", participations);
		}
		return o;
	}

	/** The flat PersonSearch shape used by the search results. */
	JsonObject personSearch(String code) {
		JsonObject full = person(code, false, null);
		return obj("code", code, "name", fullName(code), "gender", full.get("gender"), "birthDate", full.get("birthDate"),
				"activity", full.get("activity"), "nationality", full.get("nationality"), "picture", full.get("picture"));
	}

	/** Term list by filter (moviegenre, tag, tag:PARENT), counted over the productions of a type, tags and sellers. */
	JsonObject termList(Map<String, String> q) {
		String filter = q.get("filter"), type = q.get("type");
		Set<String> tags = csv(q.get("tags")), sellers = csv(q.get("seller"));
		List<String> keys = mProductions.keySet().stream().filter(k -> type == null || k.startsWith(type + ":"))
				.filter(k -> termCodes(mProductions.get(k)).containsAll(tags))
				.filter(k -> sellers.isEmpty() || hasOffer(k, sellers) || hasReplay(k, sellers, false)).collect(Collectors.toList());
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject t : mTerms.values()) {
			String parent = s(t, "parent");
			boolean genre = parent == null && Integer.parseInt(s(t, "code")) >= 13001;
			if ("moviegenre".equals(filter) ? !genre : filter != null && filter.startsWith("tag:") ? !filter.substring(4).equals(parent)
					: "tag".equals(filter) && parent == null) continue;
			long count = keys.stream().filter(k -> termCodes(mProductions.get(k)).contains(s(t, "code"))).count();
			if (count == 0 && (!tags.isEmpty() || !sellers.isEmpty() || type != null)) continue;
			JsonObject out = t.deepCopy();
			out.addProperty("count", count);
			list.add(out);
		}
		list.sort(Comparator.comparing(t -> s(t, "$")));
		JsonObject feed = obj("page", 1, "count", list.size(), "totalResults", list.size(), "term", array(list),
				"results", array(List.of(obj("type", type == null ? "movie" : type, "$", keys.size()))));
		return obj("feed", feed);
	}

	private JsonObject writer(String name) {
		return obj("code", name, "name", name, "avatar", mBase + "/img/avatar/" + name.replaceAll("\\W", "") + ".png");
	}

	/** Press reviews of a subject ("movie:12"), best first when byRating, else newest first. */
	List<JsonObject> pressReviews(String subject, boolean byRating) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject r : objects(mData, "pressReviews")) {
			if (!subject.equals(s(r, "subject"))) continue;
			JsonObject src = mSources.get(s(r, "source"));
			String[] sub = subject.split(":");
			list.add(obj("code", s(r, "code"), "creationDate", s(r, "date"), "subject", obj("scheme", sub[0], "code", sub[1]),
					"newsSource", obj("code", s(src, "code"), "name", s(src, "name"), "href", s(src, "href"), "avatar", mBase + "/img/source/" + s(src, "code") + ".png"),
					"author", s(r, "author"), "body", s(r, "body"), "reviewUrl", obj("href", s(src, "href")), "rating", d(r, "rating")));
		}
		sortReviews(list, byRating);
		return list;
	}

	/** User reviews of a subject: those of the data file and the reviews that accounts wrote with their opinions. */
	List<JsonObject> userReviews(String subject, boolean byRating) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject r : objects(mData, "userReviews"))
			if (subject.equals(s(r, "subject")))
				list.add(obj("code", s(r, "code"), "creationDate", s(r, "date"), "writer", writer(s(r, "writer")), "body", s(r, "body"), "rating", d(r, "rating")));
		String targetKey = targetKeyOf(subject);
		mOpinions.forEach((userId, ops) -> ops.values().forEach(op -> {
			JsonObject review = op.getAsJsonObject("review");
			if (targetKey.equals(s(op, "targetKey")) && review != null && s(review, "value") != null && !s(review, "value").isEmpty())
				list.add(obj("code", s(op, "id"), "opinion", s(op, "value"), "creationDate", s(op, "date"), "writer", writer(userName(userId)),
						"body", s(review, "value"), "rating", note(op)));
		}));
		sortReviews(list, byRating);
		return list;
	}

	private static void sortReviews(List<JsonObject> list, boolean byRating) {
		list.sort(byRating ? Comparator.comparingDouble((JsonObject r) -> -d(r, "rating")) : Comparator.comparing((JsonObject r) -> s(r, "creationDate")).reversed());
	}

	String userName(String userId) {
		for (JsonObject u : objects(mData, "users")) if (userId.equals(s(u, "id"))) return s(u, "nickName");
		return "member" + userId;
	}

	/**
	 * Broadcasts not yet over (or, with a time, those of today's window), kept to a show key ("movie:12"), a show type, a channel group (all, dtt,
	 * notdtt) and a window of span minutes from a time (HH:mm) of today when given; by start time.
	 * The show is the full production when expand, else its code, title and poster.
	 */
	List<JsonObject> broadcasts(String show, String showType, String group, String time, Integer span, boolean expand) {
		Date now = new Date(), from = null, to = null;
		if (time != null && time.matches("\\d\\d:\\d\\d")) {
			from = date(new SimpleDateFormat("yyyy-MM-dd").format(now) + "T" + time + ":00");
			to = new Date(from.getTime() + (span == null ? 180 : span) * 60000L);
		} else if (span != null) to = new Date(now.getTime() + span * 60000L);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject b : objects(mData, "broadcasts")) {
			String key = s(b, "show");
			Date start = date(s(b, "datetime"));
			JsonObject channel = mChannels.get(s(b, "channel"));
			boolean dtt = "dtt".equals(s(channel, "group"));
			if (show != null && !show.equals(key) || showType != null && !key.startsWith(showType + ":")
					|| "dtt".equals(group) && !dtt || "notdtt".equals(group) && dtt || !mProductions.containsKey(key)
					|| from == null && start.getTime() + (long) d(b, "duration") * 1000 < now.getTime()
					|| from != null && start.before(from) || to != null && start.after(to)) continue;
			boolean movie = key.startsWith("movie:");
			JsonObject prod = expand ? production(key, false) : obj("code", key.substring(key.indexOf(':') + 1),
					"title", s(mProductions.get(key), "title"), "poster", obj("href", poster(movie ? "movie" : "series", key.substring(key.indexOf(':') + 1), mProductions.get(key))));
			list.add(obj("code", s(b, "code"), "datetime", s(b, "datetime"), "parentChannel", obj("channel", channel(s(b, "channel"))),
					"showType", ent(movie ? "movie" : "tvseries", movie ? "Movie" : "Series"), "onShow", obj(movie ? "movie" : "tvseries", prod),
					"picture", prod.get("poster"), "title", s(prod, "title"), "duration", (int) d(b, "duration"), "new", 0, "hd", 1));
		}
		list.sort(Comparator.comparing(b -> s(b, "datetime")));
		return list;
	}

	// ---------------------------------------------------------------- lists

	/** One page of a list in the classic feed envelope: page, count, totalResults and the items under field. */
	static JsonObject page(List<? extends JsonElement> all, Map<String, String> q, String field, JsonObject extra) {
		int count = Math.max(1, intParam(q, "count", 10)), page = Math.max(1, intParam(q, "page", 1));
		List<? extends JsonElement> items = all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count));
		JsonObject feed = obj("page", page, "count", items.size(), "totalResults", all.size(), field, array(items));
		if (extra != null) extra.entrySet().forEach(e -> feed.add(e.getKey(), e.getValue()));
		return obj("feed", feed);
	}

	static int intParam(Map<String, String> q, String k, int def) {
		try {
			return Integer.parseInt(q.get(k));
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** Wraps a production for the mixed item lists (itemlist, merged search): {"movie": …} or {"tvseries": …}. */
	JsonObject item(String key) {
		return obj(key.startsWith("movie:") ? "movie" : "tvseries", production(key, false));
	}

	private Map<String, Double> notes(String userId) {
		Map<String, Double> map = new HashMap<>();
		for (JsonObject op : mOpinions.getOrDefault(userId, Map.of()).values())
			if (note(op) != null) map.put(keyOf(s(op, "targetKey")), note(op));
		return map;
	}

	/** How many accounts (other than exceptUser) gave each production a WantToSee, or a note of at least 4 when liked. */
	private Map<String, Integer> counts(boolean liked, String exceptUser) {
		Map<String, Integer> map = new HashMap<>();
		mOpinions.forEach((user, ops) -> {
			if (user.equals(exceptUser)) return;
			for (JsonObject op : ops.values())
				if (liked ? note(op) != null && note(op) >= 4 : "WantToSee".equals(s(op, "value"))) map.merge(keyOf(s(op, "targetKey")), 1, Integer::sum);
		});
		return map;
	}

	List<String> wishes(String userId) {
		return mOpinions.getOrDefault(userId, Map.of()).values().stream().filter(op -> "WantToSee".equals(s(op, "value")))
				.sorted(Comparator.comparing((JsonObject op) -> s(op, "date")).reversed()).map(op -> keyOf(s(op, "targetKey"))).collect(Collectors.toList());
	}

	private String release(String key) {
		JsonObject p = mProductions.get(key);
		return p.has("release") ? s(p, "release") : (int) d(p, "yearStart") + "-01-01";
	}

	/**
	 * Production keys of a kind ("movie", "tvseries" or null for both) for the list parameters the app
	 * sends: filter, seller, genres, tags, free, channelgroup, movie_ids, series_ids, editorialtags and
	 * order; userId is the caller's account (or null) for the personal filters.
	 */
	List<String> select(String kind, Map<String, String> q, String userId) {
		String filter = q.getOrDefault("filter", ""), order = q.get("order"), group = q.get("channelgroup");
		Set<String> sellers = csv(q.get("seller")), terms = csv(q.get("genres"));
		terms.addAll(csv(q.get("tags")));
		boolean free = "1".equals(q.get("free"));
		List<String> ids = null;
		if (q.get("movie_ids") != null || q.get("series_ids") != null) {
			ids = new ArrayList<>();
			for (String id : csv(q.get("movie_ids"))) ids.add("movie:" + id);
			for (String id : csv(q.get("series_ids"))) ids.add("tvseries:" + id);
		}
		if (q.get("editorialtags") != null) {
			ids = new ArrayList<>();
			for (JsonObject e : objects(mData, "editorials")) if (q.get("editorialtags").equals(s(e, "slot"))) ids.addAll(strings(e, "items"));
		} else if (filter.equals("offers-following") && ids == null) ids = wishes(userId);
		Map<String, Double> mine = notes(userId);
		Map<String, Integer> followers = counts(false, null), liked = counts(true, userId);
		String similar = filter.startsWith("similar:") ? filter.substring(8) : null;
		JsonObject like = similar == null ? null : mProductions.containsKey("movie:" + similar) ? mProductions.get("movie:" + similar) : mProductions.get("tvseries:" + similar);
		Set<String> likedGenres = new HashSet<>();
		mine.forEach((k, n) -> { if (n >= 4 && mProductions.containsKey(k)) likedGenres.addAll(strings(mProductions.get(k), "genres")); });
		Set<String> kids = new HashSet<>(strings(mData, "kidsGenres"));
		boolean replay = filter.startsWith("replay:"), offers = filter.startsWith("vod:") || filter.startsWith("offers-");

		List<String> keys = new ArrayList<>();
		for (String key : ids != null ? ids : mProductions.keySet()) {
			JsonObject p = mProductions.get(key);
			if (p == null || keys.contains(key) || kind != null && !key.startsWith(kind + ":")) continue;
			Set<String> codes = termCodes(p);
			boolean keep = codes.containsAll(terms)
					&& (group == null || !broadcasts(key, null, group, null, null, false).isEmpty())
					&& (replay ? hasReplay(key, sellers, free) : !(offers || !sellers.isEmpty()) || hasOffer(key, sellers));
			switch (filter) {
				case "vod:kids": keep &= !Collections.disjoint(codes, kids); break;
				case "broadcast": keep &= !broadcasts(key, null, group, null, null, false).isEmpty(); break;
				case "offers-top-unrated": keep &= !mine.containsKey(key); break;
				case "offers-recommended": keep &= !mine.containsKey(key) && (likedGenres.isEmpty() || !Collections.disjoint(likedGenres, codes)); break;
				case "offers-recommended-by-friends": keep &= liked.containsKey(key); break;
				case "my-best-rated": keep &= mine.containsKey(key); break;
				case "offers-most-followed": keep &= followers.containsKey(key); break;
				default:
					if (similar != null) keep &= like != null && p != like && !Collections.disjoint(strings(like, "genres"), strings(p, "genres"));
			}
			if (keep) keys.add(key);
		}
		if (ids != null && order == null) return keys;

		ToDoubleFunction<String> score;
		String by = order != null ? order : filter.endsWith(":last") || filter.equals("offers-latest-top") ? "release"
				: filter.endsWith(":best") || filter.equals("offers-top-rated") || filter.equals("offers-top-unrated") || filter.equals("offers-recommended") ? "rating:user" : "viewcount";
		if (order == null && filter.equals("my-best-rated")) score = mine::get;
		else if (order == null && filter.equals("offers-most-followed")) score = followers::get;
		else if (order == null && filter.equals("offers-recommended-by-friends")) score = liked::get;
		else if (order == null && like != null) score = k -> strings(mProductions.get(k), "genres").stream().filter(strings(like, "genres")::contains).count() * 10 + d(mProductions.get(k), "user");
		else if (by.equals("release")) {
			keys.sort(Comparator.comparing(this::release).reversed());
			return keys;
		} else {
			String field = by.equals("rating:user") ? "user" : by.equals("rating:press") ? "press" : by.equals("forecast") ? "forecast" : "views";
			score = k -> d(mProductions.get(k), field);
		}
		keys.sort(Comparator.comparingDouble(score).reversed().thenComparing(k -> s(mProductions.get(k), "title")));
		return keys;
	}

	// ---------------------------------------------------------------- search

	private static int rank(String name, String text, double views) {
		String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
		return !n.contains(text) ? -1 : (n.startsWith(text) ? 1_000_000 : 0) + (int) views;
	}

	/** Keys ("movie:1", "tvseries:2", "person:3", "tag:4") whose title or name holds the text, best match first. */
	List<String> find(String text, Set<String> types) {
		String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
		Map<String, Integer> hits = new HashMap<>();
		if (t.isEmpty()) return new ArrayList<>();
		mProductions.forEach((k, p) -> {
			int r = Math.max(rank(s(p, "title"), t, d(p, "views")), rank(s(p, "originalTitle"), t, d(p, "views")));
			if (r >= 0 && types.contains(k.substring(0, k.indexOf(':')))) hits.put(k, r);
		});
		if (types.contains("person")) mPersons.forEach((c, p) -> {
			int r = rank(fullName(c), t, d(p, "views"));
			if (r >= 0) hits.put("person:" + c, r);
		});
		if (types.contains("tag")) mTerms.forEach((c, term) -> {
			int r = rank(s(term, "$"), t, 0);
			if (r >= 0 && !Arrays.asList("13010", "878", "462", "3863", "4916", "421", "1961", "526").contains(c)) hits.put("tag:" + c, r);
		});
		List<String> keys = new ArrayList<>(hits.keySet());
		keys.sort(Comparator.comparing((String k) -> -hits.get(k)).thenComparing(k -> k));
		return keys;
	}

	/** The classic search (movie, tvseries, person and tag lists each paged) or, merged, one paged item list. */
	JsonObject search(Map<String, String> q, boolean merged) {
		Set<String> types = q.get("filter") == null ? new HashSet<>(List.of("movie", "tvseries", "person", "tag")) : csv(q.get("filter"));
		List<String> keys = find(q.get("q"), types);
		JsonArray stats = new JsonArray();
		Map<String, List<JsonElement>> lists = new LinkedHashMap<>();
		for (String type : List.of("movie", "tvseries", "person", "tag")) {
			if (!types.contains(type)) continue;
			List<JsonElement> list = new ArrayList<>();
			for (String k : keys) if (k.startsWith(type + ":")) list.add(searchItem(k, false));
			stats.add(obj("type", type, "$", list.size()));
			lists.put(type, list);
		}
		if (merged) {
			List<JsonElement> items = keys.stream().filter(k -> !k.startsWith("tag:")).map(k -> searchItem(k, true)).collect(Collectors.toList());
			JsonObject result = page(items, q, "item", obj("results", stats));
			// Tags come beside the merged items, in their own list, and count in the total as in the classic search.
			if (lists.containsKey("tag")) {
				JsonObject feed = result.getAsJsonObject("feed");
				feed.add("tag", page(lists.get("tag"), q, "tag", null).getAsJsonObject("feed").getAsJsonArray("tag"));
				feed.addProperty("totalResults", items.size() + lists.get("tag").size());
			}
			return result;
		}
		JsonObject result = page(List.of(), q, "movie", obj("results", stats));
		JsonObject feed = result.getAsJsonObject("feed");
		int total = 0, shown = 0;
		for (Map.Entry<String, List<JsonElement>> e : lists.entrySet()) {
			JsonArray part = page(e.getValue(), q, e.getKey(), null).getAsJsonObject("feed").getAsJsonArray(e.getKey());
			feed.add(e.getKey(), part);
			total += e.getValue().size();
			shown += part.size();
		}
		feed.addProperty("count", shown);
		feed.addProperty("totalResults", total);
		return result;
	}

	private JsonElement searchItem(String key, boolean wrapped) {
		String type = key.substring(0, key.indexOf(':')), code = key.substring(key.indexOf(':') + 1);
		JsonObject o = type.equals("person") ? personSearch(code) : type.equals("tag") ? term(code) : production(key, false);
		return wrapped ? obj(type, o) : o;
	}

	/** Autocomplete results (ElasticResult shape) for the text, over the included types (tag, movie, series, person). */
	JsonArray autocomplete(String text, String include) {
		Set<String> inc = include == null ? Set.of("movie", "series", "person", "tag") : csv(include);
		Set<String> types = new HashSet<>();
		for (String i : inc) types.add(i.equals("series") ? "tvseries" : i);
		JsonArray out = new JsonArray();
		for (String key : find(text, types)) {
			if (out.size() == 10) break;
			String type = key.substring(0, key.indexOf(':')), code = key.substring(key.indexOf(':') + 1);
			JsonArray meta = new JsonArray();
			String title1, title2 = null, picture;
			int views;
			if (type.equals("tag")) {
				title1 = s(mTerms.get(code), "$");
				picture = mBase + "/img/tag/" + code + ".jpg";
				views = 0;
			} else if (type.equals("person")) {
				JsonObject p = person(code, false, null);
				title1 = fullName(code);
				picture = s(p.getAsJsonObject("picture"), "href");
				views = (int) d(mPersons.get(code), "views");
				for (JsonElement a : p.getAsJsonArray("activity")) meta.add(obj("property", "activity", "value", s(a.getAsJsonObject(), "$")));
				for (String n : strings(mPersons.get(code), "nationality")) meta.add(obj("property", "nationality", "value", n));
			} else {
				JsonObject p = mProductions.get(key);
				boolean movie = type.equals("movie");
				title1 = s(p, "title");
				title2 = s(p, "originalTitle");
				picture = poster(movie ? "movie" : "series", code, p);
				views = (int) d(p, "views");
				for (String[] c : cast(p))
					if (c[1].equals(movie ? "8002" : "8255")) meta.add(obj("property", movie ? "director" : "creator", "value", fullName(c[0])));
				meta.add(obj("property", movie ? "productionyear" : "yearstart", "value", String.valueOf((int) d(p, movie ? "year" : "yearStart"))));
			}
			out.add(obj("entitytype", type.equals("tvseries") ? "series" : type, "id", code, "title1", title1, "title2", title2,
					"poster", picture, "bigPoster", picture, "thumbnail", picture, "status", 1, "viewcount", views, "irankpopular", views,
					"ad", false, "metadata", meta));
		}
		return out;
	}
}
