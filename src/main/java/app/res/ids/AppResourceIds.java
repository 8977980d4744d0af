/*
 * Groups fixed Android resource id numbers into string, style and id holder classes; every member
 * is a static constant, and every class has a private constructor so none can be instantiated.
 */
package app.res.ids;

/**
 * Resource ids
 */
public final class AppResourceIds {

    private AppResourceIds(){

    }

    /**
     * String resources
     */
    public static final class StringResources{

        private StringResources(){

        }

        /**
         * app name
         */
        public static final int app_name = 2131951787;

        /**
         * These are literal compile-time constants rather than references to a generated R class,
         * so callers compiled against them copy the numbers into their own code.
         */
        public static final int skip = 2131953183;

        public static final int ijkplayer_dummy = 2131952434;

    }

    /**
     * Styles resources
     */
    public static final class StyleResources{

        private StyleResources(){

        }

        /**
         * Style id, kept alongside the string and id groups in the same way.
         */
        public static final int NoAnimationDialog = 2132017491;

    }

    /**
     * Id resources
     */
    public static final class IdResources{

        private IdResources(){

        }

        /**
         * previous hotspot
         */
        public static final int pre_hotspot = 2131232435;

        /**
         * next hotspot
         */
        public static final int next_hotspot = 2131232323;

        /**
         * Plain view id literal, unchanged if resources are renumbered.
         */
        public static final int test = 2131232774;

    }


}
