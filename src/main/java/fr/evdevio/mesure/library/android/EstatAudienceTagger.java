/*
 * Adds to the shared Tagger values four sendHit overloads, which take the media label plus,
 * optionally, an action, an internal label and an internal action.
 */
package fr.evdevio.mesure.library.android;

/**
 * Tags the audience of the application's pages; obtained from {@link Estat#getAudience}.
 */
public interface EstatAudienceTagger extends Tagger {

	void sendHit(String mediaLabel);

	void sendHit(String mediaLabel, String action);

	void sendHit(String mediaLabel, String action, String mediaILabel);

	/**
	 * Sends one audience hit with the tagger's current labels.
	 */
	void sendHit(String mediaLabel, String action, String mediaILabel, String mediaIAction);
}
