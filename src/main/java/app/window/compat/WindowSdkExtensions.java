package app.window.compat;

import androidx.annotation.RestrictTo;
import androidx.window.RequiresWindowSdkExtension;
import androidx.window.layout.adapter.WindowBackend;

/**
 * Utility class to provide a bridge for WindowSdkExtensions functionality.
 */
public final class WindowSdkExtensions {


    /**
     * Reports whether an extension is available for the provided backend.
     * @param backend the {@link WindowBackend} instance to query for extension availability.
     * @return always {@code false}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isExtensionAvailable(WindowBackend backend) {
        return false;
    }

    /**
     * Carries the version 6 requirement annotation, but the body is empty, so calling it has no
     * effect.
     */
    @RequiresWindowSdkExtension(version = 6)
    public static void applyVersion6() {}

}
