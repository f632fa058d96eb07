/*
 * Lets an object supply its deeplink as a Uri.
 */
package com.galbelix.homesdk.model.utils;

import android.net.Uri;

public interface DeeplinkAble {

    Uri getGalbelixDeeplink();

}
