package com.ns.module.common;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.ns.module.common";

  public static final String BUILD_TYPE = "release";
}
