/*
 * Holds the AD_SHARE int code and one static instance behind a private constructor.
 */
package app.share;

import org.jetbrains.annotations.NotNull;

public final class ShareConstants {
    private ShareConstants() {
    }

    public static final int AD_SHARE = 100101;

    @NotNull
    public static final ShareConstants INSTANCE = new ShareConstants();
}
