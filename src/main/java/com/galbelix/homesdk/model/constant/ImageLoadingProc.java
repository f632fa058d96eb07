/*
 * Names the two image loading procedures: resize and crop.
 */
package com.galbelix.homesdk.model.constant;

public enum ImageLoadingProc {
    RESIZE,
    CROP
}
