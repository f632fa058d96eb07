// Stand-in for the app's backend, not part of the app: a small working content API server on 127.0.0.1
// that answers the classic API (/api/), the autocomplete (/elastic/), the account connect API (/connect/)
// and the user API (/user/) from a catalogue data file, with accounts and opinions kept in memory.
package stubs.contentapi;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import static stubs.contentapi.Catalogue.*;

/**
 * Content API stand-in: start it with {@link #start(int, Path)} (in-process) or {@link #main} (port and
 * optional catalogue path; without one, the bundled sample-catalogue.json).
 */
public final class ContentApiServer {
	public static final int DEFAULT_PORT = 18080;
	private static final String SAMPLE = "sample-catalogue.json";
	/** 3x5 pixel digits 0-9 for the captcha image, one bit per pixel, top row first. */
	private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

	private final HttpServer mServer;
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();
	private final Catalogue mCat;
	private final String mBase;
	private final Map<String, JsonObject> mAccounts = new LinkedHashMap<>();
	private final Map<String, String> mTokens = new HashMap<>();
	private final Map<String, String> mCaptchas = new HashMap<>();
	private final Random mRandom = new Random();
	private int mNextId = 100;

	/** Starts the stand-in on 127.0.0.1:port over the catalogue file (null for the bundled sample). */
	public static ContentApiServer start(int port, Path catalogue) throws IOException {
		return new ContentApiServer(port, catalogue);
	}

	private ContentApiServer(int port, Path catalogue) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
		mCat = new Catalogue(readCatalogue(catalogue), mBase);
		int day = 0;
		for (JsonObject u : objects(mCat.mData, "users")) {
			JsonObject account = u.deepCopy();
			account.remove("opinions");
			account.addProperty("validated", true);
			mAccounts.put(s(u, "id"), account);
			if (u.get("opinions") instanceof JsonArray) for (JsonElement e : u.getAsJsonArray("opinions")) {
				JsonArray a = e.getAsJsonArray();
				JsonObject op = obj("targetKey", a.get(0).getAsString(), "value", a.get(1).getAsString(),
						"review", a.size() > 2 ? obj("value", a.get(2).getAsString()) : null);
				save(s(u, "id"), op, null, new Date(System.currentTimeMillis() - (++day) * 86400000L));
			}
		}
		mServer.createContext("/", this::handle);
		mServer.setExecutor(mExecutor);
		mServer.start();
	}

	private static String readCatalogue(Path catalogue) throws IOException {
		if (catalogue != null) return Files.readString(catalogue);
		try (InputStream in = ContentApiServer.class.getResourceAsStream("/" + SAMPLE)) {
			if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (Path p : List.of(Paths.get("stubs", "content-api", SAMPLE), Paths.get(SAMPLE)))
			if (Files.exists(p)) return Files.readString(p);
		throw new IOException("No catalogue given and " + SAMPLE + " not found");
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	/** The digits shown by a captcha image (for tests that sign up), or null for an unknown captcha. */
	public synchronized String captchaAnswer(String encrypted) {
		return mCaptchas.get(encrypted);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		ContentApiServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
		System.out.println("Content API stand-in listening on " + server.mBase + "/ (api/, elastic/, connect/, user/)");
	}

	// ---------------------------------------------------------------- HTTP

	/** An HTTP error answer with its JSON body. */
	private static final class Fail extends RuntimeException {
		final int mStatus;
		final JsonElement mBody;

		Fail(int status, JsonElement body) {
			super(null, null, false, false);
			mStatus = status;
			mBody = body;
		}
	}

	/** The user API's error body (SecureError): an error code and validation messages. */
	private static Fail secureError(int status, String code, String property, String message) {
		return new Fail(status, obj("errorCode", code, "validationErrorInfos",
				message == null ? null : array(List.of(obj("propertyName", property, "message", message)))));
	}

	/** The classic API's error answer (ApiError), which the app reads from a normal response. */
	private static JsonObject apiError(int code, String message) {
		return obj("error", obj("code", code, "$", message));
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery(), form = ex.getRequestHeaders().getFirst("Content-Type");
			// A form body (the e-mail login) carries its fields as a query string does.
			if (form != null && form.startsWith("application/x-www-form-urlencoded"))
				raw = (raw == null ? "" : raw + "&") + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (raw != null) for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) q.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			q.values().removeIf(String::isEmpty);
			if (path.startsWith("/img/") || path.startsWith("/captcha/")) {
				type = "image/png";
				out = image(path, q);
			} else if (path.startsWith("/legal/")) {
				type = "text/html; charset=utf-8";
				JsonObject pages = mCat.mData.getAsJsonObject("pages");
				if (pages == null || !pages.has(path)) throw new Fail(404, obj("errorCode", "NotFound"));
				out = pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8);
			} else {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JsonElement result;
				synchronized (this) {
					result = route(ex.getRequestMethod(), path, q, body.isBlank() ? new JsonObject() : JsonParser.parseString(body),
							ex.getRequestHeaders().getFirst("X-AC-TOKEN"));
				}
				out = result == null ? new byte[0] : result.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			status = f.mStatus;
			out = f.mBody.toString().getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			status = 500;
			out = obj("errorCode", "ServerError", "message", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
		ex.close();
	}

	private JsonElement route(String method, String path, Map<String, String> q, JsonElement body, String token) {
		String userId = token == null ? null : mTokens.get(token);
		if (path.startsWith("/api/")) return classic(path.substring(5), q, userId);
		if (path.equals("/elastic/autocomplete")) return mCat.autocomplete(q.get("q"), q.get("include"));
		if (path.startsWith("/connect/api/")) return connect(method, path.substring(13), q, body);
		if (path.startsWith("/user/")) {
			if (userId == null) throw secureError(401, "Unauthorized", null, "Please sign in again.");
			return user(method, path.substring(6).split("/"), q, body, userId);
		}
		throw secureError(404, "NotFound", null, null);
	}

	// ---------------------------------------------------------------- classic API

	private JsonElement classic(String name, Map<String, String> q, String userId) {
		String code = q.get("code");
		switch (name) {
			case "search":
				return mCat.search(q, "1".equals(q.get("merged")));
			case "movie":
			case "tvseries": {
				String key = name + ":" + code;
				return mCat.mProductions.containsKey(key) ? obj(name, mCat.production(key, true)) : apiError(404, "No " + name + " with code " + code);
			}
			case "season": {
				JsonObject season = mCat.season(code);
				return season != null ? obj("season", season) : apiError(404, "No season with code " + code);
			}
			case "movielist":
			case "tvserieslist":
			case "itemlist": {
				String kind = name.equals("movielist") ? "movie" : name.equals("tvserieslist") ? "tvseries" : null;
				List<JsonElement> items = mCat.select(kind, q, userId).stream()
						.map(k -> kind == null ? mCat.item(k) : mCat.production(k, false)).collect(Collectors.toList());
				JsonObject extra = null;
				for (JsonObject e : objects(mCat.mData, "editorials"))
					if (s(e, "slot").equals(q.get("editorialtags"))) extra = obj("title", s(e, "title"));
				return Catalogue.page(items, q, kind == null ? "item" : kind, extra);
			}
			case "media":
				for (JsonObject m : objects(mCat.mData, "media"))
					if (s(m, "code").equals(code)) return obj("media", mCat.media(m, true, q.get("mediafmt")));
				return apiError(404, "No media with code " + code);
			case "broadcastlist": {
				String show = q.get("onshow");
				List<JsonObject> list = mCat.broadcasts(show, q.get("showtype"), q.get("channelgroup"), show == null ? q.get("time") : null,
						show == null && q.containsKey("span") ? intParam(q, "span", 180) : null, true);
				return Catalogue.page(list, q, "broadcast", null);
			}
			case "person":
				return mCat.mPersons.containsKey(code) ? obj("person", mCat.person(code, true, csv(q.get("seller"))))
						: apiError(404, "No person with code " + code);
			case "personlist": {
				List<JsonElement> list = mCat.mPersons.keySet().stream()
						.sorted(Comparator.comparingDouble(c -> -d(mCat.mPersons.get(c), "views")))
						.map(c -> mCat.person(c, false, null)).collect(Collectors.toList());
				return Catalogue.page(list, q, "person", null);
			}
			case "term": {
				JsonObject term = mCat.term(code);
				return term != null ? obj("term", term) : apiError(404, "No term with code " + code);
			}
			case "termlist":
				return mCat.termList(q);
			case "replaycataloglist":
				return Catalogue.page(mCat.mReplayCatalogs.values().stream().map(c -> obj("$", s(c, "$"), "isFree", c.get("isFree"),
						"providerId", s(c, "providerId"), "providerType", s(c, "providerType"))).collect(Collectors.toList()), q, "catalog", null);
			case "productsellerlist": {
				Set<String> types = csv(q.get("catalogs"));
				List<JsonElement> list = new ArrayList<>();
				for (JsonObject p : mCat.mProviders.values()) {
					Set<String> seller = Set.of(s(p, "code"));
					if (mCat.mProductions.keySet().stream().anyMatch(k -> mCat.products(k, types, seller).size() > 0))
						list.add(obj("code", s(p, "code"), "name", s(p, "name"), "$", s(p, "name")));
				}
				return Catalogue.page(list, q, "productseller", null);
			}
			case "productlist": {
				String key = q.get("subject");
				if (key == null || !mCat.mProductions.containsKey(key)) return apiError(404, "No production " + key);
				Set<String> types = new HashSet<>();
				for (String t : csv(q.getOrDefault("type", "vod,svod"))) types.addAll(t.equals("svod") ? List.of("43010") : List.of("43005", "43011"));
				List<JsonElement> list = new ArrayList<>();
				mCat.products(key, types, csv(q.get("seller"))).forEach(list::add);
				return Catalogue.page(list, q, "product", null);
			}
			case "entitylist": {
				JsonArray entities = new JsonArray();
				for (String seller : csv(q.get("seller"))) {
					if (!mCat.mProviders.containsKey(seller)) continue;
					JsonArray items = new JsonArray();
					for (String key : mCat.mProductions.keySet()) {
						JsonArray products = mCat.products(key, null, Set.of(seller));
						if (products.size() == 0) continue;
						JsonObject p = mCat.production(key, false), first = products.get(0).getAsJsonObject(), cast = p.getAsJsonObject("castingShort");
						items.add(obj("code", s(p, "code"), "type", key.startsWith("movie:") ? "MOVIE" : "SERIES", "title", s(p, "title"),
								"castingDirector", s(cast, "directors"), "castingCreatedBy", s(cast, "creators"), "basePrice", first.get("basePrice"),
								"videoFormat", first.get("videoFormat"), "poster", p.get("poster")));
					}
					entities.add(obj("title", s(mCat.mProviders.get(seller), "name"), "entityItem", items));
				}
				return obj("entitylist", obj("page", 1, "count", entities.size(), "totalResults", entities.size(), "entity", entities));
			}
			case "reviewlist": {
				String subject = q.get("subject"), filter = q.getOrDefault("filter", "all");
				if (subject == null) return apiError(400, "A subject is needed");
				boolean byRating = "ratingdesc".equals(q.get("order"));
				List<JsonObject> list = filter.equals("press") ? mCat.pressReviews(subject, byRating)
						: filter.equals("friends") ? List.of() : mCat.userReviews(subject, byRating);
				return Catalogue.page(list, q, "review", null);
			}
			default:
				throw new Fail(404, apiError(404, "Unknown method " + name));
		}
	}

	// ---------------------------------------------------------------- account connect API

	private JsonElement connect(String method, String path, Map<String, String> q, JsonElement body) {
		Matcher captcha = Pattern.compile("utils/captcha/(\\d+)/(\\d+)").matcher(path);
		if (method.equals("GET") && captcha.matches()) {
			String encrypted = UUID.randomUUID().toString(), answer = String.valueOf(10000 + mRandom.nextInt(90000));
			mCaptchas.put(encrypted, answer);
			return obj("encrypted", encrypted, "spec", captcha.group(1) + "x" + captcha.group(2),
					"imageUrl", mBase + "/captcha/" + encrypted + ".png?w=" + captcha.group(1) + "&h=" + captcha.group(2));
		}
		if (!method.equals("POST")) throw secureError(405, "MethodNotAllowed", null, null);
		JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		switch (path) {
			case "account/connect": {
				JsonObject account = byEmail(q.get("email"));
				if (account == null || !s(account, "password").equals(q.get("password")))
					throw secureError(401, "InvalidCredentials", "password", "Unknown e-mail address or wrong password.");
				return token(account, "Galbelix", false);
			}
			case "account/connect/google":
			case "account/connect/facebook": {
				String provider = path.endsWith("google") ? "Google" : "Facebook", social = provider + ":" + s(b, "token");
				if (s(b, "token") == null) throw secureError(400, "InvalidToken", "token", "The sign-in token is missing.");
				for (JsonObject a : mAccounts.values()) if (social.equals(s(a, "social"))) return token(a, provider, false);
				if (!b.has("shouldCreateAccount") || !b.get("shouldCreateAccount").getAsBoolean())
					throw secureError(404, "AccountNotFound", null, "No account is linked to this " + provider + " account.");
				JsonObject account = obj("id", "u" + mNextId++, "social", social, "nickName", provider.toLowerCase(Locale.ROOT) + "-member",
						"created", now(new Date()), "validated", true);
				mAccounts.put(s(account, "id"), account);
				return token(account, provider, true);
			}
			case "account/forgottenpassword":
				if (byEmail(q.get("email")) == null) throw secureError(400, "UnknownEmail", "email", "No account uses this e-mail address.");
				return new JsonPrimitive(true);
			case "utils/validateRegistration": {
				List<JsonObject> errors = validate(b, false);
				if (!errors.isEmpty()) throw new Fail(400, obj("errorCode", "ValidationError", "validationErrorInfos", array(errors)));
				return new JsonPrimitive(true);
			}
			case "account/register": {
				List<JsonObject> errors = validate(b, true);
				if (!errors.isEmpty()) return obj("validationErrorInfos", array(errors));
				mCaptchas.remove(s(b, "captchaEncrypted"));
				JsonObject account = obj("id", "u" + mNextId++, "email", s(b, "email").trim(), "password", s(b, "password"),
						"firstName", s(b, "givenName"), "lastName", s(b, "familyName"), "nickName", s(b, "nickName"),
						"gender", s(b, "gender"), "birthDate", s(b, "birthDate"), "created", now(new Date()), "validated", false);
				mAccounts.put(s(account, "id"), account);
				String token = s(token(account, "Galbelix", true), "token");
				return obj("userId", s(account, "id"), "email", s(account, "email"), "givenName", s(account, "firstName"),
						"familyName", s(account, "lastName"), "nickName", s(account, "nickName"), "gender", s(account, "gender"),
						"isEmailValidated", false, "token", token, "validationErrorInfos", new JsonArray());
			}
			default:
				throw secureError(404, "NotFound", null, null);
		}
	}

	private JsonObject byEmail(String email) {
		for (JsonObject a : mAccounts.values()) if (email != null && email.trim().equalsIgnoreCase(s(a, "email"))) return a;
		return null;
	}

	private JsonObject token(JsonObject account, String provider, boolean isNew) {
		String token = UUID.randomUUID().toString().replace("-", "");
		mTokens.put(token, s(account, "id"));
		return obj("token", token, "userId", s(account, "id"), "provider", provider, "isNewAccount", isNew,
				"needsAdditionnalInformations", s(account, "email") == null);
	}

	/** The sign-up checks; with the captcha when registering with one. */
	private List<JsonObject> validate(JsonObject b, boolean captcha) {
		List<JsonObject> errors = new ArrayList<>();
		String email = s(b, "email"), password = s(b, "password");
		if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			errors.add(obj("propertyName", "email", "message", "Please enter a valid e-mail address."));
		else if (byEmail(email) != null) errors.add(obj("propertyName", "email", "message", "This e-mail address is already registered."));
		if (password == null || password.length() < 6) errors.add(obj("propertyName", "password", "message", "The password needs at least 6 characters."));
		if (!b.has("acceptConditions") || !b.get("acceptConditions").getAsBoolean())
			errors.add(obj("propertyName", "acceptConditions", "message", "Please accept the terms of use."));
		String answer = mCaptchas.get(String.valueOf(s(b, "captchaEncrypted")));
		if (captcha && b.has("captchaEncrypted") && (answer == null || !answer.equals(String.valueOf(s(b, "captchaInput")).trim())))
			errors.add(obj("propertyName", "captchaInput", "message", "The code does not match the image."));
		return errors;
	}

	// ---------------------------------------------------------------- user API

	private static String now(Date date) {
		return new SimpleDateFormat(DATE_TIME).format(date);
	}

	private JsonElement user(String method, String[] p, Map<String, String> q, JsonElement body, String userId) {
		Map<String, JsonObject> mine = mCat.mOpinions.computeIfAbsent(userId, k -> new LinkedHashMap<>());
		JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		String route = method + " " + p[0] + (p.length > 1 ? "/" + p[1] : "");
		// The ratings routes take the rating: the value the body still carries (e.g. a former WantToSee) follows from it.
		if ((route.equals("POST my/ratings") || route.startsWith("PUT ratings/")) && b.has("rating")) b.remove("value");
		if (method.equals("GET") && p[0].equals("users") && p.length == 2) {
			JsonObject account = mAccounts.get(p[1].equals("my") ? userId : p[1]);
			if (account == null) throw secureError(404, "NotFound", null, "Unknown user.");
			return userJson(account);
		}
		switch (route) {
			case "POST my/opinions":
			case "POST my/ratings":
				if (p.length > 2) break;
				return save(userId, b, null, new Date()).deepCopy();
			case "GET my/opinions":
				if (p.length == 4) {
					String targetKey = (p[2].equals("series") ? "series_" : "movie_") + p[3];
					for (JsonObject op : mine.values()) if (targetKey.equals(s(op, "targetKey"))) return op.deepCopy();
					throw secureError(404, "NotFound", null, null);
				}
				return opinionList(userId, q, "my/opinions", null);
			case "GET my/collections":
				if (p.length == 3) return opinionList(userId, q, "my/collections/" + p[2], p[2].equals("series") ? "series" : "movie");
				break;
			case "GET my/wishlist": {
				for (String code : csv(q.get("idmovie"))) wish(userId, "movie_" + code);
				for (String code : csv(q.get("idserie"))) wish(userId, "series_" + code);
				return null;
			}
			case "GET my/followships": {
				JsonArray movies = new JsonArray(), series = new JsonArray();
				for (String key : mCat.wishes(userId)) (key.startsWith("movie:") ? movies : series).add(key.substring(key.indexOf(':') + 1));
				return obj("movie_ids", movies, "series_ids", series);
			}
		}
		if (p.length == 2 && (route.startsWith("PUT opinions/") || route.startsWith("PUT ratings/") || route.startsWith("DELETE opinions/"))) {
			JsonObject op = mine.get(p[1]);
			if (op == null) throw secureError(404, "NotFound", null, "Unknown opinion.");
			if (method.equals("DELETE")) {
				mine.remove(p[1]);
				return null;
			}
			return save(userId, b, p[1], new Date()).deepCopy();
		}
		throw secureError(404, "NotFound", null, null);
	}

	private void wish(String userId, String targetKey) {
		if (mCat.mProductions.containsKey(keyOf(targetKey))
				&& mCat.mOpinions.getOrDefault(userId, Map.of()).values().stream().noneMatch(op -> targetKey.equals(s(op, "targetKey"))))
			save(userId, obj("targetKey", targetKey, "value", "WantToSee"), null, new Date());
	}

	/**
	 * Creates or updates the user's opinion (one per target): by id when given, else by the body's
	 * targetKey. A rating without a value gets the value naming it.
	 */
	private JsonObject save(String userId, JsonObject b, String id, Date date) {
		Map<String, JsonObject> mine = mCat.mOpinions.computeIfAbsent(userId, k -> new LinkedHashMap<>());
		JsonObject op = id != null ? mine.get(id) : null;
		String targetKey = op != null ? s(op, "targetKey") : s(b, "targetKey");
		if (targetKey == null || !mCat.mProductions.containsKey(keyOf(targetKey)))
			throw secureError(400, "InvalidTarget", "targetKey", "Unknown movie or series.");
		if (op == null) for (JsonObject o : mine.values()) if (targetKey.equals(s(o, "targetKey"))) op = o;
		if (op == null) {
			op = obj("id", String.valueOf(mNextId++), "targetKey", targetKey);
			mine.put(s(op, "id"), op);
		}
		String value = s(b, "value");
		Double rating = b.has("rating") && !b.get("rating").isJsonNull() ? b.get("rating").getAsDouble() : null;
		if (value == null && rating != null) value = ("Rating_" + rating).replace(".0", "").replace('.', '_');
		if (value == null) throw secureError(400, "InvalidValue", "value", "An opinion needs a value.");
		op.addProperty("value", value);
		op.remove("rating");
		if (!"WantToSee".equals(value)) op.addProperty("rating", rating != null ? rating : note(op));
		if (b.has("review")) op.add("review", b.get("review"));
		else if ("WantToSee".equals(value)) op.remove("review");
		op.addProperty("date", now(date));
		return op;
	}

	/**
	 * The user's opinions (OpinionList shape: links, targets, actions), newest first, filtered by the
	 * filters parameter (opinion(value[…]), target(type[…]), target(vod[true])) and a target type, ten
	 * per page from the cursor (or page).
	 */
	private JsonObject opinionList(String userId, Map<String, String> q, String path, String type) {
		String filters = q.getOrDefault("filters", "");
		Matcher values = Pattern.compile("opinion\\(value\\[([^\\]]*)]\\)").matcher(filters);
		Matcher types = Pattern.compile("target\\(type\\[([^\\]]*)]\\)").matcher(filters);
		Set<String> valueSet = values.find() ? csv(values.group(1)) : null, typeSet = types.find() ? csv(types.group(1)) : null;
		boolean vod = filters.contains("target(vod[true])");
		List<JsonObject> list = mCat.mOpinions.getOrDefault(userId, Map.of()).values().stream().filter(op -> {
			String key = keyOf(s(op, "targetKey")), kind = s(op, "targetKey").startsWith("series_") ? "series" : "movie";
			return (valueSet == null || valueSet.contains(s(op, "value"))) && (typeSet == null || typeSet.contains(kind))
					&& (type == null || type.equals(kind)) && (!vod || mCat.hasOffer(key, null) || mCat.hasReplay(key, Set.of(), false));
		}).sorted(Comparator.comparing((JsonObject op) -> s(op, "date")).thenComparing(op -> Integer.parseInt(s(op, "id"))).reversed())
				.collect(Collectors.toList());
		int from = Math.max(0, q.containsKey("cursor") ? intParam(q, "cursor", 0) : (intParam(q, "page", 1) - 1) * 10);
		JsonObject targets = new JsonObject(), actions = new JsonObject();
		for (JsonObject op : list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size()))) {
			String key = keyOf(s(op, "targetKey"));
			JsonObject prod = mCat.production(key, false);
			targets.add(s(op, "targetKey"), obj("type", key.startsWith("movie:") ? "Movie" : "Series", "id", s(prod, "code"),
					"label", s(prod, "title"), "picture", s(prod.getAsJsonObject("poster"), "href")));
			actions.add(s(op, "id"), obj("id", s(op, "id"), "targetKey", s(op, "targetKey"), "value", s(op, "value"), "date", s(op, "date")));
		}
		return obj("links", from + 10 < list.size() ? obj("nextPage", mBase + "/user/" + path + "?cursor=" + (from + 10)) : new JsonObject(),
				"targets", targets, "actions", actions);
	}

	private JsonObject userJson(JsonObject a) {
		String id = s(a, "id");
		Map<String, Integer> counts = new HashMap<>();
		for (JsonObject op : mCat.mOpinions.getOrDefault(id, Map.of()).values()) {
			String kind = s(op, "targetKey").startsWith("series_") ? "series" : "movie";
			counts.merge(kind + ("WantToSee".equals(s(op, "value")) ? "WantToSeeCount" : "RatingCount"), 1, Integer::sum);
			if (op.has("review")) counts.merge(kind + "ReviewCount", 1, Integer::sum);
		}
		JsonObject stats = new JsonObject();
		for (String k : List.of("movieRatingCount", "movieWantToSeeCount", "movieReviewCount", "seriesRatingCount", "seriesWantToSeeCount", "seriesReviewCount"))
			stats.addProperty(k, counts.getOrDefault(k, 0));
		stats.addProperty("reviewCount", counts.getOrDefault("movieReviewCount", 0) + counts.getOrDefault("seriesReviewCount", 0));
		return obj("id", id, "firstName", s(a, "firstName"), "lastName", s(a, "lastName"), "email", s(a, "email"), "label", s(a, "nickName"),
				"type", "User", "gender", s(a, "gender"), "birthDate", s(a, "birthDate"), "accountCreationDate", s(a, "created"),
				"isEmailValidated", a.get("validated"), "picture", mBase + "/img/avatar/" + id + ".png", "statistics", stats);
	}

	// ---------------------------------------------------------------- images

	/** A plain placeholder picture for /img/…, or the digits of a captcha for /captcha/ID.png. */
	private byte[] image(String path, Map<String, String> q) throws IOException {
		String answer;
		synchronized (this) {
			answer = path.startsWith("/captcha/") ? mCaptchas.get(path.substring(9).replace(".png", "")) : null;
		}
		if (path.startsWith("/captcha/") && answer == null) throw new Fail(404, obj("errorCode", "NotFound"));
		int w = answer == null ? 4 : Math.max(40, intParam(q, "w", 200)), h = answer == null ? 6 : Math.max(20, intParam(q, "h", 80));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xDDDDDD);
		if (answer != null) {
			int scale = Math.max(1, Math.min(w / (answer.length() * 4 + 1), h / 7)), left = (w - scale * (answer.length() * 4 - 1)) / 2, top = (h - scale * 5) / 2;
			for (int i = 0; i < answer.length(); i++)
				for (int bit = 0; bit < 15; bit++)
					if ((DIGITS[answer.charAt(i) - '0'] >> (14 - bit) & 1) == 1)
						for (int x = 0; x < scale; x++) for (int y = 0; y < scale; y++)
							img.setRGB(left + (i * 4 + bit % 3) * scale + x, top + bit / 3 * scale + y, 0x222244);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
