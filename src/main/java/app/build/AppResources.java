/*
 * Non-instantiable holder of the integer resource ID for the app name string.
 */
package app.build;

public final class AppResources {

    private AppResources() {
    }

    public static final class StringResources {
        public static final int app_name = 2131951787;

        private StringResources() {
        }
    }

}
