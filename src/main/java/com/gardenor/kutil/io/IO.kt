/*
 * Reads streams and raw resources into strings, formats byte counts, and copies between streams,
 * files, readers and writers, reporting failures as a false result instead of an exception.
 */
package com.gardenor.kutil.io

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources

import androidx.annotation.RawRes

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Writer

/**
 * Closes the stream after reading; a null stream gives null.
 */
fun InputStream?.asString() = this?.use { String(readBytes()) }
fun Resources.getRawString(@RawRes rawRes: Int) =
  openRawResource(rawRes).asString()
fun Context.getRawTextFile(@RawRes rawRes: Int) =
  resources.getRawString(rawRes)

@SuppressLint("DefaultLocale")
fun humanReadableByteCount(bytes: Long, si: Boolean): String {
  val unit = if (si) 1000 else 1024
  if (bytes < unit) return bytes.toString() + " B"
  // The exponent picks the unit: 1536 bytes with si false gives exp 1, prefix Ki and 1.5 KiB.
  val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
  val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
  return String.format("%.1f %sB", bytes / Math.pow(unit.toDouble(), exp.toDouble()), pre)
}

fun InputStream.safeCopyTo(out: OutputStream): Boolean {
  try {
    // Both streams are closed whether or not the copy succeeds.
    use { input ->
      out.use { output ->
        input.copyTo(output)
      }
    }
  } catch (e: IOException) {
    return false
  }

  return true
}

fun InputStream.safeCopyTo(file: File) =
  safeCopyTo(FileOutputStream(file))

fun File.safeCopyTo(out: OutputStream) =
  FileInputStream(this).safeCopyTo(out)

fun File.safeCopyTo(dest: File): Boolean {
  try {
    // The destination is created first so that canWrite can be checked on it.
    if (!dest.exists() && !dest.createNewFile()) {
      return false
    }
  } catch (e: Exception) {
    return false
  }

  return if (canRead() && dest.canWrite()) {
    try {
      // Opening the output stream truncates dest, and the whole input is transferred from position
      // zero.
      FileInputStream(this).channel.use { input ->
        FileOutputStream(dest).channel.use { output ->
          output.transferFrom(input, 0, input.size())
        }
      }
      true
    } catch (e: IOException) {
      false
    }
  } else false

}

fun Reader.safeCopyTo(out: Writer) = try {
  use { reader ->
    out.use { w ->
      reader.copyTo(w)
    }
  }
  true
} catch (e: IOException) {
  false
}
