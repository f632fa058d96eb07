/*
 * Layouts a native ad can be wrapped and displayed in.
 */
package com.gardenor.core.ads.easy.nativead

enum class EasyNativeAdFormat {
    SQUARE_INSIDE,
    RECTANGLE_INSIDE,
    RECTANGLE_LIST,
    INTER_ARTICLE
}
