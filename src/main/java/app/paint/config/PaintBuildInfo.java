/*
 * Fixed build constants: the library package name, debug off, and the release build type.
 */
package app.paint.config;

public final class PaintBuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.scwang.smart.drawable.paint";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
