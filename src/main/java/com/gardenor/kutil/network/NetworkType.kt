package com.gardenor.kutil.network

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE

// Annotation storing possible networks
@IntDef(MOBILE, WIFI, OTHER, NONE)
@Retention(SOURCE)
annotation class NetworkType
