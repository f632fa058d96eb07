/*
 * Caches, for each (tagger, serial) pair, an authorisation (AuthSession) and a session ID string,
 * and tracks the difference between server and device time. getAuth and getSession return the
 * cached value or, on a miss, make one authorisation HTTP call that fills both maps at once. When
 * the call or the parsing fails, a default full-access session and a random ID are stored instead,
 * so after a fetch both maps always hold an entry for the key. The fetching methods are
 * synchronized on the class, which RequestDispatcher also locks when it combines a lookup with a
 * removal.
 */
package fr.evdevio.mesure.library.android.internal.auth;

import fr.evdevio.mesure.library.android.internal.http.HttpClient;
import fr.evdevio.mesure.library.android.info.EstatLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AuthCache {
	/**
	 * Server time minus device time in milliseconds, updated on every authorisation response that
	 * carries a positive server time; 0 until then.
	 */
	private static final AtomicLong timeOffset = new AtomicLong();
	private static final ConcurrentHashMap<CacheKey, AuthSession> authMap = new ConcurrentHashMap<>();
	private static final ConcurrentHashMap<CacheKey, String> sessionMap = new ConcurrentHashMap<>();
	
	/**
	 * Pairs the two values parsed from one authorisation response so they can be stored in both
	 * maps together.
	 */
	private static class CachedAuth {
		public AuthSession auth;
		public String session;
		
		public static CachedAuth create(AuthSession auth, String session) {
			CachedAuth cached = new CachedAuth();
			cached.auth = auth;
			cached.session = session;
			return cached;
		}
	}
	
	/**
	 * Map key with value equality on tagger and serial; a null serial is allowed and equals only
	 * another null serial.
	 */
	private static class CacheKey {
		private int tagger;
		private String serial;
		
		private CacheKey(int tagger, String serial) {
	        super();
	        this.tagger = tagger;
	        this.serial = serial;
        }

		public static CacheKey of(int tagger, String serial) {
			return new CacheKey(tagger, serial);
		}
		
		@Override
        public int hashCode() {
	        final int prime = 31;
	        int result = 1;
	        result = prime * result + tagger;
	        result = prime * result + ((serial == null) ? 0 : serial.hashCode());
	        return result;
        }

		@Override
        public boolean equals(Object obj) {
	        if (this == obj)
		        return true;
	        if (obj == null)
		        return false;
	        if (getClass() != obj.getClass())
		        return false;
	        CacheKey other = (CacheKey) obj;
	        if (tagger != other.tagger)
		        return false;
	        if (serial == null) {
		        if (other.serial != null)
			        return false;
	        } else if (!serial.equals(other.serial))
		        return false;
	        return true;
        }
		
	}
	
	public static long getTimeOffset() {
		return timeOffset.get();
	}
	
	/**
	 * Splits on both '|' and '=', so a body shaped like access=full|host=h|cmsVI="s1" becomes six
	 * parts [access, full, host, h, cmsVI, "s1"]; the level is upper-cased to match AccessLevel,
	 * and quotes are stripped from the session ID. Any other shape returns null, which makes the
	 * caller store the defaults.
	 */
	private static CachedAuth parseAuth(String serial, String string) {
		String[] parts = string.split("([\\|=])");
//		[0]access
//		[1]level
//		[2]host
//		[3]url
//		[4]cmsVI
//		[5]sessionId
		if (parts.length != 6 || !parts[0].equalsIgnoreCase("access") || !parts[2].equalsIgnoreCase("host") || !parts[4].equalsIgnoreCase("cmsVI"))
			return null;
		else 
			return CachedAuth.create(new AuthSession(
					serial,
		            AuthSession.AccessLevel.valueOf(parts[1].toUpperCase(Locale.getDefault())), 
		            parts[3]), 
		            parts[5].replace("\"", ""));
	}
	
	/**
	 * A miss triggers a network call that also refreshes the cached AuthSession for the same key.
	 */
	public synchronized static String getSession(int tagger, String serial) {
		String session = null;
		session = findSession(tagger, serial);
		if (session == null)
			session = fetchSession(tagger, serial);
		return session;
	}
	
	private static void putAuth(int tagger, String serial, AuthSession auth) {
		authMap.put(CacheKey.of(tagger, serial), auth);
	}
	
	private static void putSession(int tagger, String serial, String session) {
		sessionMap.put(CacheKey.of(tagger, serial), session);
	}
	
	private static String randomId() {
		Random random = new Random();
		return String.valueOf(random.nextLong());
	}
	
	/**
	 * Returns the removed ID, or null if none was cached; a later getSession then fetches a new
	 * one.
	 */
	public static String removeSession(int tagger, String serial) {
		return sessionMap.remove(CacheKey.of(tagger, serial));
	}
	
	/**
	 * Never returns null after a fetch, because retrieveAuthAndSession always stores an
	 * AuthSession for the key.
	 */
	public synchronized static AuthSession getAuth(int tagger, String serial) {
		AuthSession auth = null;
		auth = findAuth(tagger, serial);
		if (auth == null)
			auth = fetchAuth(tagger, serial);
		return auth;
	}
	
	public static String findSession(int tagger, String serial) {
		return sessionMap.get(CacheKey.of(tagger, serial));
	}
	
	public static AuthSession findAuth(int tagger, String serial) {
		return authMap.get(CacheKey.of(tagger, serial));
	}
	
	private static String fetchSession(int tagger, String serial) {
		retrieveAuthAndSession(tagger, serial);
		return findSession(tagger, serial);
	}
	
	private static AuthSession fetchAuth(int tagger, String serial) {
		retrieveAuthAndSession(tagger, serial);
		return findAuth(tagger, serial);
	}
	
	/**
	 * A 401 response is parsed like a 200, so a body describing restricted or denied access is
	 * still stored. Network and read failures are only printed, and the method falls through to
	 * the defaults. Both maps are overwritten on every call, replacing any session ID cached
	 * earlier for this key.
	 */
	private static void retrieveAuthAndSession(int tagger, String serial) {
		EstatLogger.info(String.format(Locale.getDefault(), "retrieveAuthAndSession for tagger %d and serial %s", tagger, serial));
		HttpClient.HttpResponse response = null;
		CachedAuth cachedAuth = null;
		try {
			response = HttpClient.execute(HttpClient.buildAuthUrl(serial), null, null);
			if (response.serverTime > 0)
				timeOffset.set(response.serverTime - System.currentTimeMillis());
			if ((response.statusCode == 200 || response.statusCode == 401) && response.body != null) {
				String auth = null;
				InputStream stream = (InputStream) response.body;
				try {
					auth = HttpClient.readString((InputStream) response.body);
					cachedAuth = parseAuth(serial, auth);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closes the body even when reading or parsing fails.
					stream.close();
				}
			}
		} catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		// The fallback grants full access through forSerial, so sending continues when the
		// authorisation server cannot be reached.
		AuthSession auth = cachedAuth != null && cachedAuth.auth != null ? cachedAuth.auth : AuthSession.forSerial(serial);
		String session = cachedAuth != null && cachedAuth.session != null ? cachedAuth.session : randomId();
		
		putAuth(tagger, serial, auth);
		putSession(tagger, serial, session);
	}
}
