package com.calvodex.remoteplugin.merfidscanner_zebra;

/**
 * What the Android build would generate for this app; the settings screen builds its store links
 * from the application id.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.calvodex.remoteplugin.merfidscanner_zebra";

  private BuildConfig() {}
}
