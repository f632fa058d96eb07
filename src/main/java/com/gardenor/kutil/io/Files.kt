/*
 * Deletes and measures file trees and prepares files for sharing: getShareUri takes the folder
 * from shareDir, keeps files already below it by the isParent check, otherwise copies them in,
 * then builds a content URI through the app's FileProvider.
 */
package com.gardenor.kutil.io

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat

import java.io.File
import java.io.IOException

private const val TAG = "FileUtil"
const val FILE_PROVIDER_AUTH_SUFFIX = ".fileprovider"

fun File.deleteRecursively(deleteRoot: Boolean = true) {
  if (exists()) {
    // Bottom-up order empties each directory before its own delete is tried; with deleteRoot false
    // only the contents go.
    walkBottomUp().forEach {
      if (it != this || deleteRoot)
        it.delete()
    }
  }
}

private inline fun <T> Sequence<T>.sumByLong(selector: (T) -> Long): Long {
  var sum = 0L
  for (element in this) {
    sum += selector(element)
  }
  return sum
}

val File.totalSize: Long
  get() = walk().sumByLong { if (it.isFile) it.length() else 0 }

fun File.isParent(file: File): Boolean {
  if (!isDirectory) return false
  // Compares path-based File equality up the parent chain, so /a/share is parent of
  // /a/share/x/y.txt after two steps.
  var parent: File? = file.parentFile
  while (parent != null) {
    if (parent == this) {
      return true
    }
    parent = parent.parentFile
  }
  return false
}

private const val SHARE_DIR_NAME = "share"

val Context.shareDir: File?
  get() {
    var parent = getExternalFilesDir(null)
    // Falls back to internal storage when external files storage is missing or not mounted.
    if (parent == null || !parent.exists() || EnvironmentCompat.getStorageState(parent) != Environment.MEDIA_MOUNTED) {
      parent = filesDir
    }

    val file = File(parent, SHARE_DIR_NAME)
    return if (file.exists() || file.mkdirs()) file else null
  }

fun Context.getShareUri(toShare: File, copyToRightDir: Boolean = true): Uri? {
  val shareDir = shareDir ?: return null
  val toShareFile: File
  val isInRightPlace = shareDir.isParent(toShare)
  when {
    isInRightPlace -> toShareFile = toShare
    copyToRightDir -> {
      try {
        toShareFile = File(shareDir, toShare.name)
        // Overwrites any same-named file already in the share folder.
        toShare.copyTo(toShareFile, true)
      } catch (e: IOException) {
        Log.w(TAG, "Unable to copy file to share directory", e)
        return null
      }
    }
    else -> return null
  }
  return FileProvider.getUriForFile(this, packageName + FILE_PROVIDER_AUTH_SUFFIX, toShareFile)
}
