/*
 * Declares a tagger's id and serial, optional custom data, and fifteen settable labels: media
 * channel, content id, diff mode, net measurement and eleven new levels. Request copies all
 * fifteen when it is built, so later setter calls affect only requests made afterwards.
 */
package fr.evdevio.mesure.library.android;

/**
 * Values shared by every tagger: its id and site serial, and the media and level labels that are
 * sent with each of its hits.
 */
public interface Tagger {

	/**
	 * Request stores this id in place of a reference to the tagger.
	 */
	int getId();

	/**
	 * Sent as the s query parameter of every request URL.
	 */
	String getSerial();

	/**
	 * Custom data sent with the hits, or null.
	 */
	String getCustomData();

	String getMediaChannel();

	void setMediaChannel(String mediaChannel);

	String getMediaContentId();

	void setMediaContentId(String mediaContentId);

	String getMediaDiffMode();

	void setMediaDiffMode(String mediaDiffMode);

	String getNetMeasurement();

	void setNetMeasurement(String netMeasurement);

	String getNewLevel1();

	void setNewLevel1(String newLevel1);

	String getNewLevel2();

	void setNewLevel2(String newLevel2);

	String getNewLevel3();

	void setNewLevel3(String newLevel3);

	String getNewLevel4();

	void setNewLevel4(String newLevel4);

	String getNewLevel5();

	void setNewLevel5(String newLevel5);

	String getNewLevel6();

	void setNewLevel6(String newLevel6);

	String getNewLevel7();

	void setNewLevel7(String newLevel7);

	String getNewLevel8();

	void setNewLevel8(String newLevel8);

	String getNewLevel9();

	void setNewLevel9(String newLevel9);

	String getNewLevel10();

	void setNewLevel10(String newLevel10);

	String getNewLevel11();

	void setNewLevel11(String newLevel11);
}
