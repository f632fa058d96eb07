/*
 * Unwraps a Context through its ContextWrapper chain to reach the hosting Activity, and lists the
 * package names of apps whose activities getOpeningActivities returns for an SMS or a mailto send
 * intent.
 */
package com.gardenor.kutil.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.gardenor.kutil.application.getOpeningActivities

/**
 * Activity is tested before ContextWrapper because an Activity is itself a wrapper; a wrapper
 * whose base is itself ends the search with null instead of recursing forever.
 */
fun Context?.toActivity(): Activity? = when (this) {
  is Activity -> this
  is ContextWrapper -> baseContext.takeUnless { it == this }?.toActivity()
  else -> null
}

fun Context?.toAppCompatActivity(): AppCompatActivity? = when (this) {
  is AppCompatActivity -> this
  is ContextWrapper -> baseContext.takeUnless { it == this }?.toAppCompatActivity()
  else -> null
}

val Context.smsPackages: List<String>
  get() {
    val intent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("sms:"))
    return getOpeningActivities(intent).map { it.activityInfo.packageName }
  }

val Context.mailPackages: List<String>
  get() {
    // A dummy message is used only to find the apps able to handle mailto links
    val intent = Intent(Intent.ACTION_SENDTO).setData(
      Uri.parse("mailto:" + Uri.encode("test@example.com") + "?subject=test&body=test"))
    return getOpeningActivities(intent).map { it.activityInfo.packageName }
  }
