/*
 * Holds the state shared by tagger implementations: a serial, an id taken from RequestDispatcher
 * at construction, a validity flag, and plain string fields for media content, channel, diffusion
 * mode, net measurement and eleven numbered levels. The id and serial are set once in the
 * constructor and never reassigned, while the other fields change only through their setters. None
 * of the accessors validate or transform anything, so a null passed to a setter is returned
 * unchanged by the matching getter. Subclasses read the protected valid flag before sending;
 * AudienceTagger.sendHit returns at once when it is false.
 */
package fr.evdevio.mesure.library.android.streaming;

import fr.evdevio.mesure.library.android.Tagger;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.info.EstatLogger;

/**
 * Base implementation of the tagger interface. There is common setters/getters to the tag
 */

abstract public class BaseTagger implements Tagger {

    /**
     * Current media content identifier
     */
    private String mediaContentId;

    /**
     * Current media diffusion mode
     */
    private String mediaDiffMode;

    /**
     * Current media content channel
     */
    private String mediaChannel;

    /**
     * Current net measurement
     */
    private String netMeasurement;

    /**
     * Current new level 1
     */
    private String newLevel1;

    /**
     * Current new level 2
     */
    private String newLevel2;

    /**
     * Current new level 3
     */
    private String newLevel3;

    /**
     * Current new level 4
     */
    private String newLevel4;

    /**
     * Current new level 5
     */
    private String newLevel5;

    /**
     * Current new level 6
     */
    private String newLevel6;

    /**
     * Current new level 7
     */
    private String newLevel7;

    /**
     * Current new level 8
     */
    private String newLevel8;

    /**
     * Current new level 9
     */
    private String newLevel9;

    /**
     * Current new level 10
     */
    private String newLevel10;

    /**
     * Current new level 11
     */
    private String newLevel11;


    /**
     * The user serial configured for this tagger
     */
    private String serial;

    /**
     * Whether the tagger was configured with a usable serial
     */
    protected boolean valid = true;

    /**
     * The id of the current tagger.
     */
    private int tagId;

    /**
     * The id is taken before the serial is checked, so a tagger built with a bad serial still uses
     * up one value from RequestDispatcher.nextRequestId.
     */
    public BaseTagger(String serial) {
        this.tagId = RequestDispatcher.nextRequestId();
        // A null serial is tested before isEmpty, so it never throws here; both null and "" lead
        // to the same invalid state.
        if (serial == null || serial.isEmpty()) {
            EstatLogger.error("ERROR : serial cannot be null or empty !");
            EstatLogger.info("ERROR : serial cannot be null or empty !");

            // Construction is not aborted: the object still exists and its setters work, but
            // subclasses that check valid send nothing.
            valid = false;
        }
        // Stored even when invalid, so getSerial can return null or an empty string.
        this.serial = serial;
    }

    /**
     * Fixed for the life of the tagger; AudienceTagger passes it, with the serial, to
     * AuthCache.findAuth and also writes it into its debug log line.
     */
    @Override
    public int getId() {
        return tagId;
    }

    @Override
    public String getMediaChannel() {
        return mediaChannel;
    }

    @Override
    public String getMediaContentId() {
        return this.mediaContentId;
    }

    @Override
    public String getMediaDiffMode() {
        return this.mediaDiffMode;
    }

    @Override
    public String getNetMeasurement() {
        return netMeasurement;
    }

    /**
     * Getters and setters appear in string order of their names (1, 10, 11, 2 and so on), but each
     * level still maps to its own field.
     */
    @Override
    public String getNewLevel1() {
        return newLevel1;
    }

    @Override
    public String getNewLevel10() {
        return newLevel10;
    }

    @Override
    public String getNewLevel11() {
        return newLevel11;
    }

    @Override
    public String getNewLevel2() {
        return newLevel2;
    }

    @Override
    public String getNewLevel3() {
        return newLevel3;
    }

    @Override
    public String getNewLevel4() {
        return newLevel4;
    }

    @Override
    public String getNewLevel5() {
        return newLevel5;
    }

    @Override
    public String getNewLevel6() {
        return newLevel6;
    }

    @Override
    public String getNewLevel7() {
        return newLevel7;
    }

    @Override
    public String getNewLevel8() {
        return newLevel8;
    }

    @Override
    public String getNewLevel9() {
        return newLevel9;
    }

    /**
     * Returns the serial exactly as passed to the constructor, including a null or empty value
     * when valid is false.
     */
    @Override
    public String getSerial() {
        return serial;
    }

    /**
     * Setters only replace the stored value; nothing is sent or checked when a value is set.
     */
    @Override
    public void setMediaChannel(String mediaChannel) {
        this.mediaChannel = mediaChannel;
    }

    @Override
    public void setMediaContentId(String mediaContentId) {
        this.mediaContentId = mediaContentId;
    }

    @Override
    public void setMediaDiffMode(String mediaDiffMode) {
        this.mediaDiffMode = mediaDiffMode;
    }

    @Override
    public void setNetMeasurement(String netMeasurement) {
        this.netMeasurement = netMeasurement;
    }

    @Override
    public void setNewLevel1(String newLevel1) {
        this.newLevel1 = newLevel1;
    }

    @Override
    public void setNewLevel10(String newLevel10) {
        this.newLevel10 = newLevel10;
    }

    @Override
    public void setNewLevel11(String newLevel11) {
        this.newLevel11 = newLevel11;
    }

    @Override
    public void setNewLevel2(String newLevel2) {
        this.newLevel2 = newLevel2;
    }

    @Override
    public void setNewLevel3(String newLevel3) {
        this.newLevel3 = newLevel3;
    }

    @Override
    public void setNewLevel4(String newLevel4) {
        this.newLevel4 = newLevel4;
    }

    @Override
    public void setNewLevel5(String newLevel5) {
        this.newLevel5 = newLevel5;
    }

    @Override
    public void setNewLevel6(String newLevel6) {
        this.newLevel6 = newLevel6;
    }

    @Override
    public void setNewLevel7(String newLevel7) {
        this.newLevel7 = newLevel7;
    }

    @Override
    public void setNewLevel8(String newLevel8) {
        this.newLevel8 = newLevel8;
    }

    /**
     * Like the other level setters, passing null simply clears the stored level.
     */
    @Override
    public void setNewLevel9(String newLevel9) {
        this.newLevel9 = newLevel9;
    }
}
