package res;

/**
 * Resource ids read by the note module's landscape player, grouped by the names its callers use.
 * Every field is the id of the resource of the same name in {@link R}.
 */
public final class AppResourceHolder {

    private AppResourceHolder() {
    }

    public static final class Id {
        public static final int ns_player_control_lock = R.id.ns_player_control_lock;

        private Id() {
        }
    }
}
