/*
 * Holds the API media class values that separate pictures from videos.
 */
package com.galbelix.homesdk.model.constant;

public interface MediaClass {
    String PICTURE_MEDIA_CLASS = "picture";
    String VIDEO_MEDIA_CLASS = "video";
}
