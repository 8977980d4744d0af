package com.ns.module.edu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ns.module.edu";
  public static final String BUILD_TYPE = "release";
}
