package updatemanager.config;

/**
 * 构建配置
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dorrono.updatemanagerlib";

  public static final String BUILD_TYPE = "release";
}
