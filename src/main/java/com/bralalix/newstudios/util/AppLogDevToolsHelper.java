/*
 * Looks up a dev-tools class by name once, in the static initializer. If its static
 * isFloatingButtonVisible and setFloatingButtonVisible methods exist, it wraps them in a
 * FloatingBridge held in SDK_BRIDGE; otherwise the bridge is null. The public methods go through
 * readVisible and writeVisible, which turn a null bridge or any thrown error into "not visible" or
 * a no-op. Callers therefore work whether or not the class is present.
 * initFloatingButtonVisibility hides the button until a visibility setting has been stored.
 */
package com.bralalix.newstudios.util;

import android.content.Context;

import java.lang.reflect.Method;

public final class AppLogDevToolsHelper {
    /**
     * Set once at class load; null means the class or one of its methods was not found.
     */
    private static final VisibilityBridge SDK_BRIDGE;

    private static VisibilityBridge createBridge() {
        try {
            Class<?> devToolsClass = Class.forName("com.bytedance.applog.devtools.AppLogDevTools");
            Method isFloatingButtonVisibleMethod = devToolsClass.getMethod("isFloatingButtonVisible");
            Method setFloatingButtonVisibleMethod = devToolsClass.getMethod("setFloatingButtonVisible", boolean.class);
            return new FloatingBridge(isFloatingButtonVisibleMethod, setFloatingButtonVisibleMethod);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void initFloatingButtonVisibility(Context context) {
        if (!isBridgeAvailable() || context == null) {
            return;
        }
        // Only checks whether the key exists, not its value. A stored choice, true or false, is
        // left alone, and the button starts hidden only when nothing is stored.
        if (!context.getApplicationContext().getSharedPreferences("applog_devtools_config_cache", Context.MODE_PRIVATE).contains("floating_button_visible")) {
            setFloatingButtonVisible(false);
        }
    }

    public static boolean isBridgeAvailable() {
        return SDK_BRIDGE != null;
    }

    public static boolean isFloatingButtonVisible() {
        return readVisible(SDK_BRIDGE);
    }

    /**
     * Any exception from the bridge reads as false instead of reaching the caller.
     */
    static boolean readVisible(VisibilityBridge bridge) {
        if (bridge == null) {
            return false;
        }
        try {
            return bridge.isVisible();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A null bridge or a failing setter is silently ignored.
     */
    static void writeVisible(VisibilityBridge bridge, boolean visible) {
        if (bridge == null) {
            return;
        }
        try {
            bridge.setVisible(visible);
        } catch (Throwable ignored) {
        }
    }

    public static void setFloatingButtonVisible(boolean visible) {
        writeVisible(SDK_BRIDGE, visible);
    }

    private AppLogDevToolsHelper() {
    }

    interface VisibilityBridge {
        boolean isVisible() throws Exception;

        void setVisible(boolean visible) throws Exception;
    }

    private static final class FloatingBridge implements VisibilityBridge {
        private final Method setFloatingButtonVisibleMethod;
        private final Method isFloatingButtonVisibleMethod;

        private FloatingBridge(Method isFloatingButtonVisibleMethod, Method setFloatingButtonVisibleMethod) {
            this.isFloatingButtonVisibleMethod = isFloatingButtonVisibleMethod;
            this.setFloatingButtonVisibleMethod = setFloatingButtonVisibleMethod;
        }

        @Override
        public boolean isVisible() throws Exception {
            // The null receiver works because the looked-up methods are called as static methods.
            Object result = isFloatingButtonVisibleMethod.invoke(null);
            // A null or non-Boolean result counts as not visible.
            return result instanceof Boolean && (Boolean) result;
        }

        @Override
        public void setVisible(boolean visible) throws Exception {
            // The boolean is autoboxed to match the boolean.class parameter found by getMethod.
            setFloatingButtonVisibleMethod.invoke(null, visible);
        }
    }

    static {
        // Runs when the class loads, so every public method sees the final bridge value.
        SDK_BRIDGE = createBridge();
    }
}
