package com.ns.module.home;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ns.module.home";
  public static final String BUILD_TYPE = "release";
}
