package com.dorrono.libs.webviewlib2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorrono.libs.webviewlib2";
  public static final String BUILD_TYPE = "release";
}
