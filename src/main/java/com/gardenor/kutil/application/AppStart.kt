/*
 * Source-only marker annotation; the shown code applies it to Context.appStart.
 */
package com.gardenor.kutil.application

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class AppStart
