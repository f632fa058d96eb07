/*
 * Formats numbers for display: 7 becomes 07, 1234567 becomes 1 234 567 with spaces as thousands
 * separators, and a double keeps at most one decimal, so 2.0 becomes 2.
 */
package com.galbelix.home.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatter {
  public static String formatWith2Chars(int value) {
    return String.format(Locale.getDefault(), "%02d", value);
  }

  public static String intToSpacedString(int value) {

    // Define new format
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setGroupingSeparator(' ');
    DecimalFormat formatter = new DecimalFormat("#,###", symbols);

    // Apply format
    return formatter.format(value);
  }

  public static String formatWithMax1decimal(double value) {
    return new DecimalFormat("#0.#").format(value);
  }
}
