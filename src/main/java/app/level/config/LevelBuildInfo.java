/*
 * Fixed build constants: the library package name, debug switched off, and the release build type.
 */
package app.level.config;

public final class LevelBuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.scwang.smart.refresh.header.two.level";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
