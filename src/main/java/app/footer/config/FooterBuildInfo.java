/*
 * Fixed build constants: the library package name, debug switched off, and the release build type.
 */
package app.footer.config;

public final class FooterBuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.scwang.smart.refresh.footer.classics";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
