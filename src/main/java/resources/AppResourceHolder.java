package resources;

import com.bralalix.newstudios.R;

/**
 * Resource ids of the player library, grouped the way its views read them. Every field is the id
 * of the resource of the same name in {@link R}.
 */
public final class AppResourceHolder {

    private AppResourceHolder() {
    }

    public static final class id {
        public static final int ns_player_control_bottom_layout = R.id.ns_player_control_bottom_layout;
        public static final int ns_player_control_center_layout = R.id.ns_player_control_center_layout;
        public static final int ns_player_control_duration = R.id.ns_player_control_duration;
        public static final int ns_player_control_loading = R.id.ns_player_control_loading;
        public static final int ns_player_control_lock = R.id.ns_player_control_lock;
        public static final int ns_player_control_lock_layout = R.id.ns_player_control_lock_layout;
        public static final int ns_player_control_pause = R.id.ns_player_control_pause;
        public static final int ns_player_control_play = R.id.ns_player_control_play;
        public static final int ns_player_control_position = R.id.ns_player_control_position;
        public static final int ns_player_control_progress = R.id.ns_player_control_progress;
        public static final int ns_player_control_top_layout = R.id.ns_player_control_top_layout;
        public static final int ns_player_control_unlock = R.id.ns_player_control_unlock;

        private id() {
        }
    }

    public static final class layout {
        public static final int player_landscape_fullscreen_control = R.layout.player_landscape_fullscreen_control;
        public static final int player_portrait_control = R.layout.player_portrait_control;
        public static final int player_portrait_fullscreen_control = R.layout.player_portrait_fullscreen_control;
        public static final int item_ns_video_view_player_surface_view = R.layout.item_ns_video_view_player_surface_view;
        public static final int item_ns_video_view_player_texture_view = R.layout.item_ns_video_view_player_texture_view;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] VMovieVideoView = R.styleable.VMovieVideoView;
        public static final int VMovieVideoView_defaultShowController = R.styleable.VMovieVideoView_defaultShowController;
        public static final int VMovieVideoView_needShowPosterView = R.styleable.VMovieVideoView_needShowPosterView;
        public static final int VMovieVideoView_posterAnimatorDuration = R.styleable.VMovieVideoView_posterAnimatorDuration;
        public static final int VMovieVideoView_scaleType = R.styleable.VMovieVideoView_scaleType;
        public static final int VMovieVideoView_useController = R.styleable.VMovieVideoView_useController;
        public static final int VMovieVideoView_useTextureView = R.styleable.VMovieVideoView_useTextureView;

        private styleable() {
        }
    }
}
