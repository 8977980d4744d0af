package com.ns.module.card;

/**
 * Resource ids of the card module, grouped by the names its callers use. Every field is the id of the
 * resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class CardResources {

    private CardResources() {
    }

    public static final class Color {
        public static final int red6 = R.color.red6;

        private Color() {
        }
    }

    public static final class ColorIds {
        public static final int grey600 = R.color.grey600;

        private ColorIds() {
        }
    }

    public static final class ColorRes2 {
        public static final int card_vertical_author_avatar_stroke = R.color.card_vertical_author_avatar_stroke;
        public static final int card_vertical_author_avatar_v_stroke = R.color.card_vertical_author_avatar_v_stroke;
        public static final int img_place_holder = R.color.img_place_holder;

        private ColorRes2() {
        }
    }

    public static final class Dimen {
        public static final int card_radius_2 = R.dimen.card_radius_2;
        public static final int text12 = R.dimen.text12;

        private Dimen() {
        }
    }

    public static final class DimenRes {
        public static final int text14 = R.dimen.text14;
        public static final int text16 = R.dimen.text16;

        private DimenRes() {
        }
    }

    public static final class DrawableIds {
        public static final int item_video_card_arrow_right_gary_icon = R.drawable.item_video_card_arrow_right_gary_icon;
        public static final int item_video_card_arrow_right_red_icon = R.drawable.item_video_card_arrow_right_red_icon;
        public static final int item_video_card_arrow_right_yellow_icon = R.drawable.item_video_card_arrow_right_yellow_icon;

        private DrawableIds() {
        }
    }

    public static final class id {
        public static final int avatar = R.id.avatar;
        public static final int card_container_bg = R.id.card_container_bg;
        public static final int close = R.id.close;
        public static final int cover_container = R.id.cover_container;
        public static final int item_name_layout = R.id.item_name_layout;
        public static final int line = R.id.line;
        public static final int line2 = R.id.line2;
        public static final int item_zpt_name_layout = R.id.item_zpt_name_layout;
        public static final int recycler_view = R.id.recycler_view;
        public static final int title = R.id.title;
        public static final int title_icon = R.id.title_icon;
        public static final int user_container = R.id.user_container;
        public static final int user_layout = R.id.user_layout;
        public static final int user_name = R.id.user_name;
        public static final int vertical_spriteLayer = R.id.vertical_spriteLayer;
        public static final int videoView = R.id.videoView;
        public static final int video_ad = R.id.video_ad;
        public static final int video_mute = R.id.video_mute;
        public static final int video_player_loading = R.id.video_player_loading;
        public static final int video_seek_bar = R.id.video_seek_bar;
        public static final int video_seek_bar_protrude = R.id.video_seek_bar_protrude;
        public static final int video_tips = R.id.video_tips;
        public static final int video_to_play = R.id.video_to_play;
        public static final int video_view_container = R.id.video_view_container;

        private id() {
        }
    }

    public static final class IdRes {
        public static final int banner_media_session_owner = R.id.banner_media_session_owner;

        private IdRes() {
        }
    }

    public static final class IdRes2 {
        public static final int friend_like_icon = R.id.friend_like_icon;
        public static final int comment_bar_container = R.id.comment_bar_container;
        public static final int line = R.id.line;
        public static final int download_vip = R.id.download_vip;
        public static final int player_control_border_line = R.id.player_control_border_line;
        public static final int cover_player_loading = R.id.cover_player_loading;
        public static final int item_name_layout = R.id.item_name_layout;
        public static final int cover_mode_group = R.id.cover_mode_group;
        public static final int cover_card_loading = R.id.cover_card_loading;
        public static final int card_loading = R.id.card_loading;
        public static final int cover_badge = R.id.cover_badge;
        public static final int error_layout = R.id.error_layout;
        public static final int global_error_icon = R.id.global_error_icon;
        public static final int global_error_text = R.id.global_error_text;
        public static final int speedUpView = R.id.speedUpView;
        public static final int to_full = R.id.to_full;
        public static final int action_like_layout = R.id.action_like_layout;
        public static final int avatar = R.id.avatar;
        public static final int banner_video = R.id.banner_video;
        public static final int banner_webp = R.id.banner_webp;
        public static final int barrier_card_start = R.id.barrier_card_start;
        public static final int card_big_lazy_end_state_layout = R.id.card_big_lazy_end_state_layout;
        public static final int card_big_lazy_playing_state_layout = R.id.card_big_lazy_playing_state_layout;
        public static final int card_container_bg = R.id.card_container_bg;
        public static final int close = R.id.close;
        public static final int cover = R.id.cover;
        public static final int cover_container = R.id.cover_container;
        public static final int cover_screen = R.id.cover_screen;
        public static final int cover_vr_k_ad = R.id.cover_vr_k_ad;
        public static final int follow_type = R.id.follow_type;
        public static final int item_video_center_container = R.id.item_video_center_container;
        public static final int nickname = R.id.nickname;
        public static final int playerReplayGuideline = R.id.playerReplayGuideline;
        public static final int playerReplayMoreOptions = R.id.playerReplayMoreOptions;
        public static final int playerReplayQQ = R.id.playerReplayQQ;
        public static final int playerReplayReplay = R.id.playerReplayReplay;
        public static final int playerReplayShareButton = R.id.playerReplayShareButton;
        public static final int playerReplayWechat = R.id.playerReplayWechat;
        public static final int playerReplayWechatCircle = R.id.playerReplayWechatCircle;
        public static final int playerReplayWechatCircleSnapshoot = R.id.playerReplayWechatCircleSnapshoot;
        public static final int playerReplayWechatSnapshoot = R.id.playerReplayWechatSnapshoot;
        public static final int playerReplayWeibo = R.id.playerReplayWeibo;
        public static final int recycler_view = R.id.recycler_view;
        public static final int search_new = R.id.search_new;
        public static final int title = R.id.title;
        public static final int touch_video_bar = R.id.touch_video_bar;
        public static final int uninterested_cover_bg = R.id.uninterested_cover_bg;
        public static final int uninterested_hint = R.id.uninterested_hint;
        public static final int uninterested_icon = R.id.uninterested_icon;
        public static final int uninterested_title = R.id.uninterested_title;
        public static final int user_avatar = R.id.user_avatar;
        public static final int user_container = R.id.user_container;
        public static final int user_layout = R.id.user_layout;
        public static final int user_name = R.id.user_name;
        public static final int vertical_spriteLayer = R.id.vertical_spriteLayer;
        public static final int videoView = R.id.videoView;
        public static final int video_ad = R.id.video_ad;
        public static final int video_detail_share_layout = R.id.video_detail_share_layout;
        public static final int video_end_state_cover_blur = R.id.video_end_state_cover_blur;
        public static final int video_end_state_cover_mask = R.id.video_end_state_cover_mask;
        public static final int video_mode_end_state_group = R.id.video_mode_end_state_group;
        public static final int video_mode_playing_state_group = R.id.video_mode_playing_state_group;
        public static final int video_mute = R.id.video_mute;
        public static final int video_player_loading = R.id.video_player_loading;
        public static final int video_seek_bar = R.id.video_seek_bar;
        public static final int video_seek_bar_protrude = R.id.video_seek_bar_protrude;
        public static final int video_tips = R.id.video_tips;
        public static final int video_view_container = R.id.video_view_container;
        public static final int zpt_nickname = R.id.zpt_nickname;
        public static final int zpt_type = R.id.zpt_type;
        public static final int zpt_user_avatar = R.id.zpt_user_avatar;
        public static final int zpt_user_layout = R.id.zpt_user_layout;

        private IdRes2() {
        }
    }

    public static final class Layout {
        public static final int card_big2_zpt_user_layout = R.layout.card_big2_zpt_user_layout;
        public static final int card_creator_item_layout = R.layout.card_creator_item_layout;
        public static final int card_player_view = R.layout.card_player_view;
        public static final int card_title_layout = R.layout.card_title_layout;

        private Layout() {
        }
    }

    public static final class layout {
        public static final int card_big_action_layout = R.layout.card_big_action_layout;
        public static final int card_big_cover_layout = R.layout.card_big_cover_layout;
        public static final int card_player_view = R.layout.card_player_view;
        public static final int card_recommend_bookmark_layout = R.layout.card_recommend_bookmark_layout;
        public static final int card_vertical_cover_layout = R.layout.card_vertical_cover_layout;
        public static final int card_vertical_layout = R.layout.card_vertical_layout;
        public static final int card_vertical_lazy_playing_state = R.layout.card_vertical_lazy_playing_state;
        public static final int dialog_friend_like_users = R.layout.dialog_friend_like_users;
        public static final int item_friend_like_user = R.layout.item_friend_like_user;
        public static final int item_search_article_3 = R.layout.item_search_article_3;

        private layout() {
        }
    }

    public static final class LayoutRes {
        public static final int card_banner_layout = R.layout.card_banner_layout;

        private LayoutRes() {
        }
    }

    public static final class LayoutRes2 {
        public static final int activity_card_main = R.layout.activity_card_main;
        public static final int card_ad_layout = R.layout.card_ad_layout;
        public static final int card_banner_item_layout = R.layout.card_banner_item_layout;
        public static final int card_banner_layout = R.layout.card_banner_layout;
        public static final int card_big_action_layout = R.layout.card_big_action_layout;
        public static final int card_big2_layout = R.layout.card_big2_layout;
        public static final int card_big2_user_layout = R.layout.card_big2_user_layout;
        public static final int card_big2_zpt_user_layout = R.layout.card_big2_zpt_user_layout;
        public static final int card_big_cover_layout = R.layout.card_big_cover_layout;
        public static final int card_big_layout = R.layout.card_big_layout;
        public static final int card_big_lazy_end_state = R.layout.card_big_lazy_end_state;
        public static final int card_big_lazy_playing_state = R.layout.card_big_lazy_playing_state;
        public static final int card_big_user_layout = R.layout.card_big_user_layout;
        public static final int card_bookmark_layout = R.layout.card_bookmark_layout;
        public static final int card_creator_list_layout = R.layout.card_creator_list_layout;
        public static final int card_function_item_layout = R.layout.card_function_item_layout;
        public static final int card_function_layout = R.layout.card_function_layout;
        public static final int card_left_article_right_recommend_bookmark_layout = R.layout.card_left_article_right_recommend_bookmark_layout;
        public static final int card_left_recommend_bookmark_right_article_layout = R.layout.card_left_recommend_bookmark_right_article_layout;
        public static final int card_middle_layout = R.layout.card_middle_layout;
        public static final int card_middle_recommend_bookmark_layout = R.layout.card_middle_recommend_bookmark_layout;
        public static final int card_recommend_bookmark_layout = R.layout.card_recommend_bookmark_layout;
        public static final int card_title_layout = R.layout.card_title_layout;
        public static final int card_vertical_cover_layout = R.layout.card_vertical_cover_layout;
        public static final int card_vertical_layout = R.layout.card_vertical_layout;
        public static final int dialog_friend_like_users = R.layout.dialog_friend_like_users;
        public static final int item_friend_like_user = R.layout.item_friend_like_user;

        private LayoutRes2() {
        }
    }

    public static final class ResolutionIds {
        public static final int avatar_placeholder = R.mipmap.avatar_placeholder;
        public static final int item_bookmark_card_subscribe2 = R.drawable.item_bookmark_card_subscribe2;
        public static final int item_bookmark_card_subscribe2_ed = R.drawable.item_bookmark_card_subscribe2_ed;
        public static final int personal_header_bg = R.mipmap.personal_header_bg;
        public static final int recommend_bookmark_subscribe = R.drawable.recommend_bookmark_subscribe;
        public static final int recommend_bookmark_subscribe_ed = R.drawable.recommend_bookmark_subscribe_ed;
        public static final int videocard_2k = R.mipmap.videocard_2k;
        public static final int videocard_4k = R.mipmap.videocard_4k;

        private ResolutionIds() {
        }
    }

    public static final class string {
        public static final int comment = R.string.comment;
        public static final int un_follow_plus_and_text = R.string.un_follow_plus_and_text;
        public static final int un_follow_text = R.string.un_follow_text;

        private string() {
        }
    }

    public static final class StringRes2 {
        public static final int collect = R.string.collect;
        public static final int comment = R.string.comment;
        public static final int comments_close_title = R.string.comments_close_title;
        public static final int like = R.string.like;
        public static final int qq_appid = R.string.qq_appid;
        public static final int share = R.string.share;
        public static final int sina_appid = R.string.sina_appid;
        public static final int un_follow_plus_and_text = R.string.un_follow_plus_and_text;
        public static final int un_follow_text = R.string.un_follow_text;
        public static final int wechat_appid = R.string.wechat_appid;

        private StringRes2() {
        }
    }
}
