package com.gardenor.kutil.screen

import androidx.annotation.IntDef

/**
 * Define screen density types
 */
@IntDef(LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI, TV, DEFAULT)
@Retention(AnnotationRetention.SOURCE)
annotation class DpiTypes
