/*
 * Immutable value object whose three strings are set once in the constructor, read through getters
 * and printed whole by toString. No value is checked, so any of them may be null.
 */
package com.gardenor.webediads.player.models;

/**
 * What the host found for a media code the player asked about (PlayerInterface.onExtraDataNeeded):
 * the code itself and the images that illustrate the postroll overlay and the cast metadata.
 */
public class ResultAPI {
    private final String code;
    private final String thumbnailURL;
    private final String hdImageURL;

    public ResultAPI(String code, String thumbnailURL, String hdImageURL) {
        this.code = code;
        this.thumbnailURL = thumbnailURL;
        this.hdImageURL = hdImageURL;
    }

    public String getCode() {
        return code;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getHdImageURL() {
        return hdImageURL;
    }

    @Override
    public String toString() {
        return "ResultAPI{" + "code='" + code + '\'' + ", thumbnailURL='" + thumbnailURL + '\'' + ", hdImageURL='" + hdImageURL + '\'' + '}';
    }
}
