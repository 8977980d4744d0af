package com.ns.module.account.login;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ns.module.account.login";
  public static final String BUILD_TYPE = "release";
}
