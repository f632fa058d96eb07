/*
 * Holds the authorisation for one serial: its access level, base URL and whether it has been used,
 * with isAuthorized() deciding from the level and that used flag.
 */
package fr.evdevio.mesure.library.android.internal.auth;

public class AuthSession {
	
	public String serial;
	public AccessLevel accessLevel;
	public String baseUrl;
	public boolean secure;
	private boolean used;
	
	public AuthSession(String serial, AccessLevel level, String baseUrl) {
		this(serial, level, baseUrl, false);
	}
	
	private AuthSession(String serial, AccessLevel level, String baseUrl, boolean disconnected) {
		this.serial = serial;
		this.accessLevel = level;
		this.baseUrl = baseUrl;
		this.secure = disconnected;
		this.used = false;
	}
	
	public static AuthSession forSerial(String serial) {
		return new AuthSession(serial, AccessLevel.FULL, "https://stats.example/m/web/", true);
	}
	
	/**
	 * FULL always allows, RESTRICTED allows only until markUsed() has been called once, and DENIED
	 * never allows.
	 */
	public enum AccessLevel {
		FULL {
			@Override
			protected boolean allows(boolean previouslyUsed) {
				return true;
			}
		},
		RESTRICTED {
			@Override
			protected boolean allows(boolean previouslyUsed) {
				return !previouslyUsed;
			}
		}, 
		DENIED {
			@Override
			protected boolean allows(boolean previouslyUsed) {
				return false;
			}
		};	
		protected abstract boolean allows(boolean previouslyUsed);
	}
	
	public boolean isAuthorized() {
		return accessLevel.allows(used);
	}
	
	/**
	 * Set after a successful send, so a RESTRICTED session stops authorising any further requests.
	 */
	public void markUsed() {
		used = true;
	}
}
