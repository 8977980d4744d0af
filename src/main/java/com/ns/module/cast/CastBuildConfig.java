/*
 * Fixed build values for the cast module: a release build with debug off.
 */
package com.ns.module.cast;

public final class CastBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ns.module.cast";
    public static final String BUILD_TYPE = "release";
}
