package com.jalmerio.storyh5;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jufeng.storyh5_193";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "default_193";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "v2.0.0";
  // Fields from default config.
  public static final String STORY_URL = "193";
}
