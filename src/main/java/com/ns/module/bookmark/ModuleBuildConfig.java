/*
 * Compile-time build flags for the bookmark module: a release build with DEBUG off.
 */
package com.ns.module.bookmark;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.ns.module.bookmark";

  public static final String BUILD_TYPE = "release";
}
