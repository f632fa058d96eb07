/*
 * Holds one shared instance of each deeplink builder. Both fields are null until init runs with a
 * Context, and calling init again replaces both instances.
 */
package com.galbelix.homesdk.deeplink;

import android.content.Context;

public class DeeplinkBuilders {
  public static DeeplinkBuilder GALBELIX;
  public static DeeplinkBuilder GALBELIX_HOME;

  public static void init(Context context) {
    GALBELIX = new ACDeeplinkBuilder(context);
    GALBELIX_HOME = new ACHDeeplinkBuilder(context);
  }
}
