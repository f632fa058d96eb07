/*
 * Hides or shows the soft keyboard for a view's window, taking the view from an Activity's focus
 * or a Fragment's root view and returning null when there is none.
 */
package com.gardenor.kutil.io

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.gardenor.kutil.application.inputMethodManager

fun Context.closeKeyboard(view: View) =
  inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

fun Activity.closeKeyboard(): Boolean? {
  val view = currentFocus ?: return null
  return closeKeyboard(view)
}

fun Fragment.closeKeyboard(): Boolean? {
  val view = view ?: return null
  return context?.closeKeyboard(view)
}

fun Context.openKeyboard(view: View) {
  // Toggles the soft input with SHOW_FORCED rather than only showing it.
  inputMethodManager.toggleSoftInputFromWindow(view.windowToken, InputMethodManager.SHOW_FORCED, 0)
}

fun Activity.openKeyboard() = currentFocus?.let { openKeyboard(it) }

fun Fragment.openKeyboard() = view?.let { context?.openKeyboard(it) }
