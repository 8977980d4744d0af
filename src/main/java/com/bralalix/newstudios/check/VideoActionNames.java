/*
 * Provides four fixed action-name strings through static getters on a singleton holder. The
 * private constructor keeps INSTANCE the only object, and the class stores nothing besides
 * constants. Each getter returns its private constant unchanged. Each paired reset method has an
 * empty body, so none of the values can be altered at runtime.
 */
package com.bralalix.newstudios.check;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class VideoActionNames {
    public static final int $stable = 0;

    /**
     * Sole instance; every member is static, so it carries no state of its own.
     */
    @NotNull
    public static final VideoActionNames INSTANCE = new VideoActionNames();

    @NotNull
    private static final String CREATE_PRIVATE_VIDEO = "createPrivateVideo";

    @NotNull
    private static final String CREATE_PUBLIC_VIDEO = "createPublicVideo";

    @NotNull
    private static final String UPDATE_PRIVATE_VIDEO = "updatePrivateVideo";

    @NotNull
    private static final String UPDATE_PUBLIC_VIDEO = "updatePublicVideo";

    private VideoActionNames() {
    }

    @NotNull
    public static final String getCreatePrivateVideo() {
        return CREATE_PRIVATE_VIDEO;
    }

    // Intentionally empty; only carries annotations.
    @JvmStatic
    public static void resetCreatePrivateVideo() {
    }

    @NotNull
    public static final String getCreatePublicVideo() {
        return CREATE_PUBLIC_VIDEO;
    }

    // Intentionally empty; only carries annotations.
    @JvmStatic
    public static void resetCreatePublicVideo() {
    }

    @NotNull
    public static final String getUpdatePrivateVideo() {
        return UPDATE_PRIVATE_VIDEO;
    }

    // Intentionally empty; only carries annotations.
    @JvmStatic
    public static void resetUpdatePrivateVideo() {
    }

    @NotNull
    public static final String getUpdatePublicVideo() {
        return UPDATE_PUBLIC_VIDEO;
    }

    // Intentionally empty; only carries annotations.
    @JvmStatic
    public static void resetUpdatePublicVideo() {
    }
}
